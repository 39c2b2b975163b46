/*
 * Bridges a props-less legacy workflow runner to MarketStackScreen renderings. It turns each
 * rendering into a PosLayering map whose layer name comes from serviceName.
 */
package com.squareup.container

import com.squareup.container.inversion.MarketStackScreen
import com.squareup.workflow.pos.BasePosViewBuilder
import com.squareup.workflow.pos.PosViewBuilder
import com.squareup.workflow.pos.legacy.LayerRendering
import io.reactivex.Observable
import kotlin.coroutines.CoroutineContext
import shadow.flow.History

abstract class MarketWorkflowRunner<OutputT : Any>(
  serviceName: String,
  nextHistory: Observable<History>,
  mainContext: CoroutineContext,
  final override val viewBuilder: PosViewBuilder = BasePosViewBuilder(),
  cancelAfterOneResult: Boolean = false
) : BaseLegacyWorkflowRunner<Unit, OutputT, MarketStackScreen<*, *>>(
  serviceName = serviceName,
  nextHistory = nextHistory,
  mainContext = mainContext,
  cancelAfterOneResult = cancelAfterOneResult
) {
  /**
   * Props are always Unit here, so they are supplied once at construction.
   */
  init {
    setProps(Unit)
  }

  final override fun renderingToLayering(
    rendering: MarketStackScreen<*, *>?
  ): Map<PosLayering, LayerRendering>? {
    // A null rendering yields a null layer map. Otherwise serviceName replaces the screen's own
    // layerName as the layer name.
    return rendering?.toLegacyRootStack(serviceName)
  }
}

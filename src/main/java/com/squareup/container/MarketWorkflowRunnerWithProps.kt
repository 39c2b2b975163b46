/*
 * Does the same MarketStackScreen-to-layer conversion as the Unit-props runner but is generic over
 * PropsT. It sets no props itself, leaving setProps to whatever drives the runner.
 */
package com.squareup.container

import com.squareup.container.inversion.MarketStackScreen
import com.squareup.workflow.pos.BasePosViewBuilder
import com.squareup.workflow.pos.PosViewBuilder
import com.squareup.workflow.pos.legacy.LayerRendering
import io.reactivex.Observable
import kotlin.coroutines.CoroutineContext
import shadow.flow.History

abstract class MarketWorkflowRunnerWithProps<PropsT : Any, OutputT : Any>(
  serviceName: String,
  nextHistory: Observable<History>,
  mainContext: CoroutineContext,
  final override val viewBuilder: PosViewBuilder = BasePosViewBuilder(),
  cancelAfterOneResult: Boolean = false
) : BaseLegacyWorkflowRunner<PropsT, OutputT, MarketStackScreen<*, *>>(
  serviceName = serviceName,
  nextHistory = nextHistory,
  mainContext = mainContext,
  cancelAfterOneResult = cancelAfterOneResult
) {
  final override fun renderingToLayering(
    rendering: MarketStackScreen<*, *>?
  ): Map<PosLayering, LayerRendering>? {
    // Null passes through as null, and serviceName overrides each screen's layerName, so every
    // layer from this runner carries the service's name.
    return rendering?.toLegacyRootStack(serviceName)
  }
}

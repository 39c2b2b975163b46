/*
 * Adapts the legacy runner base to workflows that take Unit props and whose rendering is already a
 * map from layer to layer rendering. That map is passed on unchanged as the layering.
 */
package com.squareup.container

import com.squareup.workflow.pos.BasePosViewBuilder
import com.squareup.workflow.pos.PosViewBuilder
import com.squareup.workflow.pos.legacy.LayerRendering
import io.reactivex.Observable
import kotlin.coroutines.CoroutineContext
import shadow.flow.History

/**
 * Base class for a legacy workflow runner whose workflow takes [Unit] props.
 */
@Deprecated(
    message = "Use MarketWorkflowRunner",
    level = DeprecationLevel.WARNING
)
abstract class Workflow1Runner<O : Any>(
  serviceName: String,

  nextHistory: Observable<History>,

  mainContext: CoroutineContext,

  final override val viewBuilder: PosViewBuilder = BasePosViewBuilder(),

  cancelAfterOneResult: Boolean = false
) : BaseLegacyWorkflowRunner<Unit, O, Map<PosLayering, LayerRendering>>(
    serviceName, nextHistory, cancelAfterOneResult, mainContext
) {
  init {
    // Props are supplied once, at construction, because the workflow takes no other input.
    setProps(Unit)
  }

  /**
   * Identity mapping, since the rendering already has the layering's shape.
   */
  final override fun renderingToLayering(rendering: Map<PosLayering, LayerRendering>) = rendering
}

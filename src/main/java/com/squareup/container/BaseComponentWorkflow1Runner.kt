/*
 * Builds a legacy workflow runner whose view builder and workflow come from a component of
 * componentClass found in the scope being entered. onEnterScope looks up that component, passes it
 * to the two factories and only then calls the base class. Because the workflow's rendering is
 * already a map of layers, it is passed on unchanged as the layering.
 */
package com.squareup.container

import com.squareup.dagger.Components
import com.squareup.workflow.pos.PosViewBuilder
import com.squareup.workflow.pos.legacy.LayerRendering
import com.squareup.workflow1.Workflow
import io.reactivex.Observable
import kotlin.coroutines.CoroutineContext
import mortar.MortarScope
import shadow.flow.History

/**
 * Looks up a component of type [C] in the runner's scope and uses it to
 * build the view builder and the workflow via [viewBuilderFactory]
 * and [workflowFactory].
 */
abstract class BaseComponentWorkflow1Runner<C, P, O>(
  serviceName: String,
  nextHistory: Observable<History>,
  private val componentClass: Class<C>,
  private val viewBuilderFactory: (C) -> PosViewBuilder,
  private val workflowFactory: (C) -> Workflow<P, O, Map<PosLayering, LayerRendering>>,
  mainContext: CoroutineContext,
  cancelAfterOneResult: Boolean = false
) : BaseLegacyWorkflowRunner<P, O, Map<PosLayering, LayerRendering>>(
    serviceName, nextHistory, cancelAfterOneResult, mainContext
) {
  /**
   * Set only in onEnterScope; reading it before then throws UninitializedPropertyAccessException.
   */
  final override lateinit var viewBuilder: PosViewBuilder
    private set

  final override lateinit var workflow1: Workflow<P, O, Map<PosLayering, LayerRendering>>
    private set

  override fun onEnterScope(newScope: MortarScope) {
    val component = Components.component(newScope, componentClass)
    viewBuilder = viewBuilderFactory(component)
    workflow1 = workflowFactory(component)
    // Both properties are assigned before the base class's scope entry runs, so they are already
    // set when it starts.
    super.onEnterScope(newScope)
  }

  override final fun renderingToLayering(
    rendering: Map<PosLayering, LayerRendering>
  ): Map<PosLayering, LayerRendering> {
    // The rendering is already keyed by PosLayering, so no conversion is needed.
    return rendering
  }
}

package com.squareup.container

import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.squareup.workflow.pos.PosViewBuilder
import com.squareup.workflow.pos.legacy.LayerRendering
import com.squareup.workflow1.Workflow
import com.squareup.workflow1.renderWorkflowIn
import io.reactivex.Observable
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import mortar.MortarScope
import mortar.Scoped
import shadow.flow.History

/**
 * Runs the legacy workflow [workflow1] of a Mortar scope (registered there as [serviceName]) and
 * gives its renderings as the layers of the POS container ([layering]) that the container shows,
 * built by [viewBuilder] where the screens don't build their own views.
 *
 * The workflow starts once the runner is in its scope and has props ([setProps]); it runs on
 * [mainContext] until the scope exits, or, with [cancelAfterOneResult], until its first output.
 * Its outputs come out of [onResult]. [nextHistory] is the container's history, each time it
 * changes.
 */
abstract class BaseLegacyWorkflowRunner<P, O, R>(
  val serviceName: String,
  val nextHistory: Observable<History>,
  private val cancelAfterOneResult: Boolean,
  private val mainContext: CoroutineContext,
) : Scoped, RendersLayering<R> {
  /** Builds the views and dialogs of the layers' legacy screens. */
  abstract val viewBuilder: PosViewBuilder

  /** The workflow this runner runs. */
  abstract val workflow1: Workflow<P, O, R>

  private var props: MutableStateFlow<P>? = null
  private var scope: MortarScope? = null
  private var running: CoroutineScope? = null
  private val layerings =
    BehaviorRelay.createDefault<Map<PosLayering, LayerRendering>>(emptyMap())
  private val results = PublishRelay.create<O>()

  /** The props the workflow runs with; the first ones start it (once in scope). */
  fun setProps(props: P) {
    val current = this.props
    if (current == null) {
      this.props = MutableStateFlow(props)
      start()
    } else {
      current.value = props
    }
  }

  /** The renderings of [key]'s layer, each time the workflow renders one there. */
  fun screensFromSameLayerAs(key: WorkflowTreeKey): Observable<LayerRendering> =
    layerings.filter { key.toLayer in it }.map { it.getValue(key.toLayer) }

  /** The layers the workflow shows now; none before it renders and after it ends. */
  fun layering(): Observable<Map<PosLayering, LayerRendering>> = layerings

  /** The workflow's outputs. */
  fun onResult(): Observable<O> = results

  override fun onEnterScope(newScope: MortarScope) {
    scope = newScope
    start()
  }

  override fun onExitScope() {
    stop()
    scope = null
  }

  private fun start() {
    val props: StateFlow<P> = props ?: return
    if (scope == null || running != null) return
    val coroutineScope = CoroutineScope(mainContext + Job())
    running = coroutineScope
    val renderings = renderWorkflowIn(workflow1, coroutineScope, props) { output ->
      results.accept(output)
      if (cancelAfterOneResult) stop()
    }
    coroutineScope.launch {
      renderings.collect { layerings.accept(renderingToLayering(it.rendering) ?: emptyMap()) }
    }
  }

  private fun stop() {
    running?.cancel()
    running = null
    layerings.accept(emptyMap())
  }

  override fun toString(): String = "${javaClass.simpleName}($serviceName)"
}

/*
 * Runs the settings workflow on demand, exposes its screens as a flow, and opens and closes the
 * settings activity around it. showSettings renders the workflow in a fresh scope, stores that
 * scope and its renderings in currentContext, and starts the activity as renderings arrive. When
 * the workflow emits output, the scope is cancelled, the context is reset, the activity is
 * finished and the caller's callback runs, in that order. Only one workflow may run at a time.
 */
package com.squareup.sdk.mobilepayments.settings

import android.content.Context
import com.squareup.container.ActionLogger
import com.squareup.container.inversion.MarketStackScreen
import com.squareup.dagger.AppScope
import com.squareup.dagger.SingleIn
import com.squareup.thread.Main
import com.squareup.workflow1.renderWorkflowIn
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import shadow.com.squareup.anvil.annotations.ContributesBinding

@SingleIn(AppScope::class)
@ContributesBinding(AppScope::class)
class RealSettingsWorkflowRunner @Inject constructor(
  private val settingsWorkflow: SettingsWorkflow,
  @Main private val coroutineContext: CoroutineContext,
  private val activityController: SettingsActivityController
) : SettingsWorkflowRunner {
  private val currentContext = MutableStateFlow<MaybeWorkflow>(MaybeWorkflow.NoWorkflow)

  /**
   * Emits nothing while NoWorkflow is current; flatMapLatest stops collecting an older context's
   * renderings once a new context is stored.
   */
  override val renderings: Flow<MarketStackScreen<MobileSettingsSdkScreen, *>> =
    currentContext
      .filterIsInstance<MaybeWorkflow.SettingsWorkflowContext>()
      .flatMapLatest { scheduledWorkflow -> scheduledWorkflow.renderings }

  override val isSettingsWorkflowRunning: Boolean
    get() = currentContext.value != MaybeWorkflow.NoWorkflow

  override fun showSettings(context: Context, onResult: (SettingsOutput) -> Unit) {
    val scope = CoroutineScope(coroutineContext)
    val workflowRendering = renderWorkflowIn(
      workflow = settingsWorkflow,
      scope = scope,
      props = MutableStateFlow(Unit),
      interceptors = listOf(ActionLogger("${this::class.java.simpleName}.showSettings"))
    ) {
      onSettingsOutput(it, scope, onResult)
    }.map(::SettingsScreen)

    // Throws IllegalStateException when an earlier workflow has not yet produced output; callers
    // can check isSettingsWorkflowRunning first.
    check(currentContext.value == MaybeWorkflow.NoWorkflow)
    currentContext.value = MaybeWorkflow.SettingsWorkflowContext(scope, workflowRendering)

    scope.launch {
      workflowRendering.collect {
        // Runs for every rendering, but the controller starts the activity only when none is
        // registered or scheduled.
        activityController.startActivityIfNotRunning(context)
      }
    }
  }

  private fun onSettingsOutput(
    output: SettingsOutput,
    scope: CoroutineScope,
    onResult: (SettingsOutput) -> Unit
  ) {
    // State is reset before onResult runs, so the callback sees isSettingsWorkflowRunning as false
    // and may call showSettings again.
    scope.finishRenderingSettingWorkflow()
    activityController.finishActivityIfRunning()
    onResult(output)
  }

  /**
   * Cancels the rendering of the settings workflow and resets the current settings
   * workflow context to [MaybeWorkflow.NoWorkflow].
   */
  private fun CoroutineScope.finishRenderingSettingWorkflow() {
    // Stops both the render loop and the collector launched in showSettings, since both run in
    // this scope.
    cancel()
    currentContext.value = MaybeWorkflow.NoWorkflow
  }

  private sealed class MaybeWorkflow {

    /**
     * Indicates that there is no workflow in progress.
     */
    data object NoWorkflow : MaybeWorkflow()

    /**
     * Keeps track of the settings workflow while it is running.
     *
     * @param scope The [CoroutineScope] that the workflow is running in. This scope is
     *   cancelled when the workflow produces its output.
     */
    data class SettingsWorkflowContext(
      val scope: CoroutineScope,
      val renderings: Flow<MarketStackScreen<MobileSettingsSdkScreen, *>>
    ) : MaybeWorkflow()
  }
}

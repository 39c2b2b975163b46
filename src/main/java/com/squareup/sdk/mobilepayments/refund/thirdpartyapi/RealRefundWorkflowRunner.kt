/*
 * Runs at most one refund UI workflow at a time and lets its screens decide whether the refund
 * activity is open. startRefund needs an idle runner: it builds a fresh scope, starts the workflow
 * there, publishes the result in currentContext and subscribes to its renderings. A Result output
 * cancels that scope, resets currentContext to NoWorkflow, finishes the activity and only then
 * passes the output to the caller.
 */
package com.squareup.sdk.mobilepayments.refund.thirdpartyapi

import android.content.Context
import android.widget.Toast
import com.squareup.container.ActionLogger
import com.squareup.dagger.LoggedInScope
import com.squareup.dagger.SingleIn
import com.squareup.sdk.mobilepayments.payment.PromptMode
import com.squareup.sdk.mobilepayments.refund.engine.InternalRefundParameters
import com.squareup.sdk.mobilepayments.refund.ui.RefundUiOutput
import com.squareup.sdk.mobilepayments.refund.ui.RefundUiWorkflow
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen
import com.squareup.thread.Main
import com.squareup.workflow1.renderWorkflowIn
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.rx2.asObservable
import shadow.com.squareup.anvil.annotations.ContributesBinding

/** The real [RefundWorkflowRunner]. Manages a single standalone refund workflow. */
@SingleIn(LoggedInScope::class)
@ContributesBinding(LoggedInScope::class)
internal class RealRefundWorkflowRunner @Inject constructor(
  private val refundUiWorkflow: RefundUiWorkflow,
  @Main private val coroutineContext: CoroutineContext,
  private val activityController: RefundActivityController,
) : RefundWorkflowRunner {
  /**
   * The running case keeps the scope so a Result can cancel exactly this workflow.
   */
  private sealed class MaybeWorkflow {
    data object NoWorkflow : MaybeWorkflow()
    data class RefundWorkflowContext(
      val scope: CoroutineScope,
      val renderings: Flow<MobilePaymentsSdkScreen>,
    ) : MaybeWorkflow()
  }

  /**
   * Read by renderings and isRefundWorkflowRunning, and written only by startRefund and its Result
   * handler.
   */
  private val currentContext = MutableStateFlow<MaybeWorkflow>(MaybeWorkflow.NoWorkflow)

  /**
   * transformLatest stops collecting the previous workflow's renderings when a newer context
   * arrives, and NoWorkflow values are dropped rather than emitted.
   */
  override val renderings: Flow<MobilePaymentsSdkScreen> = currentContext
    .filterIsInstance<MaybeWorkflow.RefundWorkflowContext>()
    .transformLatest { context -> emitAll(context.renderings) }

  override fun isRefundWorkflowRunning(): Boolean = currentContext.value != MaybeWorkflow.NoWorkflow

  override fun startRefund(
    context: Context,
    props: InternalRefundParameters,
    onOutput: (RefundUiOutput) -> Unit,
  ) {
    Toast.makeText(
      context,
      "Refunding payment ${props.apiParams.paymentId} for ${props.apiParams.amountMoney}",
      Toast.LENGTH_SHORT,
    ).show()
    // Throws IllegalStateException while a workflow runs, after the toast has already been shown.
    check(currentContext.value == MaybeWorkflow.NoWorkflow)
    // Each refund gets its own scope, so cancelling it tears down this workflow only.
    val workflowScope = CoroutineScope(coroutineContext)
    val renderings = renderWorkflowIn(
      refundUiWorkflow,
      workflowScope,
      props = MutableStateFlow(props),
      interceptors = listOf(ActionLogger("${this::class.java.simpleName}.startRefund")),
      onOutput = { output: RefundUiOutput ->
        // A result means we're done with this workflow: tear it down and finish the activity.
        if (output is RefundUiOutput.Result) {
          // State is reset before onOutput runs, so the caller can start another refund from
          // inside onOutput without failing the check.
          workflowScope.cancel()
          currentContext.value = MaybeWorkflow.NoWorkflow
          // This also marks the finish as expected, so the controller does not invoke the cancel
          // handler on the following pause.
          activityController.finishActivityIfRunning()
          onOutput(output)
        }
        Toast.makeText(context, "refund output: $output", Toast.LENGTH_LONG).show()
      },
    ).map { it.rendering }
    val workflowContext = MaybeWorkflow.RefundWorkflowContext(workflowScope, renderings)
    currentContext.value = workflowContext

    // Tying the subscription to the scope's job ends it when a Result cancels the scope.
    workflowContext.renderings
      .asObservable(workflowScope.coroutineContext.job)
      .subscribe { screen ->
        activityController.cancelHandler = screen.cancel?.onCancel
        Toast.makeText(context, "render screen: $screen", Toast.LENGTH_SHORT).show()
        // In CUSTOM prompt mode a payment prompt closes the activity; any other screen opens it
        // only while a workflow is still running.
        if (screen is MobilePaymentsSdkScreen.PaymentPromptScreen && props.promptMode == PromptMode.CUSTOM) {
          activityController.finishActivityIfRunning()
        } else if (isRefundWorkflowRunning()) {
          activityController.startActivityIfNotRunning(context)
        }
      }
  }
}

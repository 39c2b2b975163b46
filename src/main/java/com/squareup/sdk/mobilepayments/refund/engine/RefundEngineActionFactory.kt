/*
 * Builds the workflow actions and UI event handlers that move the refund engine between states and
 * emit its outputs. Collected destination data starts Processing, and from Processing a network or
 * server failure becomes RetryableError. The success, failure and cancel actions log an analytics
 * event keyed by the idempotency key before they set output. Success and failure also set a final
 * state.
 */
package com.squareup.sdk.mobilepayments.refund.engine

import com.squareup.protos.connect.v2.resources.Error
import com.squareup.sdk.mobilepayments.refund.PaymentRefund
import com.squareup.sdk.mobilepayments.shared.analytics.MobilePaymentsSdkAnalytics
import com.squareup.workflow.actionfactories.WorkflowActionFactory
import com.squareup.workflow1.BaseRenderContext
import com.squareup.workflow1.WorkflowAction
import javax.inject.Inject

internal class RefundEngineActionFactory @Inject constructor(
  private val analytics: MobilePaymentsSdkAnalytics
) : WorkflowActionFactory<InternalRefundParameters, RefundEngineState, RefundEngineOutput>() {

  internal fun handleCollectedDestinationData(
    destinationData: EbtDestinationWorkflowOutput.DestinationData
  ) = refundAction("collectedDestinationDataHandler") {
    // Converts the destination data into source parameters held by Processing. No output is
    // emitted here, so the parent sees nothing yet.
    state = RefundEngineState.Processing(destinationData.toSourceDataParameters())
  }

  internal fun handleCanceledRefund(
    idempotencyKey: String,
    canceledReason: RefundEngineOutput.Result.Canceled.CanceledReason
  ) = refundAction("canceledRefundHandler") {
    // The event is logged before the output is set. No state is assigned, so the engine keeps
    // whatever state it had when canceled.
    analytics.logEvent(RefundAppEvents.RefundCancelEvent(idempotencyKey, canceledReason))
    setOutput(RefundEngineOutput.Result.Canceled(canceledReason))
  }

  internal fun handleSuccessfulRefund(
    idempotencyKey: String,
    refund: PaymentRefund,
    refundType: String
  ) = refundAction("successfulRefundHandler") {
    analytics.logEvent(RefundAppEvents.RefundSuccessEvent(idempotencyKey, refundType, refund))
    // One action applies both changes, so the parent receives Finished while the engine holds
    // RefundApproved with the same refund.
    setOutput(RefundEngineOutput.Result.Finished(refund))
    state = RefundEngineState.RefundApproved(refund)
  }

  internal fun handleRefundFailed(
    idempotencyKey: String,
    reason: RefundFatalErrorReason,
    errors: List<Error>
  ) = refundAction("successfulRefundHandler") {
    analytics.logEvent(RefundAppEvents.RefundFailureEvent(idempotencyKey, reason))
    // The parent gets the server errors in the FatalError event, while the state keeps only the
    // reason.
    setOutput(RefundEngineOutput.Event.FatalError(reason, errors))
    state = RefundEngineState.RefundFailed(reason)
  }

  internal fun cancelHandler(
    context: BaseRenderContext<
      InternalRefundParameters,
      RefundEngineState,
      in RefundEngineOutput
      >
  ): () -> Unit = eventHandler(context, "refundEngineCancelHandler") {
    // A user cancel reports UserCanceled directly, without the analytics cancel event that
    // handleCanceledRefund logs.
    setOutput(
      RefundEngineOutput.Result.Canceled(RefundEngineOutput.Result.Canceled.CanceledReason.UserCanceled)
    )
  }

  internal fun retryHandler(
    context: BaseRenderContext<
      InternalRefundParameters,
      RefundEngineState,
      in RefundEngineOutput
      >
  ): () -> Unit = safeEventHandler<RefundEngineState.RetryableError>(
    context,
    "retryRefundAfterNonFatalErrorHandler"
  ) {
  }

  private fun refundAction(
    name: String,
    block: WorkflowAction<InternalRefundParameters, RefundEngineState, RefundEngineOutput>.Updater.() -> Unit
  ): WorkflowAction<InternalRefundParameters, RefundEngineState, RefundEngineOutput> =
    outputHandler(name, block)

  // Runs the block only while the current state is of type C; otherwise the event is logged as unsafe.
  private inline fun <reified C : RefundEngineState> safeRefundAction(
    name: String,
    noinline block:
    WorkflowActionFactory.SafeUpdater<
      InternalRefundParameters,
      RefundEngineState,
      C,
      RefundEngineOutput
      >.() -> Unit
  ): WorkflowAction<InternalRefundParameters, RefundEngineState, RefundEngineOutput> =
    safeOutputHandler<C>(name, block)

  fun handleRetryableError(
    reason: RefundEngineState.RetryableError.Reason
  ) = safeRefundAction<RefundEngineState.Processing>("showRetryableNetworkError") {
    // The safe updater already types currentState as Processing, so the source data it holds is
    // kept inside RetryableError.
    state = RefundEngineState.RetryableError(reason, currentState)
    setOutput(
      RefundEngineOutput.Event.RetryableError(
        when (reason) {
          RefundEngineState.RetryableError.Reason.NetworkError ->
            RefundEngineOutput.Event.RetryableError.RetryableErrorReason.NetworkError
          RefundEngineState.RetryableError.Reason.ServerError ->
            RefundEngineOutput.Event.RetryableError.RetryableErrorReason.ServerError
        }
      )
    )
  }
}

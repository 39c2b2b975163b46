/*
 * Runs a refund as a workflow state machine whose start depends on the refund type. A
 * card-not-present refund starts by calling the server directly; an EBT refund first renders the
 * EBT destination child to collect the swipe and PIN. The collected destination data later becomes
 * part of the request sent while Processing. In Processing, the refund-call child's result is
 * turned into a success, a retryable error or a fatal failure through the action factory. Terminal
 * and retryable states are then shown through toRefundEngineRendering with cancel and retry
 * handlers. Analytics records the initial state and each new rendered state, and nothing is
 * snapshotted.
 */
package com.squareup.sdk.mobilepayments.refund.engine

import com.squareup.dagger.LoggedInScope
import com.squareup.dagger.SingleIn
import com.squareup.protos.connect.v2.RefundPaymentRequest
import com.squareup.sdk.mobilepayments.refund.engine.EbtDestinationWorkflowRendering.CollectingSwipeRendering
import com.squareup.sdk.mobilepayments.refund.engine.EbtDestinationWorkflowRendering.CompletedCollectingRefundData
import com.squareup.sdk.mobilepayments.refund.engine.EbtDestinationWorkflowRendering.EbtDestinationPinEntryInProgress
import com.squareup.sdk.mobilepayments.refund.engine.EbtDestinationWorkflowRendering.FatalErrorRendering
import com.squareup.sdk.mobilepayments.refund.engine.EbtDestinationWorkflowRendering.FetchingEbtEncryptionKeyRendering
import com.squareup.sdk.mobilepayments.refund.engine.RefundEngineRendering.FetchingEncryptionKey
import com.squareup.sdk.mobilepayments.refund.engine.RefundEngineRendering.ReadyForSwipe
import com.squareup.sdk.mobilepayments.refund.engine.RefundEngineRendering.RefundDataCollected
import com.squareup.sdk.mobilepayments.refund.engine.RefundEngineRendering.RefundFailed
import com.squareup.sdk.mobilepayments.refund.engine.RefundEngineRendering.RefundPinEntryInProgress
import com.squareup.sdk.mobilepayments.refund.engine.RefundEngineRendering.RetryableError.RetryableErrorReason
import com.squareup.sdk.mobilepayments.refund.engine.RefundEngineState.RetryableError
import com.squareup.sdk.mobilepayments.services.payment.Base64Encoder
import com.squareup.sdk.mobilepayments.services.payment.CreatePaymentParameters.SourceDataParameters
import com.squareup.sdk.mobilepayments.services.payment.PaymentSource
import com.squareup.sdk.mobilepayments.shared.analytics.MobilePaymentsSdkAnalytics
import com.squareup.workflow1.Snapshot
import com.squareup.workflow1.StatefulWorkflow
import javax.inject.Inject
import shadow.com.squareup.anvil.annotations.ContributesBinding

/**
 * One engine is shared per logged-in scope and is exposed to callers only as RefundEngine.
 */
@SingleIn(LoggedInScope::class)
@ContributesBinding(
  LoggedInScope::class,
  boundType = RefundEngine::class
)
internal class RealRefundEngine @Inject constructor(
  private val createRefundCallWorkflow: CreateRefundCallWorkflow,
  private val ebtDestinationWorkflow: EbtDestinationWorkflow,
  private val base64Encoder: Base64Encoder,
  private val analytics: MobilePaymentsSdkAnalytics,
  private val actionFactory: RefundEngineActionFactory
) : StatefulWorkflow<InternalRefundParameters, RefundEngineState, RefundEngineOutput, RefundEngineRendering>(), RefundEngine {

  /**
   * The CNP flag is checked first, so props with both flags set start in Processing. Props with
   * neither flag throw IllegalStateException. The analytics event carries only the state's simple
   * class name, such as "Collecting".
   */
  override fun initialState(props: InternalRefundParameters, snapshot: Snapshot?): RefundEngineState {
    val state = when {
      props.isCNPRefund -> RefundEngineState.Processing(destinationId = null)
      props.isEbtRefund -> RefundEngineState.Collecting
      else -> error("Unsupported refund type. Only CNP and EBT are supported")
    }
    analytics.logEvent(RefundEngineActionEvent.RefundEngineInitialStateEvent(state::class.java.simpleName))
    return state
  }

  override fun render(
    renderProps: InternalRefundParameters,
    renderState: RefundEngineState,
    context: RenderContext<InternalRefundParameters, RefundEngineState, RefundEngineOutput>
  ): RefundEngineRendering {
    // Logging is registered before the branch so that every state, terminal ones included, is
    // recorded.
    logState(context, renderState)
    when (renderState) {
      is RefundEngineState.Collecting -> {
        // Throws IllegalStateException if the props stop being an EBT refund while still
        // collecting.
        check(renderProps.isEbtRefund) { "Tried to collect destination data with incorrect refund type" }
        // Collecting returns the child's rendering directly through toRendering, so this state
        // never reaches toRefundEngineRendering.
        return context.renderChild(
          ebtDestinationWorkflow,
          renderProps,
          key = callKey
        ) { workflowOutput ->
          when (workflowOutput) {
            is EbtDestinationWorkflowOutput.DestinationData -> actionFactory.handleCollectedDestinationData(workflowOutput)
            is EbtDestinationWorkflowOutput.Canceled -> actionFactory.handleCanceledRefund(
              renderProps.idempotencyKey,
              RefundEngineOutput.Result.Canceled.CanceledReason.UserCanceled
            )
            is EbtDestinationWorkflowOutput.FatalError -> actionFactory.handleRefundFailed(
              renderProps.idempotencyKey,
              workflowOutput.reason,
              emptyList()
            )
          }
        }.toRendering()
      }
      is RefundEngineState.Processing -> {
        // The child's rendering is discarded here; the screen comes from toRefundEngineRendering.
        // Server and network failures become retryable and carry no idempotency key. Bad requests
        // map to InvalidRequestError. Authentication, decline, amount, pending, permission and
        // card-presence failures all collapse to Declined. An unlisted failure subtype throws
        // NoWhenBranchMatchedException.
        context.renderChild(
          child = createRefundCallWorkflow,
          props = createRefundPaymentRequest(renderProps, renderState.destinationId),
          key = callKey
        ) { result ->
          when (result) {
            is CreateRefundResult.SuccessfulRefund -> actionFactory.handleSuccessfulRefund(
              renderProps.idempotencyKey,
              result.paymentRefund.toSdkPaymentRefund(),
              renderProps.refundType(),
            )

            is CreateRefundResult.RefundFailure ->
              when (result) {
                is CreateRefundResult.RefundFailure.SdkInternalError -> actionFactory.handleRefundFailed(
                  renderProps.idempotencyKey,
                  RefundFatalErrorReason.SdkInternalError,
                  result.errors
                )

                is CreateRefundResult.RefundFailure.ServerError -> actionFactory.handleRetryableError(
                  RetryableError.Reason.ServerError
                )

                is CreateRefundResult.RefundFailure.NetworkError -> actionFactory.handleRetryableError(
                  RetryableError.Reason.NetworkError
                )

                is CreateRefundResult.RefundFailure.BadRequestError -> actionFactory.handleRefundFailed(
                  renderProps.idempotencyKey,
                  RefundFatalErrorReason.InvalidRequestError,
                  result.errors
                )

                is CreateRefundResult.RefundFailure.AuthenticationError,
                is CreateRefundResult.RefundFailure.Declined,
                is CreateRefundResult.RefundFailure.CardPresenceRequired,
                is CreateRefundResult.RefundFailure.RefundAmountInvalidError,
                is CreateRefundResult.RefundFailure.RefundAlreadyPendingError,
                is CreateRefundResult.RefundFailure.PaymentNotRefundableError,
                is CreateRefundResult.RefundFailure.InsufficientPermissionsForRefundError -> actionFactory.handleRefundFailed(
                  renderProps.idempotencyKey,
                  RefundFatalErrorReason.Declined,
                  result.errors
                )

                else -> throw NoWhenBranchMatchedException()
              }
          }
        }
      }
      // Terminal states are handled by the rendering below.
      is RefundEngineState.RefundFailed -> noopHandledByRendering()
      is RefundEngineState.RefundApproved -> noopHandledByRendering()
      is RetryableError -> noopHandledByRendering()
    }

    // Reached for every state except Collecting, which has already returned above.
    return toRefundEngineRendering(renderState, context)
  }

  /**
   * Returning null means a restored workflow restarts from initialState rather than resuming
   * mid-refund.
   */
  override fun snapshotState(state: RefundEngineState): Snapshot? = null

  /**
   * The request is rebuilt from the props on every render. A null app fee, or a null destination
   * in the card-not-present case, is passed to the builder as null.
   */
  private fun createRefundPaymentRequest(
    renderProps: InternalRefundParameters,
    destinationId: SourceDataParameters?
  ) = RefundPaymentRequest.Builder()
    .idempotency_key(renderProps.idempotencyKey)
    .amount_money(renderProps.apiParams.amountMoney.toProtoMoney())
    .app_fee_money(renderProps.apiParams.appFeeMoney?.toProtoMoney())
    .payment_id(renderProps.apiParams.paymentId)
    .order_id(renderProps.apiParams.orderId)
    .reason(renderProps.apiParams.reason)
    .payment_version_token(renderProps.paymentVersionToken)
    .team_member_id(renderProps.apiParams.teamMemberId)
    .destination_id(destinationId?.toRefundSource())
    .build()

  /**
   * Throws IllegalStateException during render if readerType or cardBytes is missing. Encrypted
   * PIN data and EBT account type may still be null and are passed through unchecked.
   */
  private fun SourceDataParameters.toRefundSource(): String {
    val readerType = checkNotNull(readerType) { "Refund source readerType cannot be null" }
    return PaymentSource.SwipedCardSource(base64Encoder, readerType)
      .toBase64String(
        data = checkNotNull(cardBytes) { "Refund source readerData cannot be null" },
        pin = encryptedPinData,
        ebtAccountType = ebtAccountType
      )
  }

  /**
   * The cancel and retry handlers are created from the current context on each render rather than
   * being stored in state.
   */
  private fun toRefundEngineRendering(state: RefundEngineState, context: RenderContext<InternalRefundParameters, RefundEngineState, RefundEngineOutput>): RefundEngineRendering {
    return when (state) {
      is RefundEngineState.Processing -> RefundEngineRendering.Processing

      is RefundEngineState.RefundApproved -> RefundEngineRendering.SuccessfulRefund(state.refund)
      is RefundEngineState.RefundFailed -> RefundEngineRendering.RefundFailed(
        state.reason,
        cancelHandler = actionFactory.cancelHandler(context)
      )
      is RetryableError -> {
        // The two reasons build the same rendering and differ only in the reason value shown to
        // the caller.
        when (state.reason) {
          is RetryableError.Reason.NetworkError -> RefundEngineRendering.RetryableError(
            RetryableErrorReason.NetworkError,
            cancelHandler = actionFactory.cancelHandler(context),
            retryHandler = actionFactory.retryHandler(context)
          )
          is RetryableError.Reason.ServerError -> RefundEngineRendering.RetryableError(
            RetryableErrorReason.ServerError,
            cancelHandler = actionFactory.cancelHandler(context),
            retryHandler = actionFactory.retryHandler(context)
          )
        }
      }
      is RefundEngineState.Collecting -> error("Collecting should have already rendered")
    }
  }

  /**
   * The key embeds the state's hashCode, so re-rendering an equal state keeps the existing side
   * effect and logs nothing new. A state with a different hash starts a new side effect and logs
   * once. For example, Processing then RetryableError then Processing logs three events, because
   * the first key was dropped in between.
   */
  private fun logState(context: RenderContext<InternalRefundParameters, RefundEngineState, RefundEngineOutput>, state: RefundEngineState) {
    context.runningSideEffect("$RENDER_STATE_ANALYTICS@${state.hashCode()}") {
      analytics.logEvent(RefundEngineActionEvent.RefundEngineRenderEvent(state::class.java.simpleName))
    }
  }

  // Intentionally empty: these states are handled by the rendering.
  private fun noopHandledByRendering() {}

  /**
   * RENDER_STATE_ANALYTICS prefixes the logging side-effect key. callKey is reused by both
   * children, which is allowed because only one child is rendered per pass.
   */
  companion object {
    const val RENDER_STATE_ANALYTICS = "log-render-state"
    private const val callKey = "RefundEngine"
  }
}

/**
 * Converts each EBT destination rendering to the matching engine rendering, copying its handlers,
 * attempt counts and final-PIN flag. CompletedCollectingRefundData maps to RefundDataCollected,
 * which carries no handlers.
 */
internal fun EbtDestinationWorkflowRendering.toRendering(): RefundEngineRendering {
  return when (this) {
    is EbtDestinationPinEntryInProgress -> RefundPinEntryInProgress(
      cancelHandler = cancelHandler,
      clearHandler = clearHandler,
      digitHandler = digitHandler,
      submitHandler = submitHandler,
      finalPinAttempt = finalPinAttempt
    )
    is CompletedCollectingRefundData -> RefundDataCollected
    is FetchingEbtEncryptionKeyRendering -> FetchingEncryptionKey(
      attempts = attempts,
      cancelHandler = cancelHandler
    )
    is FatalErrorRendering -> RefundFailed(
      reason = reason,
      cancelHandler = cancelHandler
    )
    is CollectingSwipeRendering -> ReadyForSwipe(
      attempts = attempts,
      cancelHandler = cancelHandler
    )
  }
}

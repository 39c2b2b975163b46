/*
 * Drives EBT refund destination capture as a state machine whose transitions all come from actions
 * built by `actionFactory`. In `FetchingEbtEncryptionKey` the render step runs the key child
 * workflow, and in `WaitingForSwipe` it runs the card reader child. In both cases each child
 * output is logged and then mapped to a factory action, carrying an attempt count where retries
 * apply. `WaitingForPin`, `Complete` and `FatalError` run no child, so only the handlers placed in
 * the rendering can move them on. Every render also starts a keyed side effect that logs the
 * current state once.
 */
package com.squareup.sdk.mobilepayments.refund.engine

import com.squareup.dagger.LoggedInScope
import com.squareup.dagger.SingleIn
import com.squareup.posencryption.HieroglyphKeyProperties
import com.squareup.posencryption.HieroglyphKeyResult
import com.squareup.posencryption.HieroglyphKeyWorkflow
import com.squareup.sdk.mobilepayments.cardreader.ReadCardOutput
import com.squareup.sdk.mobilepayments.cardreader.ReadCardProps
import com.squareup.sdk.mobilepayments.cardreader.ReadCardWorkflow
import com.squareup.sdk.mobilepayments.refund.engine.EbtDestinationWorkflowRendering.CollectingSwipeRendering
import com.squareup.sdk.mobilepayments.refund.engine.EbtDestinationWorkflowRendering.CompletedCollectingRefundData
import com.squareup.sdk.mobilepayments.refund.engine.EbtDestinationWorkflowRendering.EbtDestinationPinEntryInProgress
import com.squareup.sdk.mobilepayments.refund.engine.EbtDestinationWorkflowRendering.FatalErrorRendering
import com.squareup.sdk.mobilepayments.refund.engine.EbtDestinationWorkflowRendering.FetchingEbtEncryptionKeyRendering
import com.squareup.sdk.mobilepayments.refund.engine.EbtDestinationWorkflowState.Complete
import com.squareup.sdk.mobilepayments.refund.engine.EbtDestinationWorkflowState.FatalError
import com.squareup.sdk.mobilepayments.refund.engine.EbtDestinationWorkflowState.FetchingEbtEncryptionKey
import com.squareup.sdk.mobilepayments.refund.engine.EbtDestinationWorkflowState.WaitingForPin
import com.squareup.sdk.mobilepayments.refund.engine.EbtDestinationWorkflowState.WaitingForSwipe
import com.squareup.sdk.mobilepayments.refund.engine.RefundFatalErrorReason.EbtKeyFetchServerDenied
import com.squareup.sdk.mobilepayments.refund.engine.RefundFatalErrorReason.IllegalEbtCardEntry
import com.squareup.sdk.mobilepayments.shared.analytics.MobilePaymentsSdkAnalytics
import com.squareup.workflow1.Snapshot
import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.WorkflowAction
import javax.inject.Inject
import shadow.com.squareup.anvil.annotations.ContributesBinding

/**
 * Collects the destination of an EBT refund: fetches the EBT encryption key, then reads a
 * swiped card and the PIN.
 */
@ContributesBinding(scope = LoggedInScope::class, boundType = EbtDestinationWorkflow::class)
@SingleIn(LoggedInScope::class)
internal class RealEbtDestinationWorkflow @Inject constructor(
  private val actionFactory: EbtDestinationActionFactory,
  private val hieroglyphKeyWorkflow: HieroglyphKeyWorkflow,
  private val readCardWorkflow: ReadCardWorkflow,
  private val analytics: MobilePaymentsSdkAnalytics,
) : StatefulWorkflow<
  InternalRefundParameters,
  EbtDestinationWorkflowState,
  EbtDestinationWorkflowOutput,
  EbtDestinationWorkflowRendering,
  >(), EbtDestinationWorkflow {

  /**
   * Always starts at the key fetch with default attempt values, ignoring both the props and the
   * snapshot.
   */
  override fun initialState(
    props: InternalRefundParameters,
    snapshot: Snapshot?,
  ): EbtDestinationWorkflowState = FetchingEbtEncryptionKey()

  /**
   * Render runs in three steps: log the state, render at most one child for the current state,
   * then build the screen rendering from the same state.
   */
  override fun render(
    renderProps: InternalRefundParameters,
    renderState: EbtDestinationWorkflowState,
    context: RenderContext<InternalRefundParameters, EbtDestinationWorkflowState, EbtDestinationWorkflowOutput>,
  ): EbtDestinationWorkflowRendering {
    // Called before the `when` so that states without a child are logged too.
    logState(context, renderState)

    // A child runs only while its state is current, since a child that is not rendered on a pass
    // is stopped. The fixed keys keep the same child instance across renders within one state.
    when (renderState) {
      is FetchingEbtEncryptionKey -> context.renderChild(
        child = hieroglyphKeyWorkflow,
        props = HieroglyphKeyProperties(
          isRefreshKeyRequest = false
        ),
        key = hieroglyphKeyWorkflow::class.java.simpleName,
        handler = {
          analytics.logEvent(
            RefundEngineActionEvent.HieroglyphKeyOutputEvent(it::class.java.simpleName)
          )

          when(it) {
            is HieroglyphKeyResult.HieroglyphKeyReady -> actionFactory.handleKeyFetchReady()
            is HieroglyphKeyResult.HieroglyphKeyFetchError.ServerDenied -> actionFactory.handleFatalError(EbtKeyFetchServerDenied)
            is HieroglyphKeyResult.HieroglyphKeyFetchError.ServerError -> actionFactory.handleKeyFetchServerError(renderState.keyCaptureAttempts + 1)
            // A refresh leaves the state unchanged. A server error instead passes the next attempt
            // count, so one recorded attempt followed by another error passes 2.
            HieroglyphKeyResult.HieroglyphKeyRefreshing -> WorkflowAction.noAction()
          }
        }
      )
      is WaitingForSwipe -> context.renderChild(
        child = readCardWorkflow,
        props = ReadCardProps(false, false, false),
        key = "ReadCard",
        handler = {
          analytics.logEvent(
            RefundEngineActionEvent.ReadCardOutputEvent(
              it::class.java.simpleName
            )
          )

          when (it) {
            is ReadCardOutput.CardSwiped -> actionFactory.handleSuccessfulSwipe(it)
            is ReadCardOutput.FailedAttemptToDip -> actionFactory.handleFatalError(IllegalEbtCardEntry)
            is ReadCardOutput.FailedAttemptToSwipe -> actionFactory.handleFailedSwipe(renderState.swipeAttempts + 1)
            is ReadCardOutput.CardTapped,
            is ReadCardOutput.CardDipped,
            is ReadCardOutput.CardInserted,
            ReadCardOutput.CardRemoved,
            ReadCardOutput.MultipleInsertedCards,
            ReadCardOutput.FailedAttemptToTap -> {
              // Any non-swipe read passes the attempt count unchanged, so it does not count as a
              // failed swipe. A failed dip, by contrast, is fatal.
              actionFactory.handleNonSwipeReadCardOutput(renderState.swipeAttempts)
            }
          }
        }
      )
      is WaitingForPin -> { noopHandledByRendering() }
      is Complete -> { noopHandledByRendering() }
      is FatalError -> { noopHandledByRendering() }
    }

    // The rendering's handlers are rebuilt from `context` on every pass.
    return toEbtDestinationWorkflowRendering(renderState, context)
  }

  /**
   * Nothing is persisted, so a restored workflow begins again at the key fetch.
   */
  override fun snapshotState(state: EbtDestinationWorkflowState): Snapshot? = null

  /**
   * Every state except `Complete` exposes a cancel handler. In `WaitingForPin` the PIN handlers
   * are the only route forward, because no child is running in that state.
   */
  private fun toEbtDestinationWorkflowRendering(
    state: EbtDestinationWorkflowState,
    context: RenderContext<InternalRefundParameters, EbtDestinationWorkflowState, EbtDestinationWorkflowOutput>,
  ): EbtDestinationWorkflowRendering = when (state) {
    is FetchingEbtEncryptionKey -> FetchingEbtEncryptionKeyRendering(
      attempts = state.keyCaptureAttempts,
      cancelHandler = actionFactory.cancelHandler(context),
    )
    is WaitingForSwipe -> CollectingSwipeRendering(
      attempts = state.swipeAttempts,
      cancelHandler = actionFactory.cancelHandler(context),
    )
    is WaitingForPin -> EbtDestinationPinEntryInProgress(
      cancelHandler = actionFactory.cancelHandler(context),
      clearHandler = actionFactory.pinClearHandler(context),
      digitHandler = actionFactory.pinDigitHandler(context),
      submitHandler = actionFactory.pinSubmittedHandler(context),
    )
    is Complete -> CompletedCollectingRefundData
    is FatalError -> FatalErrorRendering(
      reason = state.reason,
      cancelHandler = actionFactory.cancelHandler(context),
    )
  }

  private fun logState(
    context: RenderContext<InternalRefundParameters, EbtDestinationWorkflowState, EbtDestinationWorkflowOutput>,
    state: EbtDestinationWorkflowState,
  ) {
    // A side effect with the same key keeps running across renders instead of restarting. Because
    // the key contains the state's class name and hash code, an unchanged state is logged once and
    // a state with a new hash is logged again.
    context.runningSideEffect(
      key = "$RENDER_STATE_ANALYTICS@${state::class.java.name}@${state.hashCode()}"
    ) {
      analytics.logEvent(
        RefundEngineActionEvent.DestinationWorkflowRenderEvent(
          state.toLogString()
        )
      )
    }
  }

  companion object {
    /**
     * Key prefix of the side effect that logs each rendered state; the state's class name and hash
     * code are appended so that every distinct state is logged.
     */
    internal const val RENDER_STATE_ANALYTICS = "log-render-state"

  }

  /**
   * Gives the `when` branches for states with no child an explicit no-op body.
   */
  private fun noopHandledByRendering() = Unit
}

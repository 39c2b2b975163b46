/*
 * Builds the workflow actions and render-time event handlers that move an EBT refund destination
 * through key fetch, swipe and PIN entry to completion or a fatal error. Key fetch and swipe
 * failures go back to the earlier state with the attempt count until ALLOWED_RETRIES is reached.
 * Every fatal path sets a FatalError state and also emits the matching output. PIN digits live in
 * a ByteArray inside WaitingForPin; each change copies them to a new array and zero-fills the old
 * one. Submission formats and encrypts the digits before wiping them, and PIN handlers log and
 * leave state unchanged outside WaitingForPin.
 */
package com.squareup.sdk.mobilepayments.refund.engine

import com.squareup.cardreader.lcr.CardreaderNativeInterface
import com.squareup.posencryption.HieroglyphKeyEncryptor
import com.squareup.posencryption.HieroglyphPinData
import com.squareup.sdk.mobilepayments.cardreader.ReadCardOutput
import com.squareup.workflow.actionfactories.WorkflowActionFactory
import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.WorkflowAction
import javax.inject.Inject

/**
 * Actions for collecting an EBT refund destination: encryption key fetch, card swipe and PIN entry.
 *
 * [Some helpers][refundAction] are provided to reduce ceremony when using [outputHandler].
 */
internal class EbtDestinationActionFactory @Inject constructor(
  private val encryptor: HieroglyphKeyEncryptor,
  private val cardreaderNativeInterface: CardreaderNativeInterface
) : WorkflowActionFactory<
  InternalRefundParameters,
  EbtDestinationWorkflowState,
  EbtDestinationWorkflowOutput
  >() {
  companion object {
    // Attempt count at which key fetch and swipe failures become fatal
    const val ALLOWED_RETRIES = 3
  }

  internal fun handleKeyFetchReady() = refundAction("ebtKeyFetchReady") {
    // No swipe count is passed, so the WaitingForSwipe constructor's default applies when the
    // first swipe is awaited.
    state = EbtDestinationWorkflowState.WaitingForSwipe()
  }

  internal fun handleKeyFetchServerError(keyCaptureAttempts: Int) =
    refundAction("ebtKeyFetchServerError") {
      // This action does not raise the count itself. Example: with ALLOWED_RETRIES = 3, a count of
      // 2 restarts the fetch carrying 2, while 3 or more ends in FatalError with
      // EbtMaxKeyFetchServerErrors.
      if (keyCaptureAttempts >= ALLOWED_RETRIES) {
        val reason = RefundFatalErrorReason.EbtMaxKeyFetchServerErrors
        state = EbtDestinationWorkflowState.FatalError(reason)
        // Both state and output change, so the parent receives the failure while this workflow
        // stays in FatalError.
        setOutput(EbtDestinationWorkflowOutput.FatalError(reason))
      } else {
        state = EbtDestinationWorkflowState.FetchingEbtEncryptionKey(keyCaptureAttempts)
      }
    }

  internal fun handleSuccessfulSwipe(cardSwiped: ReadCardOutput.CardSwiped) =
    refundAction("refundSuccessfulSwipeHandler") {
      // The swiped card is carried into WaitingForPin so the submit handler can return it
      // alongside the encrypted PIN.
      state = EbtDestinationWorkflowState.WaitingForPin(
        cardSwiped
      )
    }

  internal fun handleFailedSwipe(swipeAttempts: Int) = refundAction("refundFailedSwipeHandler") {
    // Uses the same threshold as key fetch: a count of 3 or more is fatal with
    // EbtMaxSwipeFailures.
    if (swipeAttempts >= ALLOWED_RETRIES) {
      val reason = RefundFatalErrorReason.EbtMaxSwipeFailures
      state = EbtDestinationWorkflowState.FatalError(reason)
      setOutput(EbtDestinationWorkflowOutput.FatalError(reason))
    } else {
      state = EbtDestinationWorkflowState.WaitingForSwipe(swipeAttempts)
    }
  }

  internal fun handleNonSwipeReadCardOutput(swipeAttempts: Int) =
    refundAction("handleNonSwipeReadCardOutput") {
      // The count passes through unchanged, so a read that is not a swipe does not count as a
      // failed attempt here.
      state = EbtDestinationWorkflowState.WaitingForSwipe(
        swipeAttempts
      )
    }

  internal fun handleFatalError(reason: RefundFatalErrorReason) =
    refundAction("ebtFatalError") {
      state = EbtDestinationWorkflowState.FatalError(
        reason
      )
      setOutput(
        EbtDestinationWorkflowOutput.FatalError(
          reason
        )
      )
    }

  internal fun pinClearHandler(
    context: StatefulWorkflow.RenderContext<InternalRefundParameters, EbtDestinationWorkflowState, EbtDestinationWorkflowOutput>
  ) =
    context.eventHandler("refundPinClearedHandler") {
      (state as? EbtDestinationWorkflowState.WaitingForPin)?.also {
        // Rebuilding with only the swiped card leaves pinDigits at the constructor default,
        // discarding the digits typed so far.
        state = EbtDestinationWorkflowState.WaitingForPin(it.cardSwiped)
      } ?: logUnsafeEvent("refundPinClearedHandler", state)
    }

  // ByteArray plus builds a new array one byte longer, e.g. [1, 2] and digit 3 give [1, 2, 3]; the
  // new state is built before the old array is zero-filled, so the copy keeps the real digits.
  internal fun pinDigitHandler(
    context: StatefulWorkflow.RenderContext<InternalRefundParameters, EbtDestinationWorkflowState, EbtDestinationWorkflowOutput>
  ) =
    context.eventHandler<Int>("refundPinDigitHandler") { digit ->
      (state as? EbtDestinationWorkflowState.WaitingForPin)?.also { oldState ->
        state = EbtDestinationWorkflowState.WaitingForPin(
            oldState.cardSwiped,
            oldState.pinDigits + digit.toByte()
        )
        // Wipe the old data now that it has been copied
        wipeData(oldState.pinDigits)
      } ?: logUnsafeEvent("refundPinDigitHandler", state)
    }

  internal fun pinSubmittedHandler(
    context: StatefulWorkflow.RenderContext<InternalRefundParameters, EbtDestinationWorkflowState, EbtDestinationWorkflowOutput>
  ) =
    context.eventHandler("refundPinSubmittedHandler") {
      (state as? EbtDestinationWorkflowState.WaitingForPin)?.also { oldState ->
        val encryptedPin = encryptPin(oldState.pinDigits)
        // The digits are wiped once encryption has run, whether or not it produced data.
        wipeData(oldState.pinDigits)
        // A null from encryptPin ends the flow with InvalidRequestError in both state and output.
        state = if (encryptedPin == null) {
          setOutput(
            EbtDestinationWorkflowOutput.FatalError(
              RefundFatalErrorReason.InvalidRequestError
            )
          )
          EbtDestinationWorkflowState.FatalError(
            RefundFatalErrorReason.InvalidRequestError
          )
        } else {
          setOutput(
            EbtDestinationWorkflowOutput.DestinationData(
              oldState.cardSwiped, pinData = encryptedPin
            )
          )
          EbtDestinationWorkflowState.Complete
        }
      } ?: logUnsafeEvent("refundPinSubmittedHandler", state)
    }

  internal fun cancelHandler(
    context: StatefulWorkflow.RenderContext<InternalRefundParameters, EbtDestinationWorkflowState, EbtDestinationWorkflowOutput>
  ) = context.eventHandler("refundCancelHandler") {
    // Emits Canceled without checking or changing state, so cancel works from any state.
    setOutput(EbtDestinationWorkflowOutput.Canceled)
  }

  /**
   * Helper to reduce the ceremony of the most common action.
   *
   * @param name Name of the action.
   */
  private fun refundAction(
    name: String,
    block: WorkflowAction<InternalRefundParameters, EbtDestinationWorkflowState, EbtDestinationWorkflowOutput>.Updater.() -> Unit
  ) = outputHandler(name, block)

  /**
   * Helper to wipe a set of data after it's no longer in use.
   */
  internal fun wipeData(data: ByteArray) {
    // fill overwrites the array in place, so every reference to it sees zeros afterwards and must
    // not be read again.
    data.fill(0)
  }

  internal fun encryptPin(formattedPinBlock: ByteArray): HieroglyphPinData? {
    // The digits are formatted into a format-4 PIN block natively, then encrypted; only
    // encryptPinData can yield the null result the submit handler checks, since a null pinblock
    // throws at the !!.
    val pinblock = cardreaderNativeInterface.pin_util_get_format4_pinblock(formattedPinBlock)
    return encryptor.encryptPinData(pinblock!!)
  }
}

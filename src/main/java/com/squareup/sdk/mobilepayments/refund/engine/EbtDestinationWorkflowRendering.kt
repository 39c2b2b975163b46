/*
 * Models what the refund screen shows while an EBT card destination is collected: fetching a key
 * or swiping with an attempt count, PIN entry, a fatal error, or completion. Each variant except
 * the last carries the callbacks the screen invokes.
 */
package com.squareup.sdk.mobilepayments.refund.engine

internal sealed class EbtDestinationWorkflowRendering {
  data class FetchingEbtEncryptionKeyRendering(
    val attempts: Int,
    val cancelHandler: () -> Unit
  ) : EbtDestinationWorkflowRendering()

  data class CollectingSwipeRendering(
      val attempts: Int,
      val cancelHandler: () -> Unit
  ) : EbtDestinationWorkflowRendering()

  /**
   * Both flags default to false, so a caller must opt in to skipping or final-attempt display.
   */
  data class EbtDestinationPinEntryInProgress(
      val cancelHandler: () -> Unit,
      val clearHandler: () -> Unit,
      val digitHandler: (Int) -> Unit,
      val submitHandler: () -> Unit,
      val canSkipPinEntry: Boolean = false,
      val finalPinAttempt: Boolean = false
  ) : EbtDestinationWorkflowRendering()

  data class FatalErrorRendering(
      val reason: RefundFatalErrorReason,
      val cancelHandler: () -> Unit
  ) : EbtDestinationWorkflowRendering()

  data object CompletedCollectingRefundData : EbtDestinationWorkflowRendering()
}

/*
 * Tracks the steps of collecting an EBT refund destination: fetching an encryption key, waiting
 * for a swipe, PIN entry, a fatal error or completion. Each state supplies a log string through
 * Loggable.
 */
package com.squareup.sdk.mobilepayments.refund.engine

import com.squareup.container.Loggable
import com.squareup.sdk.mobilepayments.cardreader.ReadCardOutput

internal sealed class EbtDestinationWorkflowState : Loggable {
  override fun toLogString(): String = this.javaClass.simpleName

  data class FetchingEbtEncryptionKey(
    val keyCaptureAttempts: Int = 0
  ) : EbtDestinationWorkflowState() {
    override fun toLogString(): String =
      "FetchingEbtEncryptionKey[keyCaptureAttempts=$keyCaptureAttempts]"
  }

  data class WaitingForSwipe(
    val swipeAttempts: Int = 0
  ) : EbtDestinationWorkflowState() {
    override fun toLogString(): String = "WaitingForSwipe[swipeAttempts=$swipeAttempts]"
  }

  data class FatalError(
      val reason: RefundFatalErrorReason
  ) : EbtDestinationWorkflowState() {
    /**
     * Logs only the reason's class name, not its fields.
     */
    override fun toLogString(): String = "FatalError[reason=${reason.javaClass.simpleName}]"
  }

  /**
   * Has no log override, so it logs only as WaitingForPin, without card data or digits.
   */
  data class WaitingForPin(
    val cardSwiped: ReadCardOutput.CardSwiped,
    val pinDigits: ByteArray = ByteArray(0)
  ) : EbtDestinationWorkflowState() {
    // Equality considers only the entered PIN digits.
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (javaClass != other?.javaClass) return false

      other as WaitingForPin

      // Arrays compare by reference, so contents are compared here, and cardSwiped is ignored.
      if (!pinDigits.contentEquals(other.pinDigits)) return false

      return true
    }

    override fun hashCode(): Int = pinDigits.contentHashCode()
  }

  data object Complete : EbtDestinationWorkflowState()
}

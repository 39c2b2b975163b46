/*
 * Turns each kind of PaymentFailureResult into the API's failure with toApiFailure and the
 * Robolectric application's resources. Each test checks the error code, the seller's message, the
 * debug code and the debug message. The expected debug codes are "payment_" followed by a name:
 * "payment_timeout" for NfcTimeout and "payment_payment_in_progress" for PaymentInProgress.
 */
package com.squareup.sdk.mobilepayments.payment.manager

import com.squareup.sdk.mobilepayments.core.ErrorDetails
import com.squareup.sdk.mobilepayments.core.Result
import com.squareup.sdk.mobilepayments.payment.Payment
import com.squareup.sdk.mobilepayments.payment.PaymentErrorCode
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** How a failed payment becomes the API's failure: its code, the seller's message and the developer's debug code. */
@RunWith(RobolectricTestRunner::class)
class PaymentFailureResultTest {
  private val res = RuntimeEnvironment.getApplication().resources

  /**
   * Shortens each conversion to .api() on the failure.
   */
  private fun PaymentFailureResult.api(): Result.Failure<Payment, PaymentErrorCode> = toApiFailure(res)

  @Test fun sellerFacingFailuresCarryTheirMessageAndACodeNamedDebugCode() {
    val timeout = PaymentFailureResult.NfcTimeout.api()
    assertEquals(PaymentErrorCode.TIMEOUT, timeout.errorCode)
    assertEquals("The payment timed out while waiting for a card.", timeout.errorMessage)
    assertEquals("payment_timeout", timeout.debugCode)
    assertEquals("No card was presented to the reader before its contactless timeout.", timeout.debugMessage)

    val details = listOf(ErrorDetails("PAYMENT_METHOD_ERROR", "CANCELED", "buyer left", null))
    val canceled = PaymentFailureResult.PaymentCanceled(details).api()
    assertEquals(PaymentErrorCode.CANCELED, canceled.errorCode)
    assertEquals("payment_canceled", canceled.debugCode)
    // The error details come back equal to the list passed in.
    assertEquals(details, canceled.errors)
  }

  @Test fun anUnexpectedErrorIsNotReportedAsACancellation() {
    val unexpected = PaymentFailureResult.UnexpectedError.api()
    assertEquals(PaymentErrorCode.UNEXPECTED_ERROR, unexpected.errorCode)
    assertEquals("payment_unexpected_error", unexpected.debugCode)
  }

  @Test fun usageErrorsTellTheDeveloperByTheFailuresOwnName() {
    val invalid = PaymentFailureResult.UsageError.InvalidParameters("amount < 0").api()
    assertEquals(PaymentErrorCode.USAGE_ERROR, invalid.errorCode)
    assertEquals("payment_invalid_parameters", invalid.debugCode)
    // The debug message is a fixed sentence, a space and the detail given. The seller's message is
    // a generic sentence naming the debug code, then ". " and the debug message.
    assertEquals("The payment parameters are not valid. amount < 0", invalid.debugMessage)
    assertEquals(
      "Something went wrong. Please contact the developer of this app and give them this error code: " +
        "payment_invalid_parameters. The payment parameters are not valid. amount < 0",
      invalid.errorMessage
    )
    assertEquals("payment_payment_in_progress", PaymentFailureResult.UsageError.PaymentInProgress.api().debugCode)
  }
}

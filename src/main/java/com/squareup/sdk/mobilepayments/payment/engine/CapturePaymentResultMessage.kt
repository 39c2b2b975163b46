/*
 * A lazy message for log(), which formats the capture result only when INFO logging is on.
 */
package com.squareup.sdk.mobilepayments.payment.engine

import com.squareup.sdk.mobilepayments.services.payment.CompletePaymentResult

internal class CapturePaymentResultMessage(
  private val result: CompletePaymentResult
) : () -> String {
  override fun invoke(): String {
    return "Capture result: $result"
  }
}

/*
 * A lazy message for log(), which formats the authorization result only when INFO logging is on.
 */
package com.squareup.sdk.mobilepayments.payment.engine

import com.squareup.sdk.mobilepayments.services.payment.CreatePaymentResult

internal class AuthorizationResultMessage(
  private val result: CreatePaymentResult
) : () -> String {
  override fun invoke(): String {
    return "Auth result: $result"
  }
}

/*
 * The sealed hierarchy lets callers branch exhaustively. Success carries the payment. Each Failure
 * subtype hands its own list up as the shared errors property, so code that only reads errors can
 * ignore which kind of failure it holds.
 */
package com.squareup.sdk.mobilepayments.services.payment

import com.squareup.sdk.mobilepayments.payment.Payment

/** The result of giving the server the reader's EMV data for a payment. */
sealed class SetEmvDataResult {
  data class Success(val payment: Payment) : SetEmvDataResult()

  sealed class Failure(val errors: List<PaymentError>) : SetEmvDataResult() {
    data class AuthorizationError(private val theErrors: List<PaymentError>) : Failure(theErrors)

    data class SdkInternalError(private val theErrors: List<PaymentError>) : Failure(theErrors)

    data class NetworkError(private val theErrors: List<PaymentError>) : Failure(theErrors)

    data class ServerError(private val theErrors: List<PaymentError>) : Failure(theErrors)
  }
}

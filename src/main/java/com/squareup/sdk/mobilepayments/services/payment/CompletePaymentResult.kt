/*
 * A sealed hierarchy, so a when over a completion result must cover success and each failure kind.
 */
package com.squareup.sdk.mobilepayments.services.payment

import com.squareup.sdk.mobilepayments.payment.Payment

/** The result of completing (capturing) a payment. */
sealed class CompletePaymentResult {
  data class SuccessfulPayment(val payment: Payment) : CompletePaymentResult()

  /**
   * Every failure kind forwards its list into errors, so callers can read errors without knowing
   * which subtype they have.
   */
  sealed class PaymentFailure(val errors: List<PaymentError>) : CompletePaymentResult() {
    data class AuthorizationFailure(private val theErrors: List<PaymentError>) : PaymentFailure(theErrors)

    data class SdkInternalError(private val theErrors: List<PaymentError>) : PaymentFailure(theErrors)

    data class NetworkError(private val theErrors: List<PaymentError>) : PaymentFailure(theErrors)

    data class ServerError(private val theErrors: List<PaymentError>) : PaymentFailure(theErrors)
  }
}

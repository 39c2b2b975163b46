/*
 * Reports the outcome of fetching a payment: SuccessfulGetPayment holds the Payment, and each of
 * five GetPaymentFailure subtypes holds the PaymentError list explaining it.
 */
package com.squareup.sdk.mobilepayments.services.payment

import com.squareup.sdk.mobilepayments.payment.Payment

sealed class GetPaymentResult {
    data class SuccessfulGetPayment(val payment: Payment) : GetPaymentResult()
    /**
     * Subtypes keep their list private and expose it only through errors.
     */
    sealed class GetPaymentFailure(val errors: List<PaymentError>) : GetPaymentResult() {
        data class NetworkError(private val theErrors: List<PaymentError>) :
            GetPaymentFailure(theErrors)

        data class AuthenticationError(private val theErrors: List<PaymentError>) :
            GetPaymentFailure(theErrors)

        data class ServerError(private val theErrors: List<PaymentError>) :
            GetPaymentFailure(theErrors)

        data class PaymentAccountAuthorizationFailure(private val theErrors: List<PaymentError>) :
            GetPaymentFailure(theErrors)

        data class SdkInternalError(private val theErrors: List<PaymentError>) :
            GetPaymentFailure(theErrors)
    }

    val isSuccess: Boolean
        get() = this is SuccessfulGetPayment

    /**
     * Any failure subtype counts as an error, since isError is just the negation of isSuccess.
     */
    val isError: Boolean
        get() = !isSuccess
}

/*
 * Models the outcome of fetching a payment proposal as a closed set of cases: one success that
 * carries the PaymentProposal, or one of five failure kinds, each carrying a list of PaymentError.
 * Callers can branch with an exhaustive when, or check isSuccess or isError.
 */
package com.squareup.sdk.mobilepayments.services.payment

import com.squareup.sdk.mobilepayments.firstparty.payment.PaymentProposal

sealed class GetPaymentProposalResult {
    data class SuccessfulGetPaymentProposal(val paymentProposal: PaymentProposal) :
        GetPaymentProposalResult()

    val isSuccess: Boolean
        get() = this is SuccessfulGetPaymentProposal

    val isError: Boolean
        get() = !isSuccess

    /**
     * Each failure subtype passes its private list up to this class, so errors is how callers read
     * it whatever the subtype.
     */
    sealed class PaymentProposalFailure(val errors: List<PaymentError>) :
        GetPaymentProposalResult() {
        data class NetworkError(private val theErrors: List<PaymentError>) :
            PaymentProposalFailure(theErrors)

        data class AuthenticationError(private val theErrors: List<PaymentError>) :
            PaymentProposalFailure(theErrors)

        data class ServerError(private val theErrors: List<PaymentError>) :
            PaymentProposalFailure(theErrors)

        data class SdkInternalError(private val theErrors: List<PaymentError>) :
            PaymentProposalFailure(theErrors)

        data class NotFound(private val theErrors: List<PaymentError>) :
            PaymentProposalFailure(theErrors)
    }
}

/*
 * Represents the outcome of creating a payment proposal: either a success holding the proposal, or
 * one of five failure kinds that share an errors list.
 */
package com.squareup.sdk.mobilepayments.services.payment

import com.squareup.sdk.mobilepayments.firstparty.payment.PaymentProposal

sealed class CreatePaymentProposalResult {
    fun isSuccess() = this is SuccessfulPaymentProposal

    /**
     * Every failure subclass counts as an error, since only the success case passes the check
     * above.
     */
    fun isError() = isSuccess().not()

    data class SuccessfulPaymentProposal(
        val paymentProposal: PaymentProposal
    ) : CreatePaymentProposalResult()

    /**
     * Subclasses hand their private list up, so callers read it through errors.
     */
    sealed class PaymentProposalFailure(
        val errors: List<PaymentError>
    ) : CreatePaymentProposalResult() {

        data class SdkInternalError(
            private val theErrors: List<PaymentError>
        ) : PaymentProposalFailure(theErrors)

        data class BadRequestError(
            private val theErrors: List<PaymentError>
        ) : PaymentProposalFailure(theErrors)

        data class AuthenticationError(
            private val theErrors: List<PaymentError>
        ) : PaymentProposalFailure(theErrors)

        data class ServerError(
            private val theErrors: List<PaymentError>
        ) : PaymentProposalFailure(theErrors)

        data class NetworkError(
            private val theErrors: List<PaymentError>
        ) : PaymentProposalFailure(theErrors)
    }
}

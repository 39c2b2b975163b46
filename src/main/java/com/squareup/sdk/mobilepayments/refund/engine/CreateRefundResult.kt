/*
 * Sorts the server's answer to a refund request into one success case or one of twelve
 * RefundFailure cases, each of which carries the server's errors. Both classes are sealed, so a
 * when over CreateRefundResult or RefundFailure can be exhaustive, and adding a case makes every
 * such when handle it.
 */
package com.squareup.sdk.mobilepayments.refund.engine

import com.squareup.protos.connect.v2.PaymentRefund
import com.squareup.protos.connect.v2.resources.Error

/** What the server's answer to a refund request came to. */
internal sealed class CreateRefundResult {
  /**
   * Carries the protos' PaymentRefund, not the SDK's refund.PaymentRefund of the same name.
   */
  data class SuccessfulRefund(val paymentRefund: PaymentRefund) : CreateRefundResult()

  /**
   * errors is open, and each subclass overrides it with its own constructor property. That puts
   * the errors into each data class's equals, hashCode and copy.
   */
  sealed class RefundFailure(open val errors: List<Error>) : CreateRefundResult() {
    data class SdkInternalError(override val errors: List<Error>) : RefundFailure(errors)
    data class ServerError(override val errors: List<Error>) : RefundFailure(errors)
    data class NetworkError(override val errors: List<Error>) : RefundFailure(errors)
    data class BadRequestError(override val errors: List<Error>) : RefundFailure(errors)
    data class AuthenticationError(override val errors: List<Error>) : RefundFailure(errors)
    data class Declined(override val errors: List<Error>) : RefundFailure(errors)
    data class CardPresenceRequired(override val errors: List<Error>) : RefundFailure(errors)
    data class RefundAmountInvalidError(override val errors: List<Error>) : RefundFailure(errors)
    data class RefundAlreadyPendingError(override val errors: List<Error>) : RefundFailure(errors)
    data class PaymentNotRefundableError(override val errors: List<Error>) : RefundFailure(errors)
    data class InsufficientPermissionsForRefundError(override val errors: List<Error>) : RefundFailure(errors)
    data class ReservationDeclinedError(override val errors: List<Error>) : RefundFailure(errors)
  }
}

/*
 * Sends a refund request through RefundService and turns each ReceivedResponse into a
 * CreateRefundResult. doCall maps transport outcomes directly: accepted responses must carry a
 * refund, while rejected and client-error bodies go to toCreateRefundFailedResult. That method
 * picks one controlling error from the body with getControllingError, then maps its category and
 * code to a RefundFailure subtype, always passing along the full error list. Failures that have no
 * usable server errors get one of the companion's placeholder errors instead.
 */
package com.squareup.sdk.mobilepayments.refund.engine

import com.squareup.protos.connect.v2.RefundPaymentRequest
import com.squareup.protos.connect.v2.RefundPaymentResponse
import com.squareup.protos.connect.v2.resources.Error
import com.squareup.protos.connect.v2.resources.Error.Category
import com.squareup.protos.connect.v2.resources.Error.Code
import com.squareup.receiving.ReceivedResponse
import com.squareup.sdk.mobilepayments.shared.service.ServiceCallWorkflow
import com.squareup.services.refund.RefundService
import io.reactivex.Single
import javax.inject.Inject

internal class CreateRefundCallWorkflow @Inject constructor(
    val refundService: RefundService
) : ServiceCallWorkflow<RefundPaymentRequest, CreateRefundResult>() {

    override val callKey: String = "CreateRefundCall"

    /**
     * Each branch returns a result value rather than failing, so the returned Single errors only
     * when a mapping step throws, as requireNotNull or getControllingError can.
     */
    override fun doCall(params: RefundPaymentRequest): Single<CreateRefundResult> {
        return refundService.createRefund(params)
            .map { response ->
                when (response) {
                    is ReceivedResponse.Okay.Accepted -> toCreateRefundSuccessResult(response)
                    is ReceivedResponse.Okay.Rejected -> toCreateRefundFailedResult(response.response)
                    is ReceivedResponse.Error.SessionExpired -> {
                        // A session expiry may arrive with or without a body; an absent body or an
                        // empty error list falls back to the single placeholder authentication
                        // error, so this AuthenticationError is never built with an empty list.
                        val errors = response.response?.errors ?: emptyList()
                        CreateRefundResult.RefundFailure.AuthenticationError(errors.ifEmpty { listOf(authenticationError) })
                    }
                    is ReceivedResponse.Error.ClientError -> toCreateRefundFailedResult(response.response)
                    is ReceivedResponse.Error.NetworkError -> CreateRefundResult.RefundFailure.NetworkError(listOf(
                        networkError))
                    is ReceivedResponse.Error.ServerError -> CreateRefundResult.RefundFailure.ServerError(listOf(
                        serverError))
                }
            }
    }

    /**
     * requireNotNull throws IllegalArgumentException with the message below when the refund is
     * missing, and RxJava's map turns that into an error of the Single from doCall.
     */
    private fun toCreateRefundSuccessResult(it: ReceivedResponse.Okay.Accepted<RefundPaymentResponse>): CreateRefundResult {
        return CreateRefundResult.SuccessfulRefund(requireNotNull(it.response.refund) {
            "Accepted response ${it.response} must have a non-null refund."
        })
    }

    private fun toCreateRefundFailedResult(response: RefundPaymentResponse?): CreateRefundResult {
        // Rejected and client-error responses can lack a body; that case becomes SdkInternalError
        // carrying the placeholder BAD_REQUEST error.
        if (response == null) {
            return CreateRefundResult.RefundFailure.SdkInternalError(listOf(clientError))
        }

        // With more than one error, getControllingError throws if any error has no category or a
        // PAYMENT_METHOD_ERROR category, so those cases in the when below are reached only when
        // the list holds a single error.
        val controllingError = getControllingError(response.errors)

        // Only the controlling error picks the subtype; every branch still passes the whole
        // response.errors list. Example: a single REFUND_ERROR with code REFUND_AMOUNT_INVALID
        // yields RefundAmountInvalidError.
        return when (controllingError.category) {
            null, Category.PAYMENT_METHOD_ERROR, Category.MERCHANT_SUBSCRIPTION_ERROR, Category.EXTERNAL_VENDOR_ERROR -> {
                CreateRefundResult.RefundFailure.SdkInternalError(response.errors)
            }
            Category.AUTHENTICATION_ERROR -> {
                when (controllingError.code) {
                    // INSUFFICIENT_SCOPES under AUTHENTICATION_ERROR maps to the same permissions
                    // failure as INSUFFICIENT_PERMISSIONS_FOR_REFUND under REFUND_ERROR.
                    Code.INSUFFICIENT_SCOPES -> {
                        CreateRefundResult.RefundFailure.InsufficientPermissionsForRefundError(response.errors)
                    }
                    else -> {
                        CreateRefundResult.RefundFailure.AuthenticationError(response.errors)
                    }
                }
            }
            // Rate limiting is reported as a NetworkError rather than a type of its own.
            Category.RATE_LIMIT_ERROR -> {
                CreateRefundResult.RefundFailure.NetworkError(response.errors)
            }
            Category.INVALID_REQUEST_ERROR, Category.API_ERROR -> {
                when (controllingError.code) {
                    Code.BAD_REQUEST -> {
                        CreateRefundResult.RefundFailure.BadRequestError(response.errors)
                    }
                    else -> {
                        CreateRefundResult.RefundFailure.SdkInternalError(response.errors)
                    }
                }
            }
            Category.REFUND_ERROR -> {
                when (controllingError.code) {
                    Code.REFUND_AMOUNT_INVALID -> {
                        CreateRefundResult.RefundFailure.RefundAmountInvalidError(response.errors)
                    }
                    Code.REFUND_ALREADY_PENDING -> {
                        CreateRefundResult.RefundFailure.RefundAlreadyPendingError(response.errors)
                    }
                    Code.PAYMENT_NOT_REFUNDABLE -> {
                        CreateRefundResult.RefundFailure.PaymentNotRefundableError(response.errors)
                    }
                    Code.INSUFFICIENT_PERMISSIONS_FOR_REFUND -> {
                        CreateRefundResult.RefundFailure.InsufficientPermissionsForRefundError(response.errors)
                    }
                    Code.RESERVATION_DECLINED -> {
                        CreateRefundResult.RefundFailure.ReservationDeclinedError(response.errors)
                    }
                    Code.CARD_PRESENCE_REQUIRED -> {
                        CreateRefundResult.RefundFailure.CardPresenceRequired(response.errors)
                    }
                    else -> {
                        // Any REFUND_ERROR code not listed above is treated as a decline.
                        CreateRefundResult.RefundFailure.Declined(response.errors)
                    }
                }
            }
        }
    }

    /**
     * If there is just a single refund error, then that error is the controlling error.
     *
     * Otherwise the first error starts as the controlling error. An AUTHENTICATION_ERROR is returned
     * at once; RATE_LIMIT_ERROR and EXTERNAL_VENDOR_ERROR errors replace the controlling error, and
     * INVALID_REQUEST_ERROR and API_ERROR errors replace it unless it is a RATE_LIMIT_ERROR. Errors
     * with no category or a PAYMENT_METHOD_ERROR category are rejected.
     */
    private fun getControllingError(errors: List<Error>): Error {
        // A single error returns before any category checks, so the throwing branch below never
        // applies to it.
        if (errors.size == 1) {
            return errors[0]
        }
        // forEach also visits errors[0], so a first error with a null or PAYMENT_METHOD_ERROR
        // category throws as well.
        var controllingError = errors[0]
        errors.forEach { error ->
            when (error.category) {
                null, Category.PAYMENT_METHOD_ERROR -> {
                    throw IllegalStateException(error.toString())
                }
                // Errors are taken in list order, so an EXTERNAL_VENDOR_ERROR replaces whatever
                // came before it, including a rate-limit error.
                Category.EXTERNAL_VENDOR_ERROR -> {
                    controllingError = error
                }
                Category.AUTHENTICATION_ERROR -> {
                    controllingError = error
                    // This return leaves getControllingError itself, not just the lambda, so the
                    // first authentication error wins and later errors are never checked, even
                    // ones that would throw.
                    return controllingError
                }
                // Keep the controlling error as is.
                Category.MERCHANT_SUBSCRIPTION_ERROR -> {}
                // Example: [REFUND_ERROR, RATE_LIMIT_ERROR, INVALID_REQUEST_ERROR] starts with the
                // refund error, switches to the rate-limit error here, then keeps it at the
                // invalid-request step, so the caller returns NetworkError.
                Category.RATE_LIMIT_ERROR -> {
                    controllingError = error
                }
                Category.INVALID_REQUEST_ERROR -> {
                    // A rate-limit error already in control outranks this one; any other
                    // controlling error, including an earlier invalid-request or API error, is
                    // replaced, so the last such error wins.
                    controllingError = when (controllingError.category) {
                        Category.RATE_LIMIT_ERROR -> {
                            controllingError
                        }
                        else -> {
                            error
                        }
                    }
                }
                Category.API_ERROR -> {
                    controllingError = when (controllingError.category) {
                        Category.RATE_LIMIT_ERROR -> {
                            controllingError
                        }
                        else -> {
                            error
                        }
                    }
                }
                // Keep the controlling error as is.
                Category.REFUND_ERROR -> {}
            }
        }
        return controllingError
    }

    companion object {
        /**
         * Placeholder errors built from a category and code alone, used where no server error list
         * is available.
         */
        private val authenticationError = Error(Category.AUTHENTICATION_ERROR, Code.UNAUTHORIZED, "", "")
        private val networkError = Error(Category.API_ERROR, Code.REQUEST_TIMEOUT, "", "")
        private val serverError = Error(Category.API_ERROR, Code.INTERNAL_SERVER_ERROR, "", "")
        private val clientError = Error(Category.INVALID_REQUEST_ERROR, Code.BAD_REQUEST, "", "")
    }
}

package com.squareup.sdk.mobilepayments.services.payment

import com.squareup.sdk.mobilepayments.payment.Payment

/**
 * The result of a specific payment attempt.
 */
sealed class CreatePaymentResult {
  /**
   * Whether this is a successful payment.
   */
  fun isSuccess() = this is SuccessfulPayment

  /**
   * Whether this is an error.
   */
  fun isError() = !isSuccess()

  /**
   * simpleName is null for anonymous or local classes, so it falls back to an empty string.
   * SuccessfulPayment builds its own text on top of this through super.
   */
  override fun toString(): String = this::class.simpleName ?: ""

  /**
   * Indicates that a payment was successful.
   *
   * @param payment The [Payment] associated with the successful payment attempt.
   * @param emvData The EMV data of the payment, if any.
   * @param issuerRequestsSignature Indicates whether the issuer requests a signature.
   */
  data class SuccessfulPayment(
    val payment: Payment,
    val emvData: ByteArray?,
    val issuerRequestsSignature: Boolean
  ) : CreatePaymentResult() {
    /**
     * Output is the class name plus either the online payment id or the word "offline", for
     * example "SuccessfulPayment, PaymentId = offline". emvData and the signature flag never
     * appear in it.
     */
    override fun toString(): String {
      return super.toString() + ", PaymentId = " +
        (if (payment is Payment.OnlinePayment) payment.id else "offline")
    }

    /**
     * Overridden because a data class compares ByteArray fields by reference, so two results with
     * identical EMV bytes in separate arrays would otherwise be unequal. contentEquals treats two
     * null arrays as equal and null against non-null as unequal.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is SuccessfulPayment) return false

      if (payment != other.payment) return false
      if (!emvData.contentEquals(other.emvData)) return false
      if (issuerRequestsSignature != other.issuerRequestsSignature) return false

      return true
    }

    /**
     * Must stay consistent with equals: it hashes the array contents, not its identity, and a null
     * emvData contributes 0.
     */
    override fun hashCode(): Int {
      var result = payment.hashCode()
      result = 31 * result + (emvData?.contentHashCode() ?: 0)
      result = 31 * result + issuerRequestsSignature.hashCode()
      return result
    }
  }

  /**
   * Indicates that the payment was unsuccessful.
   */
  sealed class PaymentFailure(val errors: List<PaymentError>) : CreatePaymentResult() {
    /**
     * Indicates that additional action is required to complete the payment.
     */
    sealed class ActionRequired(theErrors: List<PaymentError>) : PaymentFailure(theErrors) {
      /**
       * Provides the server response data required to perform actions to recover.
       */
      abstract val serverResponseData: ByteArray?

      /**
       * Indicates that verification is required in order to complete the payment.
       *
       * @param theErrors The list of errors describing details about the underlying error.
       * @param serverResponseData The server response data needed to continue the payment.
       */
      data class VerificationRequired(
        private val theErrors: List<PaymentError>,
        override val serverResponseData: ByteArray
      ) : ActionRequired(theErrors) {
        // Compares the server response bytes by content, since the generated data class equality
        // would compare the array by reference.
        override fun equals(other: Any?): Boolean {
          if (this === other) return true
          // Requires the exact same class, so a VerificationRequired is never equal to a
          // MissingPinError with the same errors and bytes.
          if (other == null || this::class != other::class) return false

          other as VerificationRequired

          // theErrors is the same list passed up as errors, so this also covers the inherited
          // property.
          if (theErrors != other.theErrors) return false
          if (!serverResponseData.contentEquals(other.serverResponseData)) return false

          return true
        }

        // Hashes the array contents so that equal instances produce equal hashes.
        override fun hashCode(): Int {
          var result = theErrors.hashCode()
          result = 31 * result + serverResponseData.contentHashCode()
          return result
        }
      }

      /**
       * Indicates that a PIN is required in order to complete the payment.
       *
       * @param theErrors The list of errors describing details about the underlying error.
       * @param serverResponseData The server response data needed to continue the payment.
       */
      data class MissingPinError(
        private val theErrors: List<PaymentError>,
        override val serverResponseData: ByteArray
      ) : ActionRequired(theErrors) {
        /**
         * Compares the server response bytes by content, since the generated data class equality
         * would compare the array by reference.
         */
        override fun equals(other: Any?): Boolean {
          if (this === other) return true
          if (other == null || this::class != other::class) return false

          other as MissingPinError

          if (theErrors != other.theErrors) return false
          if (!serverResponseData.contentEquals(other.serverResponseData)) return false

          return true
        }

        /**
         * Hashes the array contents so that equal instances produce equal hashes.
         */
        override fun hashCode(): Int {
          var result = theErrors.hashCode()
          result = 31 * result + serverResponseData.contentHashCode()
          return result
        }
      }
    }

    /**
     * Indicates that the request was invalid or could not be successfully processed by the server.
     *
     * @param theErrors The list of errors describing details about the underlying error.
     */
    data class BadRequestError(
      private val theErrors: List<PaymentError>
    ) : PaymentFailure(theErrors)

    /**
     * Indicates that the signed-in account or application failed to be authenticated.
     *
     * @param theErrors The list of errors describing details about the underlying error.
     */
    data class AuthenticationError(private val theErrors: List<PaymentError>) : PaymentFailure(theErrors)

    /**
     * Indicates that the payment attempt was declined.
     *
     * @param theErrors The list of errors describing details about the underlying error.
     */
    data class Declined(private val theErrors: List<PaymentError>) : PaymentFailure(theErrors)

    /**
     * Indicates that insufficient funds are associated with the given payment.
     *
     * @param theErrors The list of errors describing details about the underlying error.
     */
    data class InsufficientFundsError(
      private val theErrors: List<PaymentError>
    ) : PaymentFailure(theErrors)

    /**
     * Indicates that an invalid location was given.
     *
     * @param theErrors The list of errors describing details about the underlying error.
     */
    data class InvalidLocation(private val theErrors: List<PaymentError>) : PaymentFailure(theErrors)

    /**
     * Indicates that a network error occurred while processing the payment.
     *
     * @param theErrors The list of errors describing details about the underlying error.
     */
    data class NetworkError(private val theErrors: List<PaymentError>) : PaymentFailure(theErrors)

    /**
     * Indicates that the authorization for a payment account has failed.
     *
     * @param theErrors The list of errors describing details about the underlying error.
     */
    data class PaymentAccountAuthorizationFailure(private val theErrors: List<PaymentError>) :
      PaymentFailure(theErrors)

    /**
     * Indicates that the payment requires the card to be inserted into the reader.
     *
     * @param theErrors The list of errors describing details about the underlying error.
     */
    data class InsertionRequired(private val theErrors: List<PaymentError>) : PaymentFailure(theErrors)

    /**
     * Indicates that an internal SDK error occurred while processing the payment.
     *
     * @param theErrors The list of errors describing details about the underlying error.
     */
    data class SdkInternalError(private val theErrors: List<PaymentError>) : PaymentFailure(theErrors)

    /**
     * Indicates that the server responded with an unknown error.
     *
     * @param theErrors The list of errors describing details about the underlying error.
     */
    data class ServerError(private val theErrors: List<PaymentError>) : PaymentFailure(theErrors)

    /**
     * Indicates that the account lacks a permission required for the desired operation.
     *
     * @param theErrors The list of errors describing details about the underlying error.
     */
    data class InsufficientPermissionsError(private val theErrors: List<PaymentError>) :
      PaymentFailure(theErrors)

    /**
     * Indicates that the payment is missing an account type.
     *
     * @param theErrors The list of errors describing details about the underlying error.
     */
    data class MissingAccountTypeError(
      private val theErrors: List<PaymentError>
    ) : PaymentFailure(theErrors)
  }
}

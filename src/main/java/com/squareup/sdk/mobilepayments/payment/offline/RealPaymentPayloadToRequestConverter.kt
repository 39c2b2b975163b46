package com.squareup.sdk.mobilepayments.payment.offline

import com.squareup.http.SquareHeaders
import com.squareup.protos.common.Header
import com.squareup.sdk.mobilepayments.authorization.OAuthTokenPII
import com.squareup.sdk.mobilepayments.authorization.StoreAndForwardUserCredentialProvider
import com.squareup.sdk.mobilepayments.payment.engine.FatalErrorReason.ClientFatalErrorReason.OfflineReason.EncryptionErrorReason
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineOutput.Result.PaymentPayload
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineOutput.Result.PaymentPayload.CompletePaymentPayload
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineOutput.Result.PaymentPayload.CreatePaymentPayload
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineOutput.Result.PaymentPayload.EmvPayload.ContactlessPayload
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineOutput.Result.PaymentPayload.EmvPayload.DipPayload
import com.squareup.settings.QueuebertStoreAndForwardUserCredential
import com.squareup.wire.Message
import javax.inject.Inject
import javax.inject.Provider

/**
 * Turns a payment that the engine could not send into the Connect v2 calls that make it on the
 * server once QueueBert takes it: each call's path and body, sent with the device's Square headers
 * and the seller's access token, and the signed credential of the user who took it. The token and
 * the credential are read at each call, so a refreshed login is used at once.
 */
internal class RealPaymentPayloadToRequestConverter @Inject constructor(
  @OAuthTokenPII private val oAuthToken: Provider<String>,
  @StoreAndForwardUserCredentialProvider
  private val userCredential: Provider<QueuebertStoreAndForwardUserCredential?>,
  private val squareHeaders: SquareHeaders,
) {

  fun convert(paymentPayload: PaymentPayload): ConversionResult {
    // A payload that only completes a payment already made online can't be stored.
    if (paymentPayload is CompletePaymentPayload) {
      return ConversionResult.Failed(EncryptionErrorReason.InvalidInput)
    }
    val token = oAuthToken.get()
    if (token.isNullOrEmpty()) return ConversionResult.Failed(EncryptionErrorReason.MissingAccessToken)
    val credential = userCredential.get()?.takeUnless { it.signed_logged_in_user.isNullOrEmpty() }
      ?: return ConversionResult.Failed(EncryptionErrorReason.MissingCreatorCredential)

    val create = Call(CREATE_PAYMENT_PATH, createRequestOf(paymentPayload))
    val calls = when (paymentPayload) {
      is CreatePaymentPayload, is ContactlessPayload -> listOf(create)
      is DipPayload.Completed -> listOf(
        create,
        Call(
          "/v2/payments/${paymentPayload.completePaymentRequest.payment_id}/complete",
          paymentPayload.completePaymentRequest
        )
      )
      is DipPayload.DelayCapture -> listOf(
        create,
        Call(
          "/v2/payments/${paymentPayload.setEmvDataRequest.payment_id}/emv_data",
          paymentPayload.setEmvDataRequest
        )
      )
      is CompletePaymentPayload -> error("refused above")
    }
    val headers = squareHeaders.createMutableHeaderList().apply {
      add(Header.Builder().name("Authorization").value("Bearer $token").build())
    }
    return ConversionResult.Converted(PaymentRequest(calls, headers, credential))
  }

  private fun createRequestOf(paymentPayload: PaymentPayload) = when (paymentPayload) {
    is CreatePaymentPayload -> paymentPayload.createPaymentRequest
    is ContactlessPayload -> paymentPayload.createPaymentRequest
    is DipPayload -> paymentPayload.createPaymentRequest
    is CompletePaymentPayload -> error("A complete payload has no create request")
  }

  /** The calls that make the payment, in order, and what they are sent with. */
  data class PaymentRequest(
    val calls: List<Call>,
    val headers: List<Header>,
    val storeAndForwardUserCredential: QueuebertStoreAndForwardUserCredential,
  )

  /** One POST to the Connect v2 payments API: its path and its JSON body. */
  data class Call(val path: String, val body: Message<*, *>)

  sealed class ConversionResult {
    data class Converted(val request: PaymentRequest) : ConversionResult()

    data class Failed(val reason: EncryptionErrorReason) : ConversionResult()
  }

  private companion object {
    const val CREATE_PAYMENT_PATH = "/v2/payments"
  }
}

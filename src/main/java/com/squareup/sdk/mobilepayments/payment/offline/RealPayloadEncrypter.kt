package com.squareup.sdk.mobilepayments.payment.offline

import com.squareup.gson.GsonModule
import com.squareup.payment.offline.RealQueuebertPaymentEncrypter
import com.squareup.sdk.mobilepayments.authorization.RealMerchantAuthCodeManager
import com.squareup.sdk.mobilepayments.authorization.RealMerchantAuthCodeManager.MerchantAuthCode
import com.squareup.sdk.mobilepayments.payment.engine.FatalErrorReason.ClientFatalErrorReason.OfflineReason.EncryptionErrorReason
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineOutput.Result.PaymentPayload
import com.squareup.sdk.mobilepayments.payment.offline.PayloadEncrypter.EncryptionResult
import com.squareup.sdk.mobilepayments.payment.offline.RealPaymentPayloadToRequestConverter.ConversionResult
import com.squareup.sdk.mobilepayments.payment.offline.RealPaymentPayloadToRequestConverter.PaymentRequest
import com.squareup.sdk.mobilepayments.shared.ManualEntryEncryptionKey
import javax.inject.Inject
import javax.inject.Provider

/**
 * Seals a payment taken offline: the Connect v2 calls that make it (as JSON), signed with the
 * merchant auth code of those calls, with the location and merchant it was taken for and the id of
 * the key that keyed-in card data is encrypted for, all encrypted for QueueBert with the account's
 * current QueueBert key.
 */
internal class RealPayloadEncrypter @Inject constructor(
  private val converter: RealPaymentPayloadToRequestConverter,
  private val merchantAuthCodeManager: RealMerchantAuthCodeManager,
  private val queuebertPaymentEncrypter: RealQueuebertPaymentEncrypter,
  @ManualEntryEncryptionKey private val manualEntryEncryptionKey: Provider<String>,
) : PayloadEncrypter {

  override fun encrypt(
    paymentPayload: PaymentPayload,
    unitToken: String,
    merchantToken: String
  ): EncryptionResult {
    val request = when (val converted = converter.convert(paymentPayload)) {
      is ConversionResult.Failed -> return EncryptionResult.Failed(converted.reason)
      is ConversionResult.Converted -> converted.request
    }
    val requestJson = try {
      gson.toJson(request)
    } catch (e: RuntimeException) {
      return EncryptionResult.Failed(EncryptionErrorReason.SerializationFailed)
    }
    val authCode = merchantAuthCodeManager.merchantAuthCode(requestJson.toByteArray())
      ?: return EncryptionResult.Failed(EncryptionErrorReason.MissingMerchantAuthCode)
    val sealed = SealedPayment(request, authCode, unitToken, merchantToken, manualEntryEncryptionKey.get())
    val payment = queuebertPaymentEncrypter.encrypt(gson.toJson(sealed).toByteArray())
      ?: return EncryptionResult.Failed(EncryptionErrorReason.MissingEncryptionToken)
    return EncryptionResult.Encrypted(payment)
  }

  /** What QueueBert opens: the calls, the merchant's signature of them and whose payment it is. */
  private data class SealedPayment(
    val request: PaymentRequest,
    val merchantAuthCode: MerchantAuthCode,
    val unitToken: String,
    val merchantToken: String,
    val manualEntryEncryptionKeyId: String,
  )

  private companion object {
    val gson = GsonModule.provideWireGson()
  }
}

package com.squareup.sdk.mobilepayments.payment.offline

import com.squareup.protos.client.store_and_forward.v2payments.StoreAndForwardV2Payment
import com.squareup.sdk.mobilepayments.payment.engine.FatalErrorReason.ClientFatalErrorReason.OfflineReason.EncryptionErrorReason
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineOutput.Result.PaymentPayload

/** Seals a payment taken offline for QueueBert, which alone can open it once it is uploaded. */
internal interface PayloadEncrypter {
  /** The payment of [paymentPayload] taken for the given location and merchant, sealed. */
  fun encrypt(paymentPayload: PaymentPayload, unitToken: String, merchantToken: String): EncryptionResult

  sealed class EncryptionResult {
    data class Encrypted(val payment: StoreAndForwardV2Payment) : EncryptionResult()

    data class Failed(val reason: EncryptionErrorReason) : EncryptionResult()
  }
}

package com.squareup.qrpushpayments.buyerlink

import com.squareup.protos.client.push.GetBuyerAuthUrlResponse
import com.squareup.qrpushpayments.PushPaymentType
import com.squareup.receiving.SuccessOrFailure
import io.reactivex.Single
import okio.ByteString
import org.threeten.bp.Duration

/** Turns the server's buyer-link answer into the QR image the buyer scans. */
interface QrCodeHelper {
  suspend fun loadQrImage(
    response: Single<SuccessOrFailure<GetBuyerAuthUrlResponse>>,
    type: PushPaymentType
  ): QrCodeResponse

  sealed class QrCodeResponse {
    /** [qrCode] is the image (PNG), [url] what it encodes, valid for [expiration]. */
    class Success(val qrCode: ByteString?, val url: String, val expiration: Duration) : QrCodeResponse()

    class Failure(val reason: QrCodeErrorReason) : QrCodeResponse() {
      enum class QrCodeErrorReason {
        NETWORK_ERROR,
        SERVER_ERROR,
        CLIENT_ERROR,
        SESSION_EXPIRED,
        QR_CODE_GENERATION_ERROR
      }
    }
  }
}

/*
 * Turns a pending buyer-auth-URL request into a QR image result for a push payment type.
 * loadQrImage suspends on the Rx Single. On success it picks the URL and the expiration, then
 * follows the type's QrRendering property. For Remote it passes through the server-rendered
 * qr_code bytes; for Local it generates the image on the device. On failure it logs the received
 * response and maps its error into a QrCodeErrorReason. It is bound as the QrCodeHelper
 * implementation in activity scope.
 */
package com.squareup.qrpushpayments.buyerlink

import com.squareup.dagger.ActivityScope
import com.squareup.protos.client.push.GetBuyerAuthUrlResponse
import com.squareup.qrcodegenerator.QrCodeGenerator
import com.squareup.qrcodegenerator.service.QrCodeResult
import com.squareup.qrpushpayments.PushPaymentType
import com.squareup.qrpushpayments.PushPaymentTypeProperties
import com.squareup.qrpushpayments.PushPaymentTypePropertiesFactory
import com.squareup.receiving.ReceivedResponse
import com.squareup.receiving.SuccessOrFailure
import io.reactivex.Single
import javax.inject.Inject
import kotlinx.coroutines.rx2.await
import logcat.LogPriority
import logcat.logcat
import okio.ByteString.Companion.toByteString
import org.threeten.bp.Duration
import shadow.com.squareup.anvil.annotations.ContributesBinding

@ContributesBinding(ActivityScope::class)
class RealQrCodeHelper
@Inject constructor(
  private val qrCodeGenerator: QrCodeGenerator,
  private val propertiesFactory: PushPaymentTypePropertiesFactory
) : QrCodeHelper {
  override suspend fun loadQrImage(
    response: Single<SuccessOrFailure<GetBuyerAuthUrlResponse>>,
    type: PushPaymentType
  ): QrCodeHelper.QrCodeResponse {
    val properties = propertiesFactory.propertiesFor(type)

    when (val authResponse = response.await()) {
      is SuccessOrFailure.HandleSuccess -> {
        val getBuyerAuthUrlResponse = authResponse.response
        val expiresIn = getBuyerAuthUrlResponse.expires_in
        // A missing expires_in falls back to DEFAULT_QR_EXPIRATION. When it is present, it is
        // converted through the seconds extension.
        val expiration = expiresIn?.seconds ?: DEFAULT_QR_EXPIRATION

        // Falls back to the auth URL when no customizable QR image URL is provided.
        val url = if (getBuyerAuthUrlResponse.cash_app_customizable_qr_image_url.isNullOrEmpty()) {
          getBuyerAuthUrlResponse.auth_url
        } else {
          getBuyerAuthUrlResponse.cash_app_customizable_qr_image_url
        }

        // Both branches return the same URL and expiration; only the image source differs. If the
        // response carries neither URL, url!! throws NullPointerException.
        return when (val rendering = properties.qrRendering) {
          is PushPaymentTypeProperties.QrRendering.Remote -> QrCodeHelper.QrCodeResponse.Success(
              getBuyerAuthUrlResponse.qr_code,
              url!!,
              expiration
          )

          is PushPaymentTypeProperties.QrRendering.Local -> {
            // The generator returns an Rx Single. Awaiting it suspends the coroutine until the
            // image is built, and the appearance comes from the payment type's Local rendering
            // settings.
            val result = qrCodeGenerator.generate(url!!, rendering.appearance)
                .await()
            when (result) {
              is QrCodeResult.Success -> QrCodeHelper.QrCodeResponse.Success(
                  result.qrCode.toByteString(),
                  url!!,
                  expiration
              )

              is QrCodeResult.Failure -> {
                // The failure reason is only logged. Callers receive just the generic
                // QR_CODE_GENERATION_ERROR.
                logcat(LogPriority.ERROR) { "Error generating QR code: ${result.reason}" }
                QrCodeHelper.QrCodeResponse.Failure(
                    QrCodeHelper.QrCodeResponse.Failure.QrCodeErrorReason.QR_CODE_GENERATION_ERROR
                )
              }
            }
          }
        }
      }

      is SuccessOrFailure.ShowFailure -> {
        // The received response is logged before it is mapped, so the log keeps more detail than
        // the returned reason carries.
        logcat(LogPriority.ERROR) {
          "Error getting QR code: ${(authResponse as SuccessOrFailure.ShowFailure<*>).received}"
        }

        // Network, server, client and session-expired errors each map to their matching reason. A
        // Rejected Okay response is reported as SERVER_ERROR. An Accepted response is not expected
        // under ShowFailure, and reaching it throws IllegalStateException.
        return QrCodeHelper.QrCodeResponse.Failure(
            when (val received = authResponse.received) {
              is ReceivedResponse.Error -> when (received) {
                ReceivedResponse.Error.NetworkError ->
                  QrCodeHelper.QrCodeResponse.Failure.QrCodeErrorReason.NETWORK_ERROR

                is ReceivedResponse.Error.ServerError ->
                  QrCodeHelper.QrCodeResponse.Failure.QrCodeErrorReason.SERVER_ERROR

                is ReceivedResponse.Error.ClientError ->
                  QrCodeHelper.QrCodeResponse.Failure.QrCodeErrorReason.CLIENT_ERROR

                is ReceivedResponse.Error.SessionExpired ->
                  QrCodeHelper.QrCodeResponse.Failure.QrCodeErrorReason.SESSION_EXPIRED
              }

              is ReceivedResponse.Okay -> when (received) {
                is ReceivedResponse.Okay.Rejected ->
                  QrCodeHelper.QrCodeResponse.Failure.QrCodeErrorReason.SERVER_ERROR

                is ReceivedResponse.Okay.Accepted ->
                  error("Accepted ReceivedResponse should never map to ShowFailure")
              }
            }
        )
      }
    }
  }

  companion object {
    /**
     * This is the 90-second lifetime applied to the QR code when the auth response gives no
     * expires_in.
     */
    val DEFAULT_QR_EXPIRATION: Duration = 90.seconds
  }
}

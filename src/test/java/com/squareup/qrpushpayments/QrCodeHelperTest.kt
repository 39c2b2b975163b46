/*
 * Feeds RealQrCodeHelper fixed server answers wrapped in Single.just and checks the QrCodeResponse
 * it builds. A Cash App link is drawn locally by a RealQrCodeGenerator on trampoline schedulers.
 * The multi-wallet code is the response's qr_code passed through. Each kind of failed answer maps
 * to a QrCodeErrorReason. The suspend loadQrImage runs inside runBlocking, so each call finishes
 * before its assertions run.
 */
package com.squareup.qrpushpayments

import android.graphics.BitmapFactory
import com.squareup.protos.client.push.GetBuyerAuthUrlResponse
import com.squareup.qrcodegenerator.MemoryQrCodeCache
import com.squareup.qrcodegenerator.RealQrCodeGenerator
import com.squareup.qrcodegenerator.service.SquareQrCodeService
import com.squareup.qrpushpayments.buyerlink.QrCodeHelper.QrCodeResponse
import com.squareup.qrpushpayments.buyerlink.QrCodeHelper.QrCodeResponse.Failure.QrCodeErrorReason
import com.squareup.qrpushpayments.buyerlink.RealQrCodeHelper
import com.squareup.receiving.ReceivedResponse
import com.squareup.receiving.SuccessOrFailure
import com.squareup.util.bitmap.RealBitmapConverter
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.runBlocking
import okio.ByteString.Companion.encodeUtf8
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.threeten.bp.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class QrCodeHelperTest {
  private val helper = RealQrCodeHelper(
    RealQrCodeGenerator(object : SquareQrCodeService {}, RealBitmapConverter, Schedulers.trampoline(), Schedulers.trampoline(), MemoryQrCodeCache(RuntimeEnvironment.getApplication())), PushPaymentTypePropertiesFactory(RuntimeEnvironment.getApplication().resources)
  )

  private fun load(answer: SuccessOrFailure<GetBuyerAuthUrlResponse>, type: PushPaymentType) =
    runBlocking { helper.loadQrImage(Single.just(answer), type) }

  @Test fun cashAppLinkIsDrawnHereAndExpiresAsTheServerSays() {
    // The response carries both auth_url and a Cash App image URL, so the test can show which one
    // the helper uses.
    val response = GetBuyerAuthUrlResponse(
      auth_url = "https://127.0.0.1/auth/1", expires_in = 30,
      cash_app_customizable_qr_image_url = "https://127.0.0.1/cash/1"
    )
    val result = load(SuccessOrFailure.HandleSuccess(response), PushPaymentType.CashApp) as QrCodeResponse.Success
    // The Cash App answer uses cash_app_customizable_qr_image_url, not auth_url.
    assertEquals("https://127.0.0.1/cash/1", result.url)
    // expires_in is read as seconds: 30 gives Duration.ofSeconds(30).
    assertEquals(Duration.ofSeconds(30), result.expiration)
    val png = result.qrCode!!.toByteArray()
    // The bytes must decode as an image, which shows the helper drew the code itself.
    assertNotNull(BitmapFactory.decodeByteArray(png, 0, png.size))
  }

  @Test fun multiWalletCodeIsTheServersImageWithTheDefaultExpiry() {
    // These bytes are not an image. They are expected back unchanged, so the multi-wallet path
    // passes qr_code through without decoding it.
    val image = "png-bytes".encodeUtf8()
    val response = GetBuyerAuthUrlResponse(auth_url = "https://127.0.0.1/auth/2", qr_code = image)
    val result = load(SuccessOrFailure.HandleSuccess(response), PushPaymentType.MultiQrCode) as QrCodeResponse.Success
    assertEquals(image, result.qrCode)
    assertEquals("https://127.0.0.1/auth/2", result.url)
    // With no expires_in in the response, the helper falls back to DEFAULT_QR_EXPIRATION.
    assertEquals(RealQrCodeHelper.DEFAULT_QR_EXPIRATION, result.expiration)
  }

  @Test fun failuresMapToReasons() {
    // Both the 503 server error and an Okay-but-Rejected answer map to SERVER_ERROR. Only network,
    // client and session failures have reasons of their own.
    val cases = mapOf(
      ReceivedResponse.Error.NetworkError to QrCodeErrorReason.NETWORK_ERROR,
      ReceivedResponse.Error.ServerError(503) to QrCodeErrorReason.SERVER_ERROR,
      ReceivedResponse.Error.ClientError<GetBuyerAuthUrlResponse>(null, 400) to QrCodeErrorReason.CLIENT_ERROR,
      ReceivedResponse.Error.SessionExpired<GetBuyerAuthUrlResponse>(null) to QrCodeErrorReason.SESSION_EXPIRED,
      ReceivedResponse.Okay.Rejected(GetBuyerAuthUrlResponse()) to QrCodeErrorReason.SERVER_ERROR,
    )
    for ((received, reason) in cases) {
      // Every case uses CashApp, so only the failure kind changes the reason.
      val result = load(SuccessOrFailure.ShowFailure(received), PushPaymentType.CashApp) as QrCodeResponse.Failure
      assertEquals(reason, result.reason)
    }
    // An empty link cannot be drawn.
    val empty = load(SuccessOrFailure.HandleSuccess(GetBuyerAuthUrlResponse(auth_url = "")), PushPaymentType.CashApp)
    // A successful answer whose link is empty still fails, with QR_CODE_GENERATION_ERROR rather
    // than a server reason.
    assertEquals(QrCodeErrorReason.QR_CODE_GENERATION_ERROR, (empty as QrCodeResponse.Failure).reason)
  }
}

/*
 * Runs a buyer's push-payment QR code end to end against SquareServer.
 * RealPushPaymentServiceHelper, built by its generated factory over a Retrofit PushPaymentService,
 * asks the server for the buyer link. RealQrCodeHelper then turns that answer into a
 * QrCodeResponse. server.pushPayments records each request by transaction id, so tests can check
 * the amount, currency and image size that were asked for. Its expiresInSeconds and
 * pollIntervalSeconds settings show up as the code's expiry and the status poll interval. The last
 * test polls the buyer status until opening the link with a wallet parameter makes the server name
 * the buyer.
 */
package com.squareup.qrpushpayments

import com.squareup.qrcodegenerator.MemoryQrCodeCache
import com.squareup.qrcodegenerator.RealQrCodeGenerator
import com.squareup.qrcodegenerator.service.SquareQrCodeService
import com.squareup.qrpushpayments.buyerlink.QrCodeHelper.QrCodeResponse
import com.squareup.qrpushpayments.buyerlink.RealQrCodeHelper
import com.squareup.qrpushpayments.qrcode.PushPaymentServiceRequestFactory_Factory
import com.squareup.qrpushpayments.service.PushPaymentService
import com.squareup.qrpushpayments.service.RealPushPaymentServiceHelper_Factory
import com.squareup.qrpushpayments.state.FetchPushPaymentStatusRequester_Factory
import com.squareup.qrpushpayments.state.PushPaymentBuyer
import com.squareup.qrpushpayments.state.PushPaymentStatusSettingsManager_Factory
import com.squareup.qrpushpayments.state.RealPushPaymentBuyerLinkHelper_Factory
import com.squareup.receiving.FailureMessageFactory
import com.squareup.sdk.mobilepayments.payment.CurrencyCode
import com.squareup.sdk.mobilepayments.payment.Money
import com.squareup.server.StandardResponseCallAdapterFactory
import com.squareup.util.Res
import com.squareup.util.bitmap.RealBitmapConverter
import io.reactivex.schedulers.Schedulers
import java.io.ByteArrayInputStream
import java.net.URL
import javax.imageio.ImageIO
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import retrofit2.converter.wire.WireConverterFactory
import squareserver.SquareServer

/**
 * The QR code a buyer scans to pay a push payment: the link asked of the push payment service (the
 * server stand-in) through the service helper as its factory builds it, drawn by the app (Cash App)
 * or by the server (the multi-wallet code).
 */
@RunWith(RobolectricTestRunner::class)
class QrPushPaymentTest {
  /**
   * This 60 s is the value the Cash App code's expiration is checked against.
   */
  private val server = SquareServer().apply { pushPayments.expiresInSeconds = 60 }
  /**
   * Wire converts the proto bodies. The standard call adapter shapes each result so
   * getBuyerAuthUrl's answer can go straight into loadQrImage.
   */
  private val service = Retrofit.Builder()
    .baseUrl(server.url)
    .addConverterFactory(WireConverterFactory.create())
    .addCallAdapterFactory(StandardResponseCallAdapterFactory())
    .build()
    .create(PushPaymentService::class.java)
  /**
   * Shared by the service helper and the QR helper, so both read the same per-type properties.
   */
  private val properties = PushPaymentTypePropertiesFactory(RuntimeEnvironment.getApplication().resources)
  private val helper = RealPushPaymentServiceHelper_Factory.newInstance(
    service, PushPaymentServiceRequestFactory_Factory.newInstance(service), properties
  )
  /**
   * Both schedulers are trampoline, so local drawing happens on the calling thread.
   */
  private val qrCodes = RealQrCodeHelper(RealQrCodeGenerator(object : SquareQrCodeService {}, RealBitmapConverter, Schedulers.trampoline(), Schedulers.trampoline(), MemoryQrCodeCache(RuntimeEnvironment.getApplication())), properties)

  /**
   * Closing the server ends each test's server. One test also closes it early to cut the
   * connection.
   */
  @After fun tearDown() = server.close()

  /**
   * Asks the server for the link and converts the answer, both inside runBlocking, so the result
   * is final when this returns.
   */
  private fun qrCode(amount: Long, type: PushPaymentType, transactionId: String) = runBlocking {
    qrCodes.loadQrImage(helper.getBuyerAuthUrl(Money(amount, CurrencyCode.USD), type, transactionId), type)
  }

  @Test fun buyerGetsTheQrCodeOfThePaymentsLink() {
    val cashApp = qrCode(1_500, PushPaymentType.CashApp, "tx-1") as QrCodeResponse.Success
    // getValue fails the test if the server never saw a request for this transaction id.
    val asked = server.pushPayments.transactions.getValue("tx-1")
    assertEquals(1_500L, asked.amount)
    assertEquals("USD", asked.currency_code)
    // The link the app draws is the server's pay URL for this transaction.
    assertTrue(cashApp.url.endsWith("/push-payments/pay/tx-1"))
    // 60 s set on the server above comes back as the code's expiration.
    assertEquals(60L, cashApp.expiration.seconds)
    // The app draws the Cash App code itself: the server was not asked for an image.
    assertEquals(null, asked.qr_code_size)
    assertTrue(cashApp.qrCode!!.size > 0)

    // The multi-wallet code is the server's image, in the size asked for.
    val multi = qrCode(800, PushPaymentType.MultiQrCode, "tx-2") as QrCodeResponse.Success
    // ImageIO decodes the server's PNG on the JVM. Its width must equal the qr_code_size the
    // request carried.
    val image = ImageIO.read(ByteArrayInputStream(multi.qrCode!!.toByteArray()))
    assertEquals(server.pushPayments.transactions.getValue("tx-2").qr_code_size, image.width)
  }

  @Test fun refusedOrUnreachableServiceGivesNoQrCode() {
    // An amount of 0 is refused by the server, which gives CLIENT_ERROR.
    assertEquals(
      QrCodeResponse.Failure.QrCodeErrorReason.CLIENT_ERROR,
      (qrCode(0, PushPaymentType.CashApp, "tx-3") as QrCodeResponse.Failure).reason
    )
    // With the server closed the connection fails, so the same call now gives NETWORK_ERROR.
    server.close()
    assertEquals(
      QrCodeResponse.Failure.QrCodeErrorReason.NETWORK_ERROR,
      (qrCode(100, PushPaymentType.CashApp, "tx-4") as QrCodeResponse.Failure).reason
    )
  }

  @Test fun theBuyerIsKnownOnceTheirWalletOpensTheLink() = runBlocking {
    // A 1 s poll interval keeps the wait for the buyer short.
    server.pushPayments.pollIntervalSeconds = 1
    val settings = PushPaymentStatusSettingsManager_Factory.newInstance(helper)
    val buyerLinks = RealPushPaymentBuyerLinkHelper_Factory.newInstance(
      helper, FetchPushPaymentStatusRequester_Factory.newInstance(), settings,
      FailureMessageFactory(object : Res { override val resources = RuntimeEnvironment.getApplication().resources }),
      Schedulers.computation()
    )
    val link = (qrCode(2_000, PushPaymentType.MultiQrCode, "tx-5") as QrCodeResponse.Success).url
    // Before the link is opened there is no buyer. withTimeoutOrNull gives null after 1.5 s
    // instead of throwing.
    assertNull(withTimeoutOrNull(1_500) { buyerLinks.buyerFor("tx-5", PushPaymentType.MultiQrCode).first() })
    // By now the settings hold the server's 1 s interval, converted to 1,000 ms.
    assertEquals(1_000L, settings.pollIntervalMillis)

    // A GET with wallet=PayPay is what tells the server which wallet opened the link.
    URL("$link?wallet=PayPay").readBytes()
    // Within 5 s a poll reports the buyer as the PayPay wallet.
    assertEquals(
      PushPaymentBuyer.MultiQrCodeBuyer(DigitalWallet.PayPay),
      withTimeout(5_000) { buyerLinks.buyerFor("tx-5", PushPaymentType.MultiQrCode).first() }
    )
  }
}

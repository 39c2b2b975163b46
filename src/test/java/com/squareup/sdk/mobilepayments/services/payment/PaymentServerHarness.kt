/*
 * Builds the pieces the payment tests share: a SquareServer that accepts token-1 for location L1,
 * messengers wired over OkHttp and Retrofit to that server, the request factory, create-payment
 * parameters and two card sources. Every HTTP attempt a messenger makes passes its interceptor and
 * adds one to calls, so retries show in the count. Tests own the server and must close it.
 */
package com.squareup.sdk.mobilepayments.services.payment

import android.location.Location
import com.squareup.deviceid.DeviceId
import com.squareup.deviceid.DeviceIdProvider
import com.squareup.devicename.DeviceNameSettings
import com.squareup.gson.GsonModule
import com.squareup.location.LocationProvider
import com.squareup.sdk.mobilepayments.firstparty.payment.PaymentAttribution
import com.squareup.sdk.mobilepayments.payment.CurrencyCode
import com.squareup.sdk.mobilepayments.payment.InputMethod
import com.squareup.sdk.mobilepayments.payment.Money
import com.squareup.sdk.mobilepayments.payment.PaymentParameters
import com.squareup.sdk.mobilepayments.shared.DateTimeFormat
import com.squareup.sdk.mobilepayments.shared.MerchantLocationProvider
import com.squareup.server.StandardResponseCallAdapterFactory
import com.squareup.services.payment.PaymentServiceModule_Companion_ConnectV2PaymentServiceFactory
import com.squareup.services.payment.SimplePaymentService_Factory
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import squareserver.SquareServer

/**
 * The server stand-in with one access token (for location L1), and the payment messenger the way
 * the SDK's graph builds it: SimplePaymentService over the Retrofit ConnectV2PaymentService (JSON, as
 * the SDK's Retrofit speaks), the request factory, Base64.
 */
internal class PaymentServerHarness {
  val server = SquareServer().apply { payments.accessTokens["token-1"] = "L1" }

  /** HTTP calls made, retries included. */
  val calls = AtomicInteger()

  /**
   * Each call builds its own client, so the token and the read timeout apply to that messenger
   * alone. A token other than token-1 is unknown to the server. Schedulers.computation runs the
   * calls off the caller's thread, and tests wait on them with blockingGet.
   */
  fun messenger(token: String = "token-1", timeoutMillis: Long = 5_000): PaymentServiceMessenger {
    val client = OkHttpClient.Builder()
      .readTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
      .addInterceptor { chain ->
        calls.incrementAndGet()
        // The count is taken before the request proceeds, so an attempt that later times out or
        // fails is still counted.
        chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer $token").build())
      }
      .build()
    // Gson with the Wire type adapters, so protobuf messages travel as JSON.
    val retrofit = Retrofit.Builder()
      .baseUrl(server.url)
      .client(client)
      .addConverterFactory(GsonConverterFactory.create(GsonModule.provideWireGson()))
      .addCallAdapterFactory(StandardResponseCallAdapterFactory())
      .build()
    val service = PaymentServiceModule_Companion_ConnectV2PaymentServiceFactory.connectV2PaymentService(retrofit)
    val requests = requestFactory()
    // The same request factory that requestFactory gives is used to build the messenger's create
    // requests.
    return ConnectPaymentServiceMessenger_Factory.newInstance(
      SimplePaymentService_Factory.newInstance(service), RealBase64Encoder(), requests, Schedulers.computation()
    )
  }

  /** The request factory as the SDK's graph makes it, for device-1 named "Back seat", with no authorized location. */
  fun requestFactory(): CreatePaymentRequestFactory = CreatePaymentRequestFactory_Factory.newInstance(
    RealBase64Encoder(),
    WireJsonSerializer(GsonModule.provideWireGson()),
    object : LocationProvider {
      // Both location providers return null, so the request factory gets no location from the
      // device or from the merchant.
      override fun getLocation(): Location? = null
    },
    object : MerchantLocationProvider {
      override fun merchantLocationId(): String? = null
    },
    object : DeviceIdProvider {
      // The installation id is device-1 whatever the useSharedInstallationId flag says.
      override fun getDeviceId(useSharedInstallationId: Boolean) = DeviceId.InstallationId("device-1")
    },
    "install-1",
    object : DeviceNameSettings {
      override fun get() = "Back seat"
      override fun set(newDeviceName: String) = Unit
      override fun getFallbackDeviceName() = "Tablet"
      override fun getModelManufacturer() = "Robolectric"
    },
    DateTimeFormat(),
    "6.0.0",
    60000
  )

  /** A first-party (REGISTER_POS: one retry) payment of [amount] cents from [source]. */
  fun parameters(
    source: CreatePaymentParameters.SourceDataParameters,
    amount: Long = 1_250,
    key: String = "key-$amount-${source.inputMethod}",
    locationId: String? = null,
  ) = CreatePaymentParameters(
    processOffline = false,
    apiParameters = PaymentParameters.Builder(Money(amount, CurrencyCode.USD), key)
      .autocomplete(true)
      .locationId(locationId)
      .build(),
    attribution = PaymentAttribution(listOf("REGISTER_POS")),
    cardPresentOptions = CreatePaymentParameters.CardPresentOptions(true, CreatePaymentParameters.FallbackType.NONE),
    sourceDataParameters = source
  )

  /** A Visa chip card and a Mastercard swiped, as track 2 data. */
  val chip = CreatePaymentParameters.SourceDataParameters.forEmv(
    InputMethod.CHIP, ";4111111111111111=2812".toByteArray(), ReaderType.R12
  )
  /**
   * Read by an R4. In the messenger tests this swipe completes at once and asks for a signature,
   * while the chip payment stops at APPROVED and waits for EMV data.
   */
  val swipe = CreatePaymentParameters.SourceDataParameters.forSwipe(
    ";5500000000000004=2705".toByteArray(), ReaderType.R4
  )
}

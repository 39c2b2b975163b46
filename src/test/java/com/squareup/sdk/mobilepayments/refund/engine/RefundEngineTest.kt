/*
 * Exercises the real refund engine against a SquareServer over HTTP. A test first creates a
 * payment through the same Retrofit instance with payment(); run() then starts a fresh workflow
 * runtime on a single background thread, and await() polls the shared outputs list until the
 * wanted output arrives. For EBT refunds, the engine's destination child returns whatever
 * destination holds when its worker starts, so a test sets it before calling run. Tests that run
 * several refunds clear outputs between runs and give each run a distinct idempotency key; earlier
 * runtimes keep running until tearDown cancels the scope.
 */
package com.squareup.sdk.mobilepayments.refund.engine

import com.squareup.analytics.Analytics
import com.squareup.cardreader.CardreaderType
import com.squareup.eventstream.v1.EventStreamEvent
import com.squareup.posencryption.HieroglyphPinData
import com.squareup.protos.connect.v2.CashPaymentDetails
import com.squareup.protos.connect.v2.CreatePaymentRequest
import com.squareup.protos.connect.v2.common.Currency
import com.squareup.protos.connect.v2.resources.Error.Code
import com.squareup.sdk.mobilepayments.cardreader.ReadCardOutput
import com.squareup.sdk.mobilepayments.payment.Card
import com.squareup.sdk.mobilepayments.payment.CurrencyCode
import com.squareup.sdk.mobilepayments.payment.Money
import com.squareup.sdk.mobilepayments.payment.PaymentProcessingFee
import com.squareup.sdk.mobilepayments.refund.PaymentRefund
import com.squareup.sdk.mobilepayments.refund.RefundParameters
import com.squareup.sdk.mobilepayments.refund.engine.RefundEngineOutput.Event.RetryableError.RetryableErrorReason
import com.squareup.sdk.mobilepayments.services.payment.CreatePaymentParameters.EbtAccountType
import com.squareup.sdk.mobilepayments.services.payment.RealBase64Encoder
import com.squareup.sdk.mobilepayments.shared.analytics.MobilePaymentsSdkAnalytics
import com.squareup.server.StandardResponseCallAdapterFactory
import com.squareup.services.payment.ConnectV2PaymentService
import com.squareup.services.refund.ConnectV2RefundService
import com.squareup.services.refund.SimpleRefundService_Factory
import com.squareup.workflow1.StatelessWorkflow
import com.squareup.workflow1.Worker
import com.squareup.workflow1.action
import com.squareup.workflow1.renderWorkflowIn
import com.squareup.workflow1.runningWorker
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.wire.WireConverterFactory
import squareserver.SquareServer

/**
 * The refund engine as its factory builds it (the refund call on SimpleRefundService over the
 * Retrofit ConnectV2RefundService) against the server stand-in's refunds API: card-not-present
 * refunds, the EBT path (destination card collected, then refunded to it), and how each refusal or
 * outage ends the refund. (In Robolectric: OkHttp on the plain JVM would set up Conscrypt without
 * Android and break the later Robolectric tests' HTTPS provider in this JVM.)
 */
@RunWith(RobolectricTestRunner::class)
class RefundEngineTest {
  /**
   * Registers token-1; the interceptor below sends it as a Bearer token on every request.
   */
  private val server = SquareServer().apply { payments.accessTokens["token-1"] = "L1" }
  /**
   * One background thread runs the workflow runtimes, so tests poll instead of reading renderings
   * directly; tearDown closes it.
   */
  private val dispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
  private val scope = CoroutineScope(dispatcher)
  /**
   * Analytics events are kept so tests can assert which ones were logged.
   */
  private val events = CopyOnWriteArrayList<EventStreamEvent>()
  private val analytics = MobilePaymentsSdkAnalytics(object : Analytics {
    override fun logEvent(event: EventStreamEvent) {
      events += event
    }
  })
  /**
   * Shared by payment() and the engine's refund service. Wire converts the proto messages, and the
   * standard response call adapter provides awaitReceived.
   */
  private val retrofit = Retrofit.Builder()
    .baseUrl(server.url)
    .client(
      OkHttpClient.Builder()
        .addInterceptor { chain ->
          chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer token-1").build())
        }
        .build()
    )
    .addConverterFactory(WireConverterFactory.create())
    .addCallAdapterFactory(StandardResponseCallAdapterFactory())
    .build()

  /** The card the EBT destination step reads (swiped, with the PIN entered), or its cancel. */
  private var destination: EbtDestinationWorkflowOutput = EbtDestinationWorkflowOutput.Canceled

  /**
   * EBT destination child: on each render it runs a one-shot worker that emits the current
   * destination and forwards it as output, while rendering a swipe prompt with no attempts and a
   * no-op handler.
   */
  private val ebtDestination = object :
    StatelessWorkflow<InternalRefundParameters, EbtDestinationWorkflowOutput, EbtDestinationWorkflowRendering>(),
    EbtDestinationWorkflow {
    override fun render(
      renderProps: InternalRefundParameters,
      context: RenderContext<InternalRefundParameters, EbtDestinationWorkflowOutput>
    ): EbtDestinationWorkflowRendering {
      // Worker.from reads destination when the worker starts, not when the object is built; the
      // constant key keeps the worker from restarting on re-render.
      context.runningWorker(Worker.from { destination }, "card") { action("read") { setOutput(it) } }
      return EbtDestinationWorkflowRendering.CollectingSwipeRendering(0) {}
    }
  }

  /**
   * The refund call goes through SimpleRefundService over the Retrofit refund service; only the
   * EBT destination child is the local workflow above.
   */
  private val engine = RealRefundEngine_Factory.newInstance(
    CreateRefundCallWorkflow(SimpleRefundService_Factory.newInstance(retrofit.create(ConnectV2RefundService::class.java))),
    ebtDestination,
    RealBase64Encoder(),
    analytics,
    RefundEngineActionFactory(analytics)
  )

  /**
   * Collects the outputs of every runtime started by run(); tests clear it before a new run so
   * that await sees only that run.
   */
  private val outputs = CopyOnWriteArrayList<RefundEngineOutput>()

  /**
   * Cancels the runtimes before closing the dispatcher they run on, then shuts the server down.
   */
  @After fun tearDown() {
    scope.cancel()
    dispatcher.close()
    server.close()
  }

  /**
   * Creates a payment on the server and returns its id: a cash payment when cardTrack is null,
   * otherwise a card-present swipe with the track Base64-encoded. The idempotency key is built
   * from total and cardTrack, so equal arguments give the same key.
   */
  private fun payment(total: Long, cardTrack: String? = null): String = runBlocking {
    val money = com.squareup.protos.connect.v2.common.Money(amount = total, currency = Currency.USD)
    val request = CreatePaymentRequest.Builder()
      .idempotency_key("pay-$total-$cardTrack")
      .amount_money(money)
      .apply {
        if (cardTrack == null) {
          source_id("CASH").cash_details(CashPaymentDetails.Builder().buyer_supplied_money(money).build())
        } else {
          source_id("CARD_PRESENT").entry_method("SWIPE")
            .encrypted_card_data(RealBase64Encoder().encode(cardTrack.toByteArray()))
        }
      }
      .build()
    // Any response other than Okay fails the cast, and with it the test.
    val response = retrofit.create(ConnectV2PaymentService::class.java).createPayment(request).awaitReceived()
    (response as com.squareup.receiving.ReceivedResponse.Okay).response.payment!!.id!!
  }

  /**
   * Each call starts another runtime on the shared scope, with EBT_FOOD as the account type and
   * key as the refund's idempotency key.
   */
  private fun run(parameters: RefundParameters, key: String = "refund-1") {
    val props = InternalRefundParameters(
      parameters, null, EbtAccountType.EBT_FOOD, key, Locale.US
    )
    renderWorkflowIn(engine, scope, MutableStateFlow(props)) { outputs += it }
  }

  /**
   * Calls block every 20 ms and returns its first non-null result; after 20 seconds it throws
   * IllegalStateException listing the outputs so far.
   */
  private fun <T : Any> await(block: () -> T?): T {
    val deadline = System.currentTimeMillis() + 20_000
    while (true) {
      block()?.let { return it }
      check(System.currentTimeMillis() < deadline) { "timed out; outputs $outputs" }
      Thread.sleep(20)
    }
  }

  private fun usd(amount: Long) = Money(amount, CurrencyCode.USD)

  @Test fun cardNotPresentRefundIsMadeByTheServer() {
    val paymentId = payment(total = 1_500)
    // Refunds $10.00 of a $15.00 cash payment.
    run(RefundParameters.builderForCardNotPresentRefund(usd(1_000), paymentId).build())

    val finished = await { outputs.filterIsInstance<RefundEngineOutput.Result.Finished>().firstOrNull() }
    val refund: PaymentRefund = finished.result
    assertEquals(PaymentRefund.Status.COMPLETED, refund.status)
    assertEquals(paymentId, refund.paymentId)
    assertEquals(usd(1_000), refund.amountMoney)
    // The server reports one adjustment fee on the refund; its amount is checked as the server
    // gives it.
    assertEquals(PaymentProcessingFee.Type.ADJUSTMENT, refund.processingFee.single().type)
    assertEquals(usd(-26), refund.processingFee.single().amountMoney)
    // The key passed to run reaches the server as the refund's idempotency key.
    assertEquals("refund-1", server.refunds.received.single().idempotency_key)
    assertTrue(events.any { it.eventValue == "Refund Success" })
  }

  @Test fun refusalsEndTheRefundAndOutagesCanBeRetried() {
    val paymentId = payment(total = 1_500)
    // More than the payment's total: the server's REFUND_AMOUNT_INVALID is a decline.
    run(RefundParameters.builderForCardNotPresentRefund(usd(2_000), paymentId).build(), key = "too-much")
    val declined = await { outputs.filterIsInstance<RefundEngineOutput.Event.FatalError>().firstOrNull() }
    assertEquals(RefundFatalErrorReason.Declined, declined.reason)
    assertEquals(Code.REFUND_AMOUNT_INVALID, declined.errors.single().code)

    // A payment the server doesn't know: not a decline, the SDK can't go on.
    outputs.clear()
    run(RefundParameters.builderForCardNotPresentRefund(usd(100), "no-such-payment").build(), key = "unknown")
    assertEquals(
      RefundFatalErrorReason.SdkInternalError,
      await { outputs.filterIsInstance<RefundEngineOutput.Event.FatalError>().firstOrNull() }.reason
    )

    // The server down (503), then unreachable: errors the seller may retry.
    outputs.clear()
    // From here on, the server answers 503.
    server.available = false
    run(RefundParameters.builderForCardNotPresentRefund(usd(100), paymentId).build(), key = "down")
    assertEquals(
      RetryableErrorReason.ServerError,
      await { outputs.filterIsInstance<RefundEngineOutput.Event.RetryableError>().firstOrNull() }.reason
    )
    outputs.clear()
    // Once the server is closed, nothing listens at its address, so the call fails at the network.
    server.close()
    run(RefundParameters.builderForCardNotPresentRefund(usd(100), paymentId).build(), key = "gone")
    assertEquals(
      RetryableErrorReason.NetworkError,
      await { outputs.filterIsInstance<RefundEngineOutput.Event.RetryableError>().firstOrNull() }.reason
    )
  }

  @Test fun ebtRefundGoesToTheSwipedCardWithItsPin() {
    // A swiped card payment, so the EBT refund has a card payment to refund.
    val paymentId = payment(total = 800, cardTrack = ";5077190000000018=2812")
    val track = ";5077190000000018=2812".toByteArray()
    // Builds the destination output for a swipe of the same track, with or without PIN data.
    fun swiped(pin: HieroglyphPinData?) = EbtDestinationWorkflowOutput.DestinationData(
      ReadCardOutput.CardSwiped(Card.Builder(Card.Brand.EBT, "0018").build(), track, CardreaderType.R12),
      pinData = pin
    )

    // Set before run so the destination worker picks it up when it starts.
    destination = swiped(HieroglyphPinData("pin-jwe"))
    run(RefundParameters.builderForCardPresentRefund(usd(500), Card.Brand.EBT, paymentId).build(), key = "ebt")
    val refund = await { outputs.filterIsInstance<RefundEngineOutput.Result.Finished>().firstOrNull() }.result
    assertEquals(usd(500), refund.amountMoney)
    // The server received a non-empty destination id on the refund.
    assertTrue(server.refunds.received.single().destination_id!!.isNotEmpty())

    // Without the PIN the server refuses the EBT refund.
    outputs.clear()
    destination = swiped(pin = null)
    run(RefundParameters.builderForCardPresentRefund(usd(100), Card.Brand.EBT, paymentId).build(), key = "ebt-no-pin")
    val refused = await { outputs.filterIsInstance<RefundEngineOutput.Event.FatalError>().firstOrNull() }
    // The server's MISSING_PIN error comes back as a fatal error.
    assertEquals(Code.MISSING_PIN, refused.errors.single().code)

    // The buyer cancels at the card step.
    outputs.clear()
    destination = EbtDestinationWorkflowOutput.Canceled
    run(RefundParameters.builderForCardPresentRefund(usd(100), Card.Brand.EBT, paymentId).build(), key = "ebt-cancel")
    assertEquals(
      RefundEngineOutput.Result.Canceled.CanceledReason.UserCanceled,
      await { outputs.filterIsInstance<RefundEngineOutput.Result.Canceled>().firstOrNull() }.reason
    )
  }

  @Test(expected = IllegalStateException::class)
  fun unlinkedRefundIsNotSupported() {
    // initialState is called directly, with no runtime and a null snapshot; an unlinked refund
    // throws before any state is built.
    engine.initialState(
      InternalRefundParameters(RefundParameters.builderForUnlinkedRefund(usd(100)).build(), null, null, "k", Locale.US),
      null
    )
  }
}

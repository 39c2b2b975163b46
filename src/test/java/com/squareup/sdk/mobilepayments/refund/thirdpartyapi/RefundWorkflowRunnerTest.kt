/*
 * Tests drive a refund through RealRefundWorkflowRunner, built from the generated factories. The
 * runner wraps the refund UI workflow, the UI workflow wraps the refund engine, and the engine's
 * create-refund call goes over Retrofit to a local SquareServer. A coroutine started at
 * construction collects every rendering the runner emits into screens. await idles the Robolectric
 * main looper until a condition on those screens or on the runner's outputs holds. Each refund
 * names a payment that paymentOf first creates on the same server. tearDown stops the collector,
 * closes the server and resets the app context that loggedIn replaces.
 */
package com.squareup.sdk.mobilepayments.refund.thirdpartyapi

import android.app.Application
import android.os.Looper
import com.squareup.analytics.Analytics
import com.squareup.eventstream.v1.EventStreamEvent
import com.squareup.money.MoneyFormatter
import com.squareup.money.MoneyLocaleFormatter
import com.squareup.protos.connect.v2.CashPaymentDetails
import com.squareup.protos.connect.v2.CreatePaymentRequest
import com.squareup.protos.connect.v2.common.Currency
import com.squareup.receiving.ReceivedResponse
import com.squareup.sdk.mobilepayments.payment.CurrencyCode
import com.squareup.sdk.mobilepayments.payment.Money
import com.squareup.sdk.mobilepayments.refund.PaymentRefund
import com.squareup.sdk.mobilepayments.refund.RefundParameters
import com.squareup.sdk.mobilepayments.refund.engine.CreateRefundCallWorkflow
import com.squareup.sdk.mobilepayments.refund.engine.EbtDestinationWorkflow
import com.squareup.sdk.mobilepayments.refund.engine.InternalRefundParameters
import com.squareup.sdk.mobilepayments.refund.engine.RealRefundEngine_Factory
import com.squareup.sdk.mobilepayments.refund.engine.RefundEngineActionFactory
import com.squareup.sdk.mobilepayments.refund.ui.RealRefundUiWorkflow_Factory
import com.squareup.sdk.mobilepayments.refund.ui.RefundUiOutput
import com.squareup.sdk.mobilepayments.services.payment.RealBase64Encoder
import com.squareup.sdk.mobilepayments.shared.analytics.MobilePaymentsSdkAnalytics
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen.StatusScreen.GenericStatusScreen
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen.StatusScreen.Glyph
import com.squareup.pinpad.dialog.RealPinPadWorkflow
import com.squareup.buyer.language.BuyerLocaleOverride
import com.squareup.server.StandardResponseCallAdapterFactory
import com.squareup.services.payment.ConnectV2PaymentService
import com.squareup.services.refund.ConnectV2RefundService
import com.squareup.services.refund.SimpleRefundService_Factory
import com.squareup.util.Res
import java.util.Locale
import android.content.Context
import android.content.ContextWrapper
import com.squareup.dagger.Components
import com.squareup.mortar.AppContextWrapper
import com.squareup.sdk.mobilepayments.refund.engine.RefundEngineOutput.Result.Canceled.CanceledReason.UserCanceled
import com.squareup.sdk.mobilepayments.shared.android.AppDelegate
import com.squareup.util.Unique
import mortar.MortarScope
import org.junit.Assert.assertThrows
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.wire.WireConverterFactory
import squareserver.SquareServer

/**
 * A refund started through [RealRefundWorkflowRunner], as the logged-in component builds it from
 * the factories: the refund UI workflow over the refund engine, the refund call against the server
 * stand-in. The runner opens the refund activity, shows the status screens and, on the result,
 * reports it and closes the activity.
 */
@RunWith(RobolectricTestRunner::class)
class RefundWorkflowRunnerTest {
  /**
   * Robolectric's application. Its resources back the buyer language, and every refund in these
   * tests starts from it as the context.
   */
  private val app: Application = RuntimeEnvironment.getApplication()
  /**
   * The server accepts only token-1 and maps it to location L1. The Authorization interceptor
   * below sends that token on every call, so payments and refunds are made with the same
   * credentials.
   */
  private val server = SquareServer().apply { payments.accessTokens["token-1"] = "L1" }
  /**
   * Analytics that drops every event. The first test expects this object's payment_tracking_id to
   * be the refund's idempotency key, so the engine and the UI workflow must share this one
   * instance.
   */
  private val analytics = MobilePaymentsSdkAnalytics(object : Analytics {
    override fun logEvent(event: EventStreamEvent) = Unit
  })
  /**
   * One Retrofit serves both payments and refunds. The Wire converter encodes the protobuf bodies,
   * and StandardResponseCallAdapterFactory makes calls yield ReceivedResponse values, which
   * paymentOf's awaitReceived and its Okay cast depend on.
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
  /**
   * Fixes the buyer locale to US English and uses the application's own resources. It is handed to
   * the PIN pad workflow.
   */
  private val buyerLanguage = object : BuyerLocaleOverride {
    override val buyerLocale: Locale = Locale.US
    override val buyerRes: Res = object : Res {
      override val resources = app.resources
    }
  }
  /**
   * The engine as its factory builds it. Refund calls go through CreateRefundCallWorkflow over the
   * Retrofit refund service. The EBT workflow throws as soon as it is rendered, so any refund that
   * took an EBT path would fail the test rather than go unnoticed.
   */
  private val engine = RealRefundEngine_Factory.newInstance(
    CreateRefundCallWorkflow(SimpleRefundService_Factory.newInstance(retrofit.create(ConnectV2RefundService::class.java))),
    object : EbtDestinationWorkflow,
      com.squareup.workflow1.StatelessWorkflow<InternalRefundParameters, com.squareup.sdk.mobilepayments.refund.engine.EbtDestinationWorkflowOutput, com.squareup.sdk.mobilepayments.refund.engine.EbtDestinationWorkflowRendering>() {
      override fun render(
        renderProps: InternalRefundParameters,
        context: RenderContext<InternalRefundParameters, com.squareup.sdk.mobilepayments.refund.engine.EbtDestinationWorkflowOutput>
      ) = error("no EBT refund here")
    },
    RealBase64Encoder(),
    analytics,
    RefundEngineActionFactory(analytics)
  )
  /**
   * The controller the runner uses for the refund activity. The first test checks that starting a
   * refund records a launch of MobilePaymentsSdkRefundActivity on the application.
   */
  private val controller = RefundActivityController()
  /**
   * The runner works on Dispatchers.Main. Under Robolectric that work runs only when the main
   * looper is idled, which is why await idles the looper on every pass.
   */
  private val runner = RealRefundWorkflowRunner_Factory.newInstance(
    RealRefundUiWorkflow_Factory.newInstance(
      engine,
      MoneyFormatter({ Locale.US }, MoneyLocaleFormatter()),
      RealPinPadWorkflow(buyerLanguage),
      analytics
    ),
    Dispatchers.Main,
    controller
  )
  /**
   * A copy-on-write list, so the collector can append renderings while test code filters and reads
   * the list without concurrent-modification failures.
   */
  private val screens = CopyOnWriteArrayList<MobilePaymentsSdkScreen>()
  /**
   * Launched when the test instance is built, before any refund starts, so the collector sees the
   * runner's renderings from the first one onward. Like the runner, it runs on Main and so
   * advances only while the looper is idled.
   */
  private val watcher = CoroutineScope(Dispatchers.Main).apply { launch { runner.renderings.collect { screens += it } } }

  @After fun tearDown() {
    // Cancelled first, so the collector stops appending before the server goes away.
    watcher.cancel()
    server.close()
    // Puts back the plain application as the app context. This undoes the wrapper that loggedIn
    // installs, so that wrapper does not carry over into later tests.
    AppContextWrapper.setUpAppContext(app)
  }

  /**
   * Creates a cash payment of total cents on the server and returns its id. The buyer supplies
   * exactly the total, so no change is due. The idempotency key comes from the total, so 2_500
   * gives pay-2500.
   */
  private fun paymentOf(total: Long): String = runBlocking {
    val money = com.squareup.protos.connect.v2.common.Money(amount = total, currency = Currency.USD)
    val request = CreatePaymentRequest.Builder()
      .idempotency_key("pay-$total")
      .amount_money(money)
      .source_id("CASH")
      .cash_details(CashPaymentDetails.Builder().buyer_supplied_money(money).build())
      .build()
    // The cast and the two !! fail the test at once if the server refuses the payment or returns
    // no payment id.
    val response = retrofit.create(ConnectV2PaymentService::class.java).createPayment(request).awaitReceived()
    (response as ReceivedResponse.Okay).response.payment!!.id!!
  }

  /**
   * Calls block until it returns non-null and returns that value. Before each try it idles the
   * main looper, so queued main-thread work (new renderings, runner results) gets to run. Between
   * tries it sleeps 20 ms so server threads can answer. After 20 seconds it fails and lists the
   * screens collected so far.
   */
  private fun <T : Any> await(block: () -> T?): T {
    val deadline = System.currentTimeMillis() + 20_000
    while (true) {
      shadowOf(Looper.getMainLooper()).idle()
      block()?.let { return it }
      check(System.currentTimeMillis() < deadline) { "timed out; screens $screens" }
      Thread.sleep(20)
    }
  }

  /**
   * The logged-in scope as the bootstrap serves it through the app's context: its component gives
   * the refund runner.
   */
  private fun loggedIn() {
    // Of this component, only refundWorkflowRunner matters here: it returns this test's runner,
    // whose renderings the collector is already watching.
    val component = object : RefundLoggedInComponent {
      override fun inject(activity: MobilePaymentsSdkRefundActivity) = Unit
      override fun refundWorkflowRunner(): RefundWorkflowRunner = runner
      override fun rfTester() = RealRefundTester(AppDelegate.Locator, Unique(), analytics)
    }
    // One scope serves as both the app scope and the logged-in scope. The component is registered
    // under Components.SERVICE_NAME so that lookups through the scope find it.
    val scope = MortarScope.buildRootScope().withService(Components.SERVICE_NAME, component).build("logged-in")
    val delegate = object : AppDelegate {
      override fun getAppScope(): MortarScope = scope
      override fun getLoggedInScope(): MortarScope = scope
    }
    // The wrapper is its own application context, and it answers the app delegate's service name
    // with the delegate. AppDelegate.Locator can then reach the logged-in scope from the app
    // context. Every other service still comes from the real application.
    AppContextWrapper.setUpAppContext(object : ContextWrapper(app) {
      override fun getApplicationContext(): Context = this
      override fun getSystemService(name: String): Any? =
        if (AppDelegate.Locator.isAppDelegateService(name)) delegate else super.getSystemService(name)
    })
  }

  @Test fun refundThroughTheTesterRunsInTheRefundActivity() {
    loggedIn()
    val paymentId = paymentOf(total = 2_500)
    // A new tester rather than the component's. The isRefundWorkflowRunning check below shows that
    // it still starts this test's runner.
    val tester = RealRefundTester(AppDelegate.Locator, Unique(), analytics)

    // Refunds 1_000 cents of the 2_500-cent payment. Because that is within the payment's total,
    // the server can approve it.
    tester.doR(app, Money(1_000, CurrencyCode.USD), paymentId, isSnpr = false)
    assertTrue(runner.isRefundWorkflowRunning())
    // The first screen opened the refund activity.
    assertEquals(
      MobilePaymentsSdkRefundActivity::class.java.name,
      shadowOf(app).nextStartedActivity.component!!.className
    )

    // Waits until the runner is no longer running, which happens once the result has been given.
    // The last collected screen is returned only to end the wait.
    await { screens.lastOrNull()?.takeIf { !runner.isRefundWorkflowRunning() } }
    // single also checks that exactly one refund request reached the server.
    val request = server.refunds.received.single()
    assertEquals(paymentId, request.payment_id)
    assertEquals(1_000L, request.amount_money!!.amount)
    // The refund's idempotency key is the analytics tracking id, not a key the test supplies.
    assertEquals(analytics.payment_tracking_id, request.idempotency_key)

    // The screens went from processing to approved, each showing the amount refunded.
    val statuses = screens.filterIsInstance<GenericStatusScreen>()
    assertEquals(Glyph.LOADING, statuses.first().glyph)
    assertEquals(Glyph.APPROVED, statuses.last().glyph)
    // 1_000 cents formatted by the US MoneyFormatter reads $10.00, on the loading screen and on
    // the approved screen alike.
    assertTrue(statuses.all { it.amount == "\$10.00" })
  }

  @Test fun aRefundRefusedWhileAnotherRunsIsNeverSent() {
    // Refunds 500 cents of a 2_000-cent payment. That is within the total, so the first refund can
    // be approved.
    val props = InternalRefundParameters(
      RefundParameters.builderForCardNotPresentRefund(Money(500, CurrencyCode.USD), paymentOf(total = 2_000)).build(),
      null,
      idempotencyKey = "refund-1",
      buyerLocale = Locale.US
    )
    // The runner counts as running as soon as startRefund returns, before any screen is drawn, so
    // the start on the next line is already refused.
    runner.startRefund(app, props) {}
    // A second start with a different key throws IllegalStateException and sends no request.
    assertThrows(IllegalStateException::class.java) { runner.startRefund(app, props.copy(idempotencyKey = "refund-2")) {} }
    // Waits for the approved screen, which only the first refund can reach.
    await { screens.filterIsInstance<GenericStatusScreen>().lastOrNull()?.takeIf { it.glyph == Glyph.APPROVED } }
    // Only refund-1 reached the server, so the refused start left no trace there.
    assertEquals(listOf("refund-1"), server.refunds.received.map { it.idempotency_key })
  }

  @Test fun runnerReportsTheResultAndTakesOneRefundAtATime() {
    // A 500-cent payment, which the 1_000-cent refund below exceeds.
    val paymentId = paymentOf(total = 500)
    val outputs = CopyOnWriteArrayList<RefundUiOutput>()
    val props = InternalRefundParameters(
      RefundParameters.builderForCardNotPresentRefund(Money(1_000, CurrencyCode.USD), paymentId).build(),
      null,
      idempotencyKey = "refund-1",
      buyerLocale = Locale.US
    )
    // The callback collects the runner's outputs. The Canceled result is looked for there later.
    runner.startRefund(app, props) { outputs += it }
    // Another refund can't start while one runs.
    assertThrows(IllegalStateException::class.java) { runner.startRefund(app, props.copy(idempotencyKey = "refund-2")) {} }

    // More than the payment's total: the refund fails and the seller cancels it from its screen.
    val failed = await { screens.filterIsInstance<GenericStatusScreen>().lastOrNull()?.takeIf { it.glyph == Glyph.ERROR } }
    // The subtitle is a text resolved against the app's resources, hence evaluate(app).
    assertEquals("The refund was declined.", failed.subtitle.evaluate(app))
    // The error screen waits for the seller, and the runner still counts as running until the
    // seller acts.
    assertTrue(runner.isRefundWorkflowRunning())
    // Pressing cancel on the error screen ends the refund. The result is a Canceled with reason
    // UserCanceled rather than a failure result.
    failed.cancel!!.onCancel()
    val canceled = await { outputs.filterIsInstance<RefundUiOutput.Result.Canceled>().firstOrNull() }
    assertEquals(UserCanceled, canceled.reason)
    // Once the result is given, the runner is free, as the start below relies on.
    assertFalse(runner.isRefundWorkflowRunning())

    // The next refund may start once the last one gave its result.
    runner.startRefund(app, props.copy(idempotencyKey = "refund-3")) {}
    // The new refund is accepted and the runner is busy again.
    assertTrue(runner.isRefundWorkflowRunning())
  }
}

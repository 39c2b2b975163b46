/*
 * Builds RealPaymentManager through its generated factory. It gets the logged-in status, location
 * monitor, analytics and resources it needs, and every other part is a proxy that fails when
 * called. setUp puts a component holding a RealPaymentWorkflowRunner over CardPaymentSteps into a
 * Mortar scope installed behind the application given to the manager. pay() starts a payment and
 * appends each callback result, and lastScreen() reads the runner's latest rendering so tests can
 * press the prompt, retry or cancel. Between calls, the logged-in subject and StandInLocation's
 * permission are changed to make the manager refuse.
 */
package com.squareup.sdk.mobilepayments.payment.manager

import com.squareup.analytics.Analytics
import com.squareup.dagger.Components
import com.squareup.eventstream.v1.EventStreamEvent
import com.squareup.mortar.AppContextWrapper
import com.squareup.mortar.AppServiceProvider
import com.squareup.sdk.mobilepayments.authorization.MobilePaymentsSdkLoggedInStatusProvider
import com.squareup.sdk.mobilepayments.authorization.MobilePaymentsSdkLoggedInStatusProvider.LoggedInStatus
import com.squareup.sdk.mobilepayments.core.Result
import com.squareup.sdk.mobilepayments.payment.CurrencyCode
import com.squareup.sdk.mobilepayments.payment.Money
import com.squareup.sdk.mobilepayments.payment.Payment
import com.squareup.sdk.mobilepayments.payment.PaymentErrorCode
import com.squareup.sdk.mobilepayments.payment.PaymentParameters
import com.squareup.sdk.mobilepayments.payment.PromptMode
import com.squareup.sdk.mobilepayments.payment.PromptParameters
import com.squareup.sdk.mobilepayments.shared.analytics.MobilePaymentsSdkAnalytics
import com.squareup.sdk.mobilepayments.shared.android.AppDelegate
import com.squareup.sdk.mobilepayments.shared.android.MessagePoster
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen.PaymentPromptScreen
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen.StatusScreen.GenericStatusScreen
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import java.lang.reflect.Proxy
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import mortar.MortarScope
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/**
 * The SDK's payment manager taking the app's payment through the logged-in scope's runner (on the
 * engine's stand-in steps): what the caller gets for a cancel and a contactless timeout, and the
 * payments it refuses to start.
 */
@RunWith(RobolectricTestRunner::class)
class RealPaymentManagerTest {
  private val app = RuntimeEnvironment.getApplication()
  private val runner = RealPaymentWorkflowRunner(CardPaymentSteps, PaymentActivityController(), Dispatchers.Main.immediate)
  private lateinit var scope: MortarScope
  /**
   * A BehaviorSubject gives each new subscriber the latest status; it starts logged in.
   */
  private val loggedIn = BehaviorSubject.createDefault<LoggedInStatus>(LoggedInStatus.LoggedIn("L1", "Back seat"))
  private val results = mutableListOf<Result<Payment, PaymentErrorCode>>()

  /** A part of the manager that these payments never reach. */
  private inline fun <reified T> unused(): T =
    Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, method, _ ->
      error("${T::class.java.simpleName}.${method.name} is not used")
    } as T

  private val location = StandInLocation(permission = true)

  private val manager = RealPaymentManager_Factory.newInstance(
    MessagePoster { it() }, "app-1", app, unused(), unused(), location, unused(),
    MobilePaymentsSdkAnalytics(object : Analytics {
      override fun logEvent(event: EventStreamEvent) = Unit
    }),
    object : MobilePaymentsSdkLoggedInStatusProvider {
      override fun loggedInStatus(): Observable<LoggedInStatus> = loggedIn
    },
    unused(), app.resources, com.squareup.util.Unique(), Locale.US, unused(), AppDelegate.Locator,
    unused(), unused(), unused(), unused(), unused()
  )

  @Before fun setUp() {
    val component = object : PaymentManagerLoggedInComponent {
      override fun inject(activity: MobilePaymentsSdkPaymentActivity) = Unit
      override fun paymentWorkflowRunner(): PaymentWorkflowRunner = runner
    }
    scope = MortarScope.buildRootScope().withService(Components.SERVICE_NAME, component).build("RealPaymentManagerTest")
    val delegate = object : AppDelegate {
      override fun getAppScope(): MortarScope = scope
      override fun getLoggedInScope(): MortarScope = scope
    }
    AppContextWrapper.install(app, object : AppServiceProvider {
      override fun getSystemService(name: String): Any? = delegate.takeIf { AppDelegate.Locator.isAppDelegateService(name) }
    })
  }

  @After fun tearDown() = scope.destroy()

  /**
   * The idempotency key follows the amount: "key-1200" for the default 1200.
   */
  private fun pay(amount: Long = 1_200) = manager.startPaymentActivity(
    PaymentParameters.Builder(Money(amount, CurrencyCode.USD), "key-$amount").build(),
    PromptParameters(PromptMode.DEFAULT, emptyList())
  ) { results += it }

  private fun lastScreen(): MobilePaymentsSdkScreen {
    var screen: MobilePaymentsSdkScreen? = null
    val job = CoroutineScope(Dispatchers.Main.immediate).launch { runner.renderings.collect { screen = it } }
    ShadowLooper.idleMainLooper()
    job.cancel()
    // Throws if no rendering was collected while the looper idled.
    return screen!!
  }

  /**
   * Fails the cast if the last result is not a Failure.
   */
  private fun lastError() = (results.last() as Result.Failure).errorCode

  @Test fun theCallerGetsACancelAsCanceledAndAContactlessTimeoutAsTimeout() {
    val handle = pay()
    ShadowLooper.idleMainLooper()
    handle.cancel()
    ShadowLooper.idleMainLooper()
    assertEquals(PaymentErrorCode.CANCELED, lastError())

    pay()
    ShadowLooper.idleMainLooper()
    (lastScreen() as PaymentPromptScreen).onRestartNfc()
    ShadowLooper.idleMainLooper()
    (lastScreen() as GenericStatusScreen).retry!!.onRetry()
    ShadowLooper.idleMainLooper()
    // Presenting a card, then pressing retry, produces CardPaymentSteps' contactless timeout,
    // which the caller receives as TIMEOUT.
    assertEquals(PaymentErrorCode.TIMEOUT, lastError())
    assertEquals(2, results.size)
  }

  @Test fun aPaymentIsRefusedWhileAnotherRunsWhenLoggedOutWithoutLocationPermissionOrAmount() {
    pay()
    ShadowLooper.idleMainLooper()
    // The second payment is refused at once with USAGE_ERROR while the first still runs.
    pay()
    assertEquals(PaymentErrorCode.USAGE_ERROR, lastError())
    // Cancelling the first payment through its rendering ends it, so the refusals below are not
    // for a payment in progress. Its result is cleared with the rest.
    lastScreen().cancel!!.onCancel()
    ShadowLooper.idleMainLooper()
    results.clear()

    loggedIn.onNext(LoggedInStatus.LoggedOut)
    pay()
    assertEquals(PaymentErrorCode.NOT_AUTHORIZED, lastError())
    loggedIn.onNext(LoggedInStatus.LoggedIn("L1", "Back seat"))
    // Logged in again, but without location permission.
    location.permission = false
    pay()
    assertEquals(PaymentErrorCode.USAGE_ERROR, lastError())
    location.permission = true
    pay(amount = 0)
    assertEquals(PaymentErrorCode.USAGE_ERROR, lastError())
    // One result for each refused call, and no payment left running.
    assertEquals(3, results.size)
    assertFalse(runner.isPaymentWorkflowRunning())
  }
}

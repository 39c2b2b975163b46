/*
 * Runs a payment through RealPaymentWorkflowRunner over CardPaymentSteps and the payment activity
 * under Robolectric. Each test starts the payment on the runner and idles the main looper, so work
 * posted on Dispatchers.Main.immediate runs and the activity start gets recorded. It then builds
 * the activity from that start and reads either its text views or the runner's latest rendering.
 * ScreenTexts draws the prompt and the status screen as one TextView each, so texts() can compare
 * what is shown as plain strings. CardPaymentSteps holds one Boolean: false renders the prompt,
 * true renders the processing status, and its cancel and retry handlers produce the outputs behind
 * each result.
 */
package com.squareup.sdk.mobilepayments.payment.manager

import android.app.Activity
import android.location.Location
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.squareup.core.location.monitors.ContinuousLocationMonitor
import com.squareup.core.location.monitors.LocationInterval
import com.squareup.dagger.Components
import com.squareup.mortar.AppContextWrapper
import com.squareup.mortar.AppServiceProvider
import com.squareup.sdk.mobilepayments.firstparty.payment.InternalAlternatePaymentMethod.InternalPaymentMethodTag.ManualEntryMethodTag.ManualCreditCardTag
import com.squareup.sdk.mobilepayments.firstparty.payment.InternalAlternatePaymentMethod.ManualEntryMethod
import com.squareup.sdk.mobilepayments.firstparty.payment.PaymentAttribution
import com.squareup.sdk.mobilepayments.firstparty.payment.PaymentEngineProperties
import com.squareup.sdk.mobilepayments.firstparty.payment.PaymentEngineProperties.CreatePaymentProperties
import com.squareup.sdk.mobilepayments.payment.AdditionalPaymentMethod
import com.squareup.sdk.mobilepayments.payment.CurrencyCode
import com.squareup.sdk.mobilepayments.payment.Money
import com.squareup.sdk.mobilepayments.payment.PaymentParameters
import com.squareup.sdk.mobilepayments.payment.PromptMode
import com.squareup.sdk.mobilepayments.payment.PromptParameters
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineOutput
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineOutput.Result.Canceled.CanceledReason
import com.squareup.sdk.mobilepayments.payment.manager.PaymentWorkflowRunner.Properties.StartPaymentProperties
import com.squareup.sdk.mobilepayments.payment.orchestrator.PaymentOrchestratorWorkflow
import com.squareup.sdk.mobilepayments.payment.ui.PaymentStatusViewRegistry
import com.squareup.sdk.mobilepayments.shared.android.AppDelegate
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen.Cancel
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen.PaymentPromptScreen
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen.StatusScreen.GenericStatusScreen
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen.StatusScreen.Glyph
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen.StatusScreen.Retry
import com.squareup.ui.model.resources.FixedText
import com.squareup.ui.model.resources.TextModel
import com.squareup.workflow1.Snapshot
import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.ui.ScreenViewFactory
import com.squareup.workflow1.ui.Screen
import com.squareup.workflow1.ui.ScreenViewHolder
import com.squareup.workflow1.ui.ViewRegistry
import io.reactivex.Observable
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import mortar.MortarScope
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * A payment as the runner takes it: the payment activity opens on the prompt with the amount,
 * then shows the status screens, and the payment handle's cancel ends it with its result.
 */
@RunWith(RobolectricTestRunner::class)
class PaymentActivityTest {
  private val app = RuntimeEnvironment.getApplication()
  private val controller = PaymentActivityController()
  /**
   * The main immediate dispatcher keeps the runner's work on the main looper, which the tests
   * advance with ShadowLooper.
   */
  private val runner = RealPaymentWorkflowRunner(CardPaymentSteps, controller, Dispatchers.Main.immediate)
  /**
   * Each result the runner hands to the callback that startPayment is given.
   */
  private val results = mutableListOf<PaymentEngineOutput.Result>()
  private lateinit var scope: MortarScope

  /** Shows the prompt's amount, and a status screen's amount and title, as text. */
  private object ScreenTexts : PaymentStatusViewRegistry, ViewRegistry by ViewRegistry(
    textView<PaymentPromptScreen> { "${it.amount} prompt" },
    textView<GenericStatusScreen> { "${it.amount} ${(it.title as FixedText).text}" },
  )

  /**
   * Hands the activity the shared controller, ScreenTexts and the same runner the tests call, so
   * the activity shows that runner's payment.
   */
  private val component = object : PaymentManagerLoggedInComponent {
    override fun inject(activity: MobilePaymentsSdkPaymentActivity) {
      MobilePaymentsSdkPaymentActivity_MembersInjector.injectActivityController(activity, controller)
      MobilePaymentsSdkPaymentActivity_MembersInjector.injectViewRegistry(activity, ScreenTexts)
      MobilePaymentsSdkPaymentActivity_MembersInjector.injectLocationMonitor(activity, StandInLocation())
      MobilePaymentsSdkPaymentActivity_MembersInjector.injectPaymentRunner(activity, runner)
    }

    // Returns the one runner field, never a new instance.
    override fun paymentWorkflowRunner(): PaymentWorkflowRunner = runner
  }

  @Before fun setUp() {
    scope = MortarScope.buildRootScope().withService(Components.SERVICE_NAME, component).build("PaymentActivityTest")
    val delegate = object : AppDelegate {
      override fun getAppScope(): MortarScope = this@PaymentActivityTest.scope
      override fun getLoggedInScope(): MortarScope = this@PaymentActivityTest.scope
    }
    AppContextWrapper.install(app, object : AppServiceProvider {
      override fun getSystemService(name: String): Any? =
        delegate.takeIf { AppDelegate.Locator.isAppDelegateService(name) }
    })
  }

  @After fun tearDown() {
    scope.destroy()
  }

  /**
   * 1200 cents in USD, which CardPaymentSteps formats as "$12.00". The prompt mode and the
   * additional methods are what the tests vary.
   */
  private fun props(mode: PromptMode, vararg methods: AdditionalPaymentMethod.Type) = StartPaymentProperties(
    CreatePaymentProperties(
      PaymentParameters.Builder(Money(1200, CurrencyCode.USD), "key-1").build(),
      processOffline = false,
      attribution = PaymentAttribution()
    ),
    PromptParameters(mode, methods.toList())
  )

  /**
   * Walks depth-first from the decor view, collecting each TextView's text in child order. Views
   * that are neither a TextView nor a ViewGroup add nothing.
   */
  private fun Activity.texts(): List<String> {
    fun walk(view: View): List<String> = when (view) {
      is TextView -> listOf(view.text.toString())
      is ViewGroup -> (0 until view.childCount).flatMap { walk(view.getChildAt(it)) }
      else -> emptyList()
    }
    return walk(window.decorView)
  }

  @Test fun thePaymentActivityShowsThePromptWithTheAmountThenTheStatus() {
    val handle = runner.startPayment(app, props(PromptMode.DEFAULT), results::add)
    // Lets startPayment's posted work run, so the payment activity's start is recorded before it
    // is read.
    ShadowLooper.idleMainLooper()
    val intent = shadowOf(app).nextStartedActivity
    assertEquals(MobilePaymentsSdkPaymentActivity::class.java.name, intent.component!!.className)
    val activity = Robolectric.buildActivity(MobilePaymentsSdkPaymentActivity::class.java, intent).setup()
    // A second idle after setup lets the first rendering reach ScreenTexts' view.
    ShadowLooper.idleMainLooper()
    assertEquals(listOf("$12.00 prompt"), activity.get().texts())

    // The keyed method was not asked for, so the screens offer none.
    val prompt = lastScreen() as PaymentPromptScreen
    assertTrue(prompt.alternateMethods.isEmpty())
    // Sets CardPaymentSteps' state to true, moving from the prompt to the processing status.
    prompt.onRestartNfc()
    ShadowLooper.idleMainLooper()
    // ScreenTexts joins the status amount and its title, giving "$12.00 Processing".
    assertEquals(listOf("$12.00 Processing"), activity.get().texts())
    // One payment at a time.
    assertTrue(runCatching { runner.startPayment(app, props(PromptMode.DEFAULT), results::add) }.isFailure)

    // Expects a single Canceled result with UserCanceled, then a stopped runner and a finishing
    // activity.
    handle.cancel()
    ShadowLooper.idleMainLooper()
    assertEquals(CanceledReason.UserCanceled, (results.single() as PaymentEngineOutput.Result.Canceled).reason)
    assertFalse(runner.isPaymentWorkflowRunning())
    assertTrue(activity.get().isFinishing)
    // The finish the payment asked for is not taken for the buyer leaving, which would cancel.
    var leftAndCanceled = false
    // Installed only after the payment ended, so any call here would come from the pause below.
    controller.cancelHandler = { leftAndCanceled = true }
    activity.pause()
    assertFalse(leftAndCanceled)
  }

  /**
   * The buyer's exit is played as finish then pause on the activity itself. It must end the
   * payment as a user cancel.
   */
  @Test fun theBuyerLeavingThePaymentActivityCancelsThePayment() {
    runner.startPayment(app, props(PromptMode.DEFAULT), results::add)
    ShadowLooper.idleMainLooper()
    val activity = Robolectric.buildActivity(MobilePaymentsSdkPaymentActivity::class.java, shadowOf(app).nextStartedActivity)
      .setup()
    activity.get().finish()
    activity.pause()
    ShadowLooper.idleMainLooper()
    assertEquals(CanceledReason.UserCanceled, (results.single() as PaymentEngineOutput.Result.Canceled).reason)
    assertFalse(runner.isPaymentWorkflowRunning())
  }

  /**
   * An old activity is finished through the controller and a new one is built; only then is the
   * old one destroyed. Card entry must still start after that late destroy.
   */
  @Test fun cardEntryOpensOverTheNewPaymentActivityWhenTheOldOneIsDestroyedLate() {
    val old = Robolectric.buildActivity(MobilePaymentsSdkPaymentActivity::class.java).setup()
    controller.finishPaymentActivityIfRunning()
    Robolectric.buildActivity(MobilePaymentsSdkPaymentActivity::class.java).setup()
    old.pause().stop().destroy()
    controller.startCardEntry(app, "$12.00", TextModel.empty, Locale.US)
    // Activities made by buildActivity are not recorded as starts on the application, so the first
    // recorded start here is the card entry's.
    assertEquals(MobilePaymentsSdkCardEntryActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
  }

  @Test fun aCustomPromptKeepsTheActivityClosedAndAContactlessTimeoutCancels() {
    // CUSTOM mode with KEYED asked for; no activity start is recorded until a screen after the
    // prompt.
    runner.startPayment(app, props(PromptMode.CUSTOM, AdditionalPaymentMethod.Type.KEYED), results::add)
    ShadowLooper.idleMainLooper()
    // The app shows its own prompt: no activity yet.
    assertNull(shadowOf(app).nextStartedActivity)
    val prompt = lastScreen() as PaymentPromptScreen
    // One method, the keyed one CardPaymentSteps offers, present because KEYED was asked for.
    assertEquals(1, prompt.alternateMethods.size)
    prompt.onRestartNfc()
    ShadowLooper.idleMainLooper()
    // A screen after the prompt brings the activity up.
    assertEquals(MobilePaymentsSdkPaymentActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)

    (lastScreen() as GenericStatusScreen).retry!!.onRetry()
    ShadowLooper.idleMainLooper()
    // Retry fires CardPaymentSteps' NfcTimeout event with offlineMode true. The runner ends the
    // payment as Canceled with NfcTimeout, keeping offlineMode true.
    assertEquals(
      PaymentEngineOutput.Result.Canceled(CanceledReason.NfcTimeout, offlineMode = true), results.single()
    )
    assertFalse(runner.isPaymentWorkflowRunning())
  }

  /**
   * Grows with every lastScreen call and is never cleared; only its last element is read.
   */
  private var screens = mutableListOf<MobilePaymentsSdkScreen>()

  /**
   * Collects the runner's renderings on the main dispatcher while the looper idles, then cancels
   * the collector. last() throws if nothing arrived.
   */
  private fun lastScreen(): MobilePaymentsSdkScreen {
    val job = CoroutineScope(Dispatchers.Main.immediate).launch { runner.renderings.collect { screens += it } }
    ShadowLooper.idleMainLooper()
    job.cancel()
    return screens.last()
  }

}

/**
 * Gives each screen of type S one TextView, whose text is recomputed by text on every update.
 */
private inline fun <reified S : Screen> textView(crossinline text: (S) -> String): ScreenViewFactory<S> =
  ScreenViewFactory.fromCode { _, env, context, _ ->
    val view = TextView(context)
    ScreenViewHolder(env, view) { screen, _ -> view.text = text(screen) }
  }

/**
 * Stands in for the payment engine's steps: the prompt until a card is presented, then
 * processing until cancelled or the reader's contactless timeout (the status screen's retry here).
 */
internal object CardPaymentSteps :
  StatefulWorkflow<PaymentEngineProperties, Boolean, PaymentEngineOutput, MobilePaymentsSdkScreen>(),
  PaymentOrchestratorWorkflow {
  /**
   * Every payment starts on the prompt; the snapshot is ignored.
   */
  override fun initialState(props: PaymentEngineProperties, snapshot: Snapshot?) = false

  /**
   * No snapshot is written, so a restored workflow starts over at the prompt.
   */
  override fun snapshotState(state: Boolean): Snapshot? = null

  override fun render(
    renderProps: PaymentEngineProperties,
    renderState: Boolean,
    context: RenderContext<PaymentEngineProperties, Boolean, PaymentEngineOutput>
  ): MobilePaymentsSdkScreen {
    // Only CreatePaymentProperties are handled; any other props fail this cast.
    val amount = (renderProps as CreatePaymentProperties).apiParameters.amountMoney.amount
    // Dollars and two-digit cents: 1200 gives "$12.00" and 1205 gives "$12.05".
    val formatted = "$%d.%02d".format(amount / 100, amount % 100)
    // The same cancel is on both screens and outputs Canceled with UserCanceled and offlineMode
    // false.
    val cancel = Cancel(FixedText("Cancel"), context.eventHandler("cancel") {
      setOutput(PaymentEngineOutput.Result.Canceled(CanceledReason.UserCanceled, offlineMode = false))
    })
    // Offered on both screens. The tests show the runner's renderings keep it only when KEYED was
    // asked for.
    val keyed = listOf(ManualEntryMethod(1, ManualCreditCardTag) {})
    return if (!renderState) {
      // The prompt's message and flag are single-value flows; onRestartNfc plays a card being
      // presented.
      PaymentPromptScreen(
        formatted, flowOf(FixedText("Tap, dip or swipe")), flowOf(true),
        onRestartNfc = context.eventHandler("card presented") { state = true },
        cancel = cancel, alternateMethods = keyed
      )
    } else {
      // Outputs an Event, not a Result; the custom prompt test expects the runner to end the
      // payment on it with a Canceled result.
      val nfcTimeout = context.eventHandler("nfc timeout") {
        setOutput(PaymentEngineOutput.Event.NfcTimeout(inCardNotPresentFlow = false, offlineMode = true))
      }
      GenericStatusScreen(
        FixedText("Processing"), TextModel.empty, Retry(FixedText("Retry"), nfcTimeout), cancel, Glyph.LOADING,
        amount = formatted, breakdown = TextModel.empty, alternateMethods = keyed
      )
    }
  }
}

/** A location monitor that never moves, with the permission given. */
internal class StandInLocation(var permission: Boolean = false) : ContinuousLocationMonitor {
  override fun setInterval(interval: LocationInterval) = Unit
  /**
   * Returns the mutable permission, which the payment manager test switches between payments.
   */
  override fun hasPermission() = permission
  override fun start() = Unit
  /**
   * Never reports itself running and never emits a location.
   */
  override fun isRunning() = false
  override fun pause() = Unit
  override fun onLocation(): Observable<Location> = Observable.never()
  override fun onEnterScope(scope: MortarScope) = Unit
  override fun onExitScope() = Unit
}

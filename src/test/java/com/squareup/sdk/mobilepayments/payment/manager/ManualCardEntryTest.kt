/*
 * Drives keyed card entry through the payment activity under Robolectric, with this test acting as
 * the logged-in component. setUp builds a Mortar root scope holding that component and installs it
 * behind the application context. Each activity built afterwards then gets the shared controller,
 * a view registry, a location monitor and a runner from inject. openCardEntry starts entry on the
 * controller, builds the payment activity from the start the application recorded, then builds the
 * entry activity from the start the payment activity recorded for a result. Keys are pressed on
 * the secure keypad, and returnResultTo hands the finished entry's result back, which reaches
 * results through the controller's handler.
 */
package com.squareup.sdk.mobilepayments.payment.manager

import android.Manifest
import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.squareup.dagger.Components
import com.squareup.mortar.AppContextWrapper
import com.squareup.mortar.AppServiceProvider
import com.squareup.sdk.mobilepayments.builder.R
import com.squareup.sdk.mobilepayments.payment.ui.PaymentStatusViewRegistry
import com.squareup.sdk.mobilepayments.shared.android.AppDelegate
import com.squareup.ui.model.resources.FixedText
import com.squareup.workflow1.ui.ViewRegistry
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import mortar.MortarScope
import org.junit.After
import org.junit.Assert.assertEquals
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
import shadow.com.squareup.Card

/**
 * Keyed card entry as the payment flow runs it: the controller opens the payment activity, which
 * opens [MobilePaymentsSdkCardEntryActivity] with the amount; the card typed on the secure keypad
 * comes back to the controller's handler as a manual card, or a timeout when nobody types.
 */
@RunWith(RobolectricTestRunner::class)
class ManualCardEntryTest {
  private val app = RuntimeEnvironment.getApplication()
  /**
   * One controller for the whole test: inject gives it to the payment activity and the runner gets
   * it too, so the handler set in setUp is the one the activity reports to.
   */
  private val controller = PaymentActivityController()
  /**
   * One pair per handler call: the card (null on timeout) and the timeout flag. Each test expects
   * exactly one.
   */
  private val results = mutableListOf<Pair<Card?, Boolean>>()
  private lateinit var scope: MortarScope

  /** The logged-in component's part that the payment activity asks for. */
  private val component = object : PaymentManagerLoggedInComponent {
    // Fills the payment activity's fields through its generated members injector. The registry is
    // a ViewRegistry built with no factories, as these tests read only the entry activity's views.
    override fun inject(activity: MobilePaymentsSdkPaymentActivity) {
      MobilePaymentsSdkPaymentActivity_MembersInjector.injectActivityController(activity, controller)
      MobilePaymentsSdkPaymentActivity_MembersInjector.injectViewRegistry(
        activity, object : PaymentStatusViewRegistry, ViewRegistry by ViewRegistry() {}
      )
      MobilePaymentsSdkPaymentActivity_MembersInjector.injectLocationMonitor(activity, StandInLocation())
      MobilePaymentsSdkPaymentActivity_MembersInjector.injectPaymentRunner(activity, paymentWorkflowRunner())
    }

    // No payment runs: the card entry is started by the controller alone.
    override fun paymentWorkflowRunner(): PaymentWorkflowRunner =
      RealPaymentWorkflowRunner(CardPaymentSteps, controller, Dispatchers.Main.immediate)
  }

  @Before fun setUp() {
    scope = MortarScope.buildRootScope()
      .withService(Components.SERVICE_NAME, component)
      .build("ManualCardEntryTest")
    val delegate = object : AppDelegate {
      // App scope and logged-in scope are the same scope, so either lookup finds the component
      // under Components.SERVICE_NAME.
      override fun getAppScope(): MortarScope = this@ManualCardEntryTest.scope
      override fun getLoggedInScope(): MortarScope = this@ManualCardEntryTest.scope
    }
    // Only the app delegate's service name is answered, with the delegate; every other name gets
    // null.
    AppContextWrapper.install(app, object : AppServiceProvider {
      override fun getSystemService(name: String): Any? =
        delegate.takeIf { AppDelegate.Locator.isAppDelegateService(name) }
    })
    controller.manualEntryResultHandler = { card, timeout -> results += card to timeout }
    // Granted before any activity is built, so the activities see it as held.
    shadowOf(app).grantPermissions(Manifest.permission.HIDE_OVERLAY_WINDOWS)
  }

  @After fun tearDown() {
    scope.destroy()
  }

  /** Starts card entry before the payment activity exists, as the payment workflow does. */
  private fun openCardEntry(): Pair<Activity, MobilePaymentsSdkCardEntryActivity> {
    controller.startCardEntry(app, "$12.00", FixedText("Fare $10.00, tip $2.00"), Locale.US)
    val paymentIntent = shadowOf(app).nextStartedActivity
    assertEquals(MobilePaymentsSdkPaymentActivity::class.java.name, paymentIntent.component!!.className)
    val paymentActivity =
      Robolectric.buildActivity(MobilePaymentsSdkPaymentActivity::class.java, paymentIntent).setup().get()
    // The activity start above is recorded too, with no request code.
    val entryIntent = generateSequence { shadowOf(paymentActivity).nextStartedActivityForResult }
      .first { it.intent.component?.className == MobilePaymentsSdkCardEntryActivity::class.java.name }
    // The search above pops recorded starts until it reaches the card entry one. If the recorded
    // starts run out first, first throws NoSuchElementException.
    assertEquals(MobilePaymentsSdkPaymentActivity.ActivityResultCodes.MANUAL_ENTRY.code, entryIntent.requestCode)
    val entry = Robolectric.buildActivity(MobilePaymentsSdkCardEntryActivity::class.java, entryIntent.intent)
      .setup().get()
    return paymentActivity to entry
  }

  /**
   * Expects finish to have been called. The result is sent under this activity's own start intent,
   * so the shadow can match it to the recorded request.
   */
  private fun Activity.returnResultTo(paymentActivity: Activity) {
    assertTrue(isFinishing)
    shadowOf(paymentActivity).receiveResult(intent, shadowOf(this).resultCode, shadowOf(this).resultIntent)
  }

  /** Presses the keypad's keys labelled [keys] with the field [fieldId] focused. */
  private fun MobilePaymentsSdkCardEntryActivity.typeOnKeypad(fieldId: Int, vararg keys: String) {
    // Robolectric's activity reports the focus it is told, not its window's.
    shadowOf(this).setCurrentFocus(findViewById<EditText>(fieldId).apply { requestFocus() })
    val keypad = findViewById<SecureKeypadView>(R.id.secure_keypad)
    // Each label presses the first keypad child with exactly that text. A missing label throws,
    // and a child that is not a TextView fails the cast.
    for (key in keys) {
      (0 until keypad.childCount).map { keypad.getChildAt(it) as TextView }
        .first { it.text == key }
        .performClick()
    }
  }

  /**
   * Splits a digit string into one key per character, so "123" presses "1", "2", "3".
   */
  private fun MobilePaymentsSdkCardEntryActivity.typeOnKeypad(fieldId: Int, digits: String) =
    typeOnKeypad(fieldId, *digits.map { it.toString() }.toTypedArray())

  @Test fun aCardTypedOnTheKeypadReachesThePaymentAsAManualCard() {
    val (paymentActivity, entry) = openCardEntry()
    assertEquals("$12.00", entry.findViewById<TextView>(R.id.amount).text.toString())
    assertEquals("Fare $10.00, tip $2.00", entry.findViewById<TextView>(R.id.breakdown).text.toString())

    entry.typeOnKeypad(R.id.card_number, "4111111111111112")
    // Four digits, month then year, as the expirationMonth "12" and expirationYear "39" checked
    // below show.
    entry.typeOnKeypad(R.id.month_year, "1239")
    entry.typeOnKeypad(R.id.cvv, "123")
    entry.findViewById<View>(R.id.save_card_button).performClick()
    // A number that fails its check digit is refused and marked; the entry stays open.
    assertEquals("Invalid", entry.findViewById<EditText>(R.id.card_number).error)
    assertTrue(results.isEmpty() && !entry.isFinishing)

    // Delete drops the last digit of the number typed above, and "1" then makes it
    // 4111111111111111, the pan checked below.
    entry.typeOnKeypad(R.id.card_number, "Delete", "1")
    entry.findViewById<EditText>(R.id.postal_code).setText("94103")
    entry.findViewById<View>(R.id.save_card_button).performClick()
    entry.returnResultTo(paymentActivity)

    // single() also proves the refused save sent nothing to the handler.
    val (card, timeout) = results.single()
    assertEquals(false, timeout)
    assertEquals(Card.InputType.MANUAL, card!!.inputType)
    assertEquals("4111111111111111", card.pan.digits)
    assertEquals("12", card.expirationMonth)
    assertEquals("39", card.expirationYear)
    assertEquals("123", card.verification)
    assertEquals("94103", card.postalCode)
  }

  @Test fun anEntryLeftUntouchedForAMinuteTimesOut() {
    val (paymentActivity, entry) = openCardEntry()
    // 59 seconds leaves the entry open and 2 more close it, so the timeout falls after 59 seconds
    // and by 61.
    ShadowLooper.idleMainLooper(59, java.util.concurrent.TimeUnit.SECONDS)
    assertTrue(!entry.isFinishing)
    ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS)
    entry.returnResultTo(paymentActivity)
    assertEquals(listOf<Pair<Card?, Boolean>>(null to true), results)
  }
}

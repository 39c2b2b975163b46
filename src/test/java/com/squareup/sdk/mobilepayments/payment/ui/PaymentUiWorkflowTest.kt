/*
 * Drives the real payment UI workflow with an engine that renders exactly the rendering a test
 * hands in, then checks the screen that comes out. Each screenFor call builds a new UI workflow
 * and a new runtime on the shared main-thread scope, reads its first rendering at once, and leaves
 * the runtime running until tearDown cancels the scope. Dependencies the UI must not touch are
 * dynamic proxies that fail on any call, so a test breaks if the UI starts using them. Cancel
 * lambdas in the renderings set canceled, which the tests check after invoking the screen's
 * cancel.
 */
package com.squareup.sdk.mobilepayments.payment.ui

import com.squareup.giftcard.GiftCardSettings
import com.squareup.giftcard.GiftCards
import com.squareup.protos.common.Money
import com.squareup.sdk.mobilepayments.account.status.MerchantCountry
import com.squareup.sdk.mobilepayments.cardreader.CardEntryMethod
import com.squareup.sdk.mobilepayments.firstparty.payment.PaymentAttribution
import com.squareup.sdk.mobilepayments.firstparty.payment.PaymentEngineProperties
import com.squareup.sdk.mobilepayments.firstparty.payment.PaymentEngineProperties.CreatePaymentProperties
import com.squareup.sdk.mobilepayments.payment.Card
import com.squareup.sdk.mobilepayments.payment.CurrencyCode
import com.squareup.sdk.mobilepayments.payment.PaymentParameters
import com.squareup.sdk.mobilepayments.payment.engine.FatalErrorReason.ServerFatalErrorReason.InsufficientFunds
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngine
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineOutput
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineRendering
import com.squareup.sdk.mobilepayments.services.payment.PaymentError
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen.PaymentPromptScreen
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen.StatusScreen.GenericStatusScreen
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen.StatusScreen.Glyph
import com.squareup.settings.server.Features
import com.squareup.ui.model.resources.TextModel
import com.squareup.workflow1.StatelessWorkflow
import com.squareup.workflow1.renderWorkflowIn
import java.lang.reflect.Proxy
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The payment screens the app shows for the engine's renderings (the UI workflow over an engine
 * that renders what the test gives): the prompt, a decline and an approval, for $23.50 and a tip.
 */
@RunWith(RobolectricTestRunner::class)
class PaymentUiWorkflowTest {
  private val app = RuntimeEnvironment.getApplication()
  /**
   * Main.immediate runs dispatched work in place when already on the main thread, so
   * renderWorkflowIn has produced its first rendering by the time screenFor reads value.
   */
  private val scope = CoroutineScope(Dispatchers.Main.immediate)
  /**
   * Set by the cancel lambdas of the engine renderings; JUnit makes a new instance per test, so it
   * starts false in each.
   */
  private var canceled = false

  /**
   * Builds a java.lang.reflect.Proxy for interface T whose every method throws an error naming
   * that method; reified T supplies the Class, and Proxy accepts only interfaces, so T must be
   * one.
   */
  private inline fun <reified T> unused(): T =
    Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, method, _ ->
      error("${T::class.java.simpleName}.${method.name} is not used")
    } as T

  /** What the UI shows for [rendering] of a payment of $23.50 with a $1.50 tip. */
  private fun screenFor(rendering: PaymentEngineRendering): MobilePaymentsSdkScreen {
    // Ignores its props and always renders the given value, so the test covers only the UI's
    // mapping from engine rendering to screen.
    val engine = object : StatelessWorkflow<PaymentEngineProperties, PaymentEngineOutput, PaymentEngineRendering>(), PaymentEngine {
      override fun render(renderProps: PaymentEngineProperties, context: RenderContext<PaymentEngineProperties, PaymentEngineOutput>) = rendering
    }
    // The money formatter splits cents into dollars and a two-digit remainder: 2350 gives $23.50
    // and 2500 gives $25.00; a null Money throws.
    val ui = RealPaymentUiWorkflow(
      engine,
      { money: Money? -> "$%d.%02d".format(money!!.amount / 100, money.amount % 100) },
      unused(), unused(),
      GiftCards(object : GiftCardSettings {
        override val giftCardBins = emptyList<String>()
        override val giftCardTrack1Data = emptyList<String>()
      }),
      Locale.US,
      object : Features {
        override fun isEnabled(feature: Features.Feature) = false
        override fun latest(feature: Features.Feature) = MutableStateFlow(false)
      },
      MerchantCountry("US")
    )
    // A $23.50 online payment with a $1.50 tip and idempotency key key-1; the props flow never
    // changes.
    val props = CreatePaymentProperties(
      PaymentParameters.Builder(com.squareup.sdk.mobilepayments.payment.Money(2350, CurrencyCode.USD), "key-1")
        .tipMoney(com.squareup.sdk.mobilepayments.payment.Money(150, CurrencyCode.USD))
        .build(),
      processOffline = false,
      attribution = PaymentAttribution(),
      buyerLocale = Locale.US
    )
    // Outputs are ignored; the rendering is read from the runtime's current RenderingAndSnapshot.
    return renderWorkflowIn(ui, scope, MutableStateFlow(props)) {}.value.rendering
  }

  /**
   * Resolves a TextModel against the application's resources so it can be compared as a plain
   * string.
   */
  private fun TextModel<CharSequence>.text() = evaluate(app).toString()

  @After fun tearDown() = scope.cancel()

  @Test fun thePromptShowsTheTotalWithTheTipAndHowTheReadersTakeACard() {
    val prompt = screenFor(
      PaymentEngineRendering.Starting({ canceled = true }, {}, flowOf(setOf(CardEntryMethod.SWIPED, CardEntryMethod.EMV)), emptyList())
    ) as PaymentPromptScreen
    // The prompt shows the amount plus the tip: 2350 + 150 = 2500, formatted as $25.00.
    assertEquals("$25.00", prompt.amount)
    // promptText is a flow; runBlocking takes its first emission.
    assertEquals("Swipe or insert card", runBlocking { prompt.promptText.first() }.text())
    assertTrue(runBlocking { prompt.cardMethodsAvailable.first() })
    // The screen's cancel must reach the first lambda of the Starting rendering.
    prompt.cancel.onCancel()
    assertTrue(canceled)
  }

  @Test fun aDeclineAndAnApprovalShowTheirStatusWithTheBreakdown() {
    val declined = screenFor(
      PaymentEngineRendering.FatalError(InsufficientFunds(PaymentError("PAYMENT_METHOD_ERROR", "INSUFFICIENT_FUNDS", "", null))) { canceled = true }
    ) as GenericStatusScreen
    // A third-party payment shows the generic title and the reason below it.
    assertEquals("Payment failed", declined.title.text())
    assertEquals("Insufficient funds.", declined.subtitle.text())
    assertEquals(Glyph.ERROR, declined.glyph)
    // Unlike the prompt, the breakdown lists the base amount and the tip apart, each passed
    // through the formatter.
    assertEquals("$23.50 + $1.50 tip", declined.breakdown.text())
    // cancel is nullable on the status screen; !! asserts that the decline offers one.
    declined.cancel!!.onCancel()
    assertTrue(canceled)

    // A second screenFor call, so this is a separate runtime on the same scope.
    val approved = screenFor(
      PaymentEngineRendering.Success.CardSuccess(Card.Builder(Card.Brand.VISA, "1111").build())
    ) as GenericStatusScreen
    assertEquals("Approved", approved.title.text())
    assertEquals("Visa 1111", approved.subtitle.text())
    assertEquals(Glyph.APPROVED, approved.glyph)
  }
}

/*
 * The full payment engine is driven from props to result, with its workflow runtime, timers and
 * output callback all running on Robolectric's main looper. The server answers on its own threads,
 * so runUntil alternates idling the looper with real sleeps, while passTime jumps the looper clock
 * to fire the engine's timeouts. pay() cancels any earlier run and starts a new one, so each test
 * reads the renderings and outputs of its latest payment only. Parts of the engine that a card
 * payment does not reach are interface proxies that throw on any call other than hashCode, equals
 * and toString.
 */
package com.squareup.sdk.mobilepayments.payment.engine

import android.os.Looper
import com.squareup.analytics.Analytics
import com.squareup.cardreaders.StandInReaders
import com.squareup.eventstream.v1.EventStreamEvent
import com.squareup.giftcard.GiftCardSettings
import com.squareup.giftcard.GiftCards
import com.squareup.cardreader.lcr.StandInCardreader
import com.squareup.sdk.mobilepayments.firstparty.payment.PaymentAttribution
import com.squareup.sdk.mobilepayments.firstparty.payment.PaymentEngineProperties.CreatePaymentProperties
import com.squareup.sdk.mobilepayments.payment.Card
import com.squareup.sdk.mobilepayments.payment.CurrencyCode
import com.squareup.sdk.mobilepayments.payment.Money
import com.squareup.sdk.mobilepayments.payment.Payment
import com.squareup.sdk.mobilepayments.payment.PaymentParameters
import com.squareup.sdk.mobilepayments.payment.engine.FatalErrorReason.ServerFatalErrorReason.InsufficientFunds
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineOutput.Result.Canceled.CanceledReason
import com.squareup.sdk.mobilepayments.services.payment.PaymentServerHarness
import com.squareup.sdk.mobilepayments.services.payment.RealBase64Encoder
import com.squareup.sdk.mobilepayments.shared.analytics.MobilePaymentsSdkAnalytics
import com.squareup.settings.server.Features
import com.squareup.workflow1.renderWorkflowIn
import io.reactivex.android.schedulers.AndroidSchedulers
import java.lang.reflect.Proxy
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The payment engine as its Dagger factory builds it, its EMV child on the stand-in reader (through
 * the readers' interaction workflow) and the server stand-in's payments API: an approved chip
 * payment, a decline, and a payment that gets no card. Time runs on Robolectric's main looper.
 */
@RunWith(RobolectricTestRunner::class)
class RealPaymentEngineTest {
  /**
   * Each test method gets a fresh harness, because JUnit builds a new instance for each one.
   */
  private val harness = PaymentServerHarness()
  /**
   * This is a var because pay() swaps in a new scope. Main.immediate puts the workflow runtime on
   * the Robolectric main looper.
   */
  private var scope = CoroutineScope(Dispatchers.Main.immediate)
  /**
   * The same observer is handed to every engine; the backgrounding test calls its onStop.
   */
  private val appState = ApplicationStateObserver()
  private val events = CopyOnWriteArrayList<EventStreamEvent>()
  /**
   * Every event logged through this analytics object is appended to events.
   */
  private val analytics = MobilePaymentsSdkAnalytics(object : Analytics {
    override fun logEvent(event: EventStreamEvent) {
      events += event
    }
  })

  /** The reader stack on the stand-in reader (a USB reader), and the readers' payments on it. */
  private val readers = StandInReaders()
  /**
   * These reader payments are given both to the engine and to its action factory.
   */
  private val reader = readers.payments

  /**
   * Every feature flag reads as off, both as a current value and as a flow.
   */
  private val features = object : Features {
    override fun isEnabled(feature: Features.Feature) = false
    override fun latest(feature: Features.Feature) = MutableStateFlow(false)
  }

  /** A part of the engine that a card payment never reaches. */
  private inline fun <reified T> unused(): T =
    Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { proxy, method, args ->
      when (method.name) {
        "hashCode" -> System.identityHashCode(proxy)
        "equals" -> proxy === args?.get(0)
        "toString" -> T::class.java.simpleName
        else -> error("${T::class.java.simpleName}.${method.name} is not used by a card payment")
      }
    } as T

  /**
   * The engine and the action factory receive this same request factory instance.
   */
  private val requestFactory = harness.requestFactory()
  /** The engine, its server calls timing out after [timeoutMillis]. */
  private fun engine(timeoutMillis: Long = 5_000) = RealPaymentEngine_Factory.newInstance(
    reader,
    harness.messenger(timeoutMillis = timeoutMillis),
    appState,
    AndroidSchedulers.mainThread(),
    analytics,
    readers.cardreaders,
    features,
    PaymentEngineActionFactory_Factory.newInstance(
      analytics,
      GiftCards(object : GiftCardSettings {
        override val giftCardBins = emptyList<String>()
        override val giftCardTrack1Data = emptyList<String>()
      }),
      unused(),
      unused(),
      requestFactory,
      reader
    ),
    requestFactory,
    unused(), unused(), unused(), unused(), unused(), unused(), unused(), unused(), unused(), unused(),
    RealBase64Encoder()
  )

  /**
   * Outputs are appended by the runtime's output callback; tests read the last one after idling
   * the looper.
   */
  private val outputs = CopyOnWriteArrayList<PaymentEngineOutput>()
  /**
   * This is set by pay(), so pay() must run before runUntil or any read of the rendering.
   */
  private lateinit var renderings: kotlinx.coroutines.flow.StateFlow<com.squareup.workflow1.RenderingAndSnapshot<PaymentEngineRendering>>

  /**
   * Cancelling the scope stops the engine and its pending timers before the server closes.
   */
  @After fun tearDown() {
    scope.cancel()
    harness.server.close()
  }

  /** Starts a payment of [amount] cents, the engine running from now on alone. */
  private fun pay(amount: Long, engine: RealPaymentEngine = engine(), customerId: String? = null) {
    // The previous payment's engine is stopped, so it can no longer add outputs while the next one
    // runs.
    scope.cancel()
    // A cancelled scope cannot launch again, so a new one is made.
    scope = CoroutineScope(Dispatchers.Main.immediate)
    // The builder's second argument comes from the amount and the customer. For example,
    // pay(1_500, customerId = "CUST-1") gives "pay-1500-CUST-1", and pay(1_000) gives
    // "pay-1000-null".
    val props = CreatePaymentProperties(
      apiParameters = PaymentParameters.Builder(Money(amount, CurrencyCode.USD), "pay-$amount-$customerId")
        .autocomplete(true)
        .customerId(customerId)
        .build(),
      processOffline = false,
      attribution = PaymentAttribution(listOf("REGISTER_POS"))
    )
    // The returned state flow always holds the latest rendering.
    renderings = renderWorkflowIn(engine, scope, MutableStateFlow(props)) { outputs += it }
    // Idling runs the first render pass and everything it posts to the looper.
    shadowOf(Looper.getMainLooper()).idle()
  }

  /** Runs the main looper (the server answers on its own threads) until [done], for up to 10 s. */
  private fun runUntil(done: () -> Boolean) {
    // A wall-clock deadline is needed because the server's threads do not run on the looper, so
    // idling alone cannot wait for them.
    val end = System.currentTimeMillis() + 10_000
    while (!done() && System.currentTimeMillis() < end) {
      shadowOf(Looper.getMainLooper()).idle()
      Thread.sleep(10)
    }
    // On timeout, the failure message lists the outputs so far and the current rendering.
    assertTrue("outputs: $outputs, rendering: ${renderings.value.rendering}", done())
  }

  /**
   * idleFor moves the looper clock forward and runs the tasks that fall due, so the 2, 30 and 90 s
   * timers fire without real waiting.
   */
  private fun passTime(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

  private fun insertCard() {
    // The reader is made ready before the card is set, and the card is entered as inserted, which
    // makes this a chip payment.
    readers.readyReader()
    readers.reader.paymentCard = StandInCardreader.PaymentCard("4111111111111111", "2812", "A PASSENGER", StandInCardreader.CardEntry.INSERTED)
  }

  @Test fun aChipPaymentIsAuthorizedByTheServerApprovedByTheCardCompletedAndFinished() {
    insertCard()
    pay(2350)

    runUntil { renderings.value.rendering is PaymentEngineRendering.Success }
    val success = renderings.value.rendering as PaymentEngineRendering.Success.CardSuccess
    assertEquals(Card.Brand.VISA, success.card.brand)
    assertEquals("1111", success.card.lastFourDigits)

    // The success screen shows for 2 s, then the completed payment is the result.
    passTime(2)
    val finished = outputs.last() as PaymentEngineOutput.Result.Finished
    val payment = finished.payment as Payment.OnlinePayment
    assertEquals(Payment.Status.COMPLETED, payment.status)
    assertEquals(2350L, payment.totalMoney.amount)
    assertEquals("1111", payment.cardDetails!!.card.lastFourDigits)
    // The card's EMV data, with the issuer's response code 00 it approved on, completed it.
    val emv = java.util.Base64.getDecoder().decode(harness.server.payments.emvData[payment.id])
    // Each byte is printed as two uppercase hex digits. The tail 8A 02 30 30 is EMV tag 8A with
    // length 2 and the ASCII value "00".
    assertTrue(emv.joinToString("") { "%02X".format(it) }.endsWith("8A023030"))
  }

  @Test fun aDeclineIsAFatalErrorThatCancelsWhenLeftOrWhenTheBuyerCancels() {
    // A limit of 1_000 is below the 2350 charged, so the server declines with INSUFFICIENT_FUNDS.
    harness.server.payments.cardLimit = 1_000
    insertCard()
    pay(2350)

    runUntil { renderings.value.rendering is PaymentEngineRendering.FatalError }
    val error = renderings.value.rendering as PaymentEngineRendering.FatalError
    val reason = error.reason as InsufficientFunds
    assertEquals("INSUFFICIENT_FUNDS", reason.error.code)
    // single() also checks that exactly one fatal-error event was emitted.
    val event = outputs.filterIsInstance<PaymentEngineOutput.Event.FatalError>().single()
    assertEquals(reason, event.reason)
    assertEquals("INSUFFICIENT_FUNDS", event.errors.single().code)

    // Left for 30 s, the error cancels the payment with the server's errors.
    passTime(29)
    assertTrue(outputs.none { it is PaymentEngineOutput.Result })
    // After 29 s there is still no result; one more second reaches 30 s and the payment is
    // cancelled.
    passTime(1)
    val canceled = outputs.last() as PaymentEngineOutput.Result.Canceled
    assertEquals(CanceledReason.FatalErrorNoInteractionTimeout, canceled.reason)
    assertEquals("INSUFFICIENT_FUNDS", canceled.errors.single().code)

    // The buyer cancelling the error screen says after which error.
    error.cancelHandler()
    shadowOf(Looper.getMainLooper()).idle()
    assertEquals(CanceledReason.UserCanceledAfterFatalError(reason), (outputs.last() as PaymentEngineOutput.Result.Canceled).reason)
  }

  @Test fun aServerThatDoesNotAnswerInTimeIsARetryableErrorThatCancelsWhenLeft() {
    // A delay of 1_000 ms is longer than the 300 ms timeout below, so the create call fails as a
    // retryable network error.
    harness.server.payments.delayMillis = 1_000
    insertCard()
    pay(2350, engine(timeoutMillis = 300))
    runUntil { renderings.value.rendering is PaymentEngineRendering.RetryableError }
    val error = renderings.value.rendering as PaymentEngineRendering.RetryableError
    assertEquals(RetryableErrorReason.RetryableNetworkErrorReason.NetworkError, error.reason)
    assertTrue(outputs.contains(PaymentEngineOutput.Event.RetryableError(error.reason)))
    passTime(30)
    assertEquals(CanceledReason.NonFatalErrorNoInteractionTimeout, (outputs.last() as PaymentEngineOutput.Result.Canceled).reason)
  }

  @Test fun withoutACardThePaymentTimesOutAfter90SecondsAndLeavingTheAppCancelsIt() {
    // The reader is ready but no card is presented, so the engine stays on Starting.
    readers.readyReader()
    pay(1_000)
    assertTrue(renderings.value.rendering is PaymentEngineRendering.Starting)
    // 89 s with no result, then one more second reaches the 90 s limit.
    passTime(89)
    assertTrue(outputs.toString(), outputs.none { it is PaymentEngineOutput.Result })
    passTime(1)
    assertEquals(CanceledReason.NoReaderInteractionTimeout, (outputs.last() as PaymentEngineOutput.Result.Canceled).reason)

    // A new payment, then the app goes to the background while it can still be cancelled.
    outputs.clear()
    // This new payment cancels the first one's scope before the app is sent to the background.
    pay(1_200)
    appState.onStop(androidx.lifecycle.ProcessLifecycleOwner.get())
    shadowOf(Looper.getMainLooper()).idle()
    assertEquals(CanceledReason.ApplicationBackgrounded, (outputs.last() as PaymentEngineOutput.Result.Canceled).reason)
  }

  @Test fun aCardOnFileOfAnotherCustomerOrWithoutItsPrefixIsRefusedAndOneOfThePaymentsCustomerIsCharged() {
    readers.readyReader()
    // Each call starts a new 1_500 payment for CUST-1, then triggers its card-on-file method with
    // the given card id and customer.
    fun cardOnFile(cardId: String, customerId: String) {
      pay(1_500, customerId = "CUST-1")
      val starting = renderings.value.rendering as PaymentEngineRendering.Starting
      starting.alternateMethods.filterIsInstance<PaymentEngineRendering.PaymentMethod.RecordCardOnFilePayment>()
        .single().trigger(cardId, customerId)
      shadowOf(Looper.getMainLooper()).idle()
    }

    // The card's customer differs from the payment's, so the error names both, with the payment's
    // customer first.
    cardOnFile("ccof:card-1", "CUST-2")
    assertEquals(
      FatalErrorReason.ClientFatalErrorReason.CustomerIdMismatch("CUST-1", "CUST-2"),
      (renderings.value.rendering as PaymentEngineRendering.FatalError).reason
    )
    // The matching customer is refused here, because the card id lacks the ccof: prefix.
    cardOnFile("card-1", "CUST-1")
    assertEquals(
      FatalErrorReason.ClientFatalErrorReason.InvalidPaymentSource("card-1"),
      (renderings.value.rendering as PaymentEngineRendering.FatalError).reason
    )

    // Both the prefix and the customer match this time, so the card is charged and the payment
    // completes at the full 1_500.
    cardOnFile("ccof:card-1", "CUST-1")
    runUntil { renderings.value.rendering is PaymentEngineRendering.Success }
    assertEquals(PaymentEngineRendering.Success.CardOnFileSuccess, renderings.value.rendering)
    passTime(2)
    val payment = (outputs.last() as PaymentEngineOutput.Result.Finished).payment as Payment.OnlinePayment
    assertEquals(Payment.Status.COMPLETED, payment.status)
    assertEquals(1_500L, payment.totalMoney.amount)
  }
}

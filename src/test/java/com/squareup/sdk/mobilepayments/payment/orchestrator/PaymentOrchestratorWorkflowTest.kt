/*
 * Runs whole payments through the real runner, orchestrator and payment UI workflow, with fakes
 * for the engine and the offline store. Tests drive the payments through the answer hooks that
 * those fakes capture. The shared connectivity flow decides whether the orchestrator asks the
 * engine to work offline. The eligibility stub decides whether an offline payment reaches the
 * engine at all. Results come back through the start callback into a list that each test compares.
 */
package com.squareup.sdk.mobilepayments.payment.orchestrator

import com.squareup.giftcard.GiftCardSettings
import com.squareup.giftcard.GiftCards
import com.squareup.protos.common.Money
import com.squareup.protos.connect.v2.CreatePaymentRequest
import com.squareup.sdk.mobilepayments.account.status.MerchantCountry
import com.squareup.sdk.mobilepayments.firstparty.payment.PaymentAttribution
import com.squareup.sdk.mobilepayments.firstparty.payment.PaymentEngineProperties
import com.squareup.sdk.mobilepayments.firstparty.payment.PaymentEngineProperties.CreatePaymentProperties
import com.squareup.sdk.mobilepayments.payment.CurrencyCode
import com.squareup.sdk.mobilepayments.payment.InputMethod
import com.squareup.sdk.mobilepayments.payment.Payment
import com.squareup.sdk.mobilepayments.payment.PaymentParameters
import com.squareup.sdk.mobilepayments.payment.ProcessingMode
import com.squareup.sdk.mobilepayments.payment.PromptMode
import com.squareup.sdk.mobilepayments.payment.PromptParameters
import com.squareup.sdk.mobilepayments.payment.engine.FatalErrorReason.ClientFatalErrorReason.OfflineReason.TransactionAmountOfflineLimitExceeded
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngine
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineOutput
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineOutput.Result.Canceled
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineOutput.Result.Canceled.CanceledReason.UserCanceledAfterFatalError
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineOutput.Result.PaymentPayload.CreatePaymentPayload
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineRendering
import com.squareup.sdk.mobilepayments.payment.manager.PaymentActivityController
import com.squareup.sdk.mobilepayments.payment.manager.PaymentWorkflowRunner.Properties.StartPaymentProperties
import com.squareup.sdk.mobilepayments.payment.manager.RealPaymentWorkflowRunner
import com.squareup.sdk.mobilepayments.payment.offline.NetworkAndSystemHealthMonitor
import com.squareup.sdk.mobilepayments.payment.offline.NetworkAndSystemHealthMonitor.ConnectivityState
import com.squareup.sdk.mobilepayments.payment.offline.OfflinePaymentEligibilityChecker
import com.squareup.sdk.mobilepayments.payment.offline.OfflinePaymentEligibilityChecker.PaymentEligibility
import com.squareup.sdk.mobilepayments.payment.offline.OfflineUiHelper
import com.squareup.sdk.mobilepayments.payment.offline.StorePaymentOfflineWorkflow
import com.squareup.sdk.mobilepayments.payment.ui.RealPaymentUiWorkflow
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen.Cancel
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen.StatusScreen.GenericStatusScreen
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen.StatusScreen.Glyph
import com.squareup.settings.server.Features
import com.squareup.ui.model.resources.TextModel
import com.squareup.workflow1.StatelessWorkflow
import java.lang.reflect.Proxy
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/**
 * A payment started through the runner, as the component joins it: the orchestrator over the payment
 * UI, an engine that answers what the test gives, and a store that keeps offline payloads.
 */
@RunWith(RobolectricTestRunner::class)
class PaymentOrchestratorWorkflowTest {
  private val app = RuntimeEnvironment.getApplication()
  /**
   * Feeds both connectivityState and queuebertState of the health monitor, so one assignment moves
   * the orchestrator online or offline.
   */
  private val connectivity = MutableStateFlow(ConnectivityState.ONLINE)
  /**
   * Every render of the engine appends its props here, so last() holds the props of the newest
   * render.
   */
  private val engineProps = mutableListOf<PaymentEngineProperties>()
  private val storedProps = mutableListOf<StorePaymentOfflineWorkflow.Props>()
  private val results = mutableListOf<PaymentEngineOutput.Result>()
  /**
   * Only a placeholder, because each test sets the output it wants before invoking
   * answerFromEngine.
   */
  private var engineAnswer: PaymentEngineOutput = PaymentEngineOutput.Event.NoReadersAvailable
  /**
   * Replaced on every render with a handler from the latest render context, so calling it before
   * the first render does nothing.
   */
  private var answerFromEngine: () -> Unit = {}
  private var answerFromStore: () -> Unit = {}
  /**
   * Serves as the finished payment from both the engine and the store, so tests can compare
   * results by equality.
   */
  private val approved = Payment.OnlinePayment.Builder(
    "pay-1", com.squareup.sdk.mobilepayments.payment.Money(1200, CurrencyCode.USD),
    Payment.Status.COMPLETED, "L1", Payment.SourceType.CARD
  ).build()

  /**
   * Builds a java.lang.reflect.Proxy for interface T whose every call throws an error naming the
   * method. A collaborator these flows were not expected to touch then fails loudly instead of
   * returning defaults. T must be an interface, or Proxy rejects it.
   */
  private inline fun <reified T> unused(): T =
    Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, method, _ ->
      error("${T::class.java.simpleName}.${method.name} is not used")
    } as T

  private val engine = object : StatelessWorkflow<PaymentEngineProperties, PaymentEngineOutput, PaymentEngineRendering>(), PaymentEngine {
    override fun render(renderProps: PaymentEngineProperties, context: RenderContext<PaymentEngineProperties, PaymentEngineOutput>): PaymentEngineRendering {
      engineProps += renderProps
      // The handler reads engineAnswer when it fires, not when it is created, so a test may set
      // the answer after the engine has rendered.
      answerFromEngine = context.eventHandler("answer") { setOutput(engineAnswer) }
      return PaymentEngineRendering.Starting({}, {}, flowOf(emptySet()), emptyList())
    }
  }

  /**
   * Stands in for the offline store by recording its props and always answering with a Finished
   * result for the approved payment once answerFromStore is called.
   */
  private val store = object : StatelessWorkflow<StorePaymentOfflineWorkflow.Props, PaymentEngineOutput, MobilePaymentsSdkScreen>(), StorePaymentOfflineWorkflow {
    override fun render(renderProps: StorePaymentOfflineWorkflow.Props, context: RenderContext<StorePaymentOfflineWorkflow.Props, PaymentEngineOutput>): MobilePaymentsSdkScreen {
      storedProps += renderProps
      answerFromStore = context.eventHandler("stored") { setOutput(PaymentEngineOutput.Result.Finished(approved, false, false)) }
      return GenericStatusScreen(TextModel.empty, TextModel.empty, null, Cancel(TextModel.empty) {}, Glyph.LOADING, "", TextModel.empty, emptyList())
    }
  }

  /**
   * Reports only ENABLE_OFFLINE_PAYMENTS_RSDK2 as enabled, and latest wraps that same answer in a
   * state flow.
   */
  private val features = object : Features {
    override fun isEnabled(feature: Features.Feature) = feature == Features.Feature.ENABLE_OFFLINE_PAYMENTS_RSDK2
    override fun latest(feature: Features.Feature) = MutableStateFlow(isEnabled(feature))
  }

  /**
   * Formats cents as dollars, for example 1200 becomes "$12.00" and 5 becomes "$0.05". A null
   * amount throws through the !!.
   */
  private val formatter = { money: Money? -> "$%d.%02d".format(money!!.amount / 100, money.amount % 100) }
  /**
   * Kept as a field so a test can reach the cancelHandler it exposes.
   */
  private val controller = PaymentActivityController()
  private val runner = RealPaymentWorkflowRunner(
    RealPaymentOrchestratorWorkflow(
      RealPaymentUiWorkflow(
        engine, formatter, unused(), unused(),
        GiftCards(object : GiftCardSettings {
          override val giftCardBins = emptyList<String>()
          override val giftCardTrack1Data = emptyList<String>()
        }),
        Locale.US, features, MerchantCountry("US")
      ),
      store,
      object : NetworkAndSystemHealthMonitor {
        override val connectivityState = connectivity
        override val queuebertState = connectivity
        override fun forceSquareHealthCheck() = Unit
      },
      object : OfflinePaymentEligibilityChecker {
        // An offline payment may be at most $50.
        override fun isEligible(offlineTransactionAmount: Long) =
          if (offlineTransactionAmount > 5_000) PaymentEligibility.Ineligible(TransactionAmountOfflineLimitExceeded)
          else PaymentEligibility.Eligible
      },
      OfflineUiHelper(formatter, Locale.US),
      features,
      unused()
    ),
    controller,
    Dispatchers.Main.immediate
  )

  /**
   * Requests processOffline = false with AUTO_DETECT, which leaves the orchestrator to choose
   * offline processing from connectivity. Each result handed to the callback is appended to
   * results.
   */
  private fun pay(amount: Long) = runner.startPayment(
    app,
    StartPaymentProperties(
      CreatePaymentProperties(
        PaymentParameters.Builder(com.squareup.sdk.mobilepayments.payment.Money(amount, CurrencyCode.USD), "key-1")
          .processingMode(ProcessingMode.AUTO_DETECT)
          .build(),
        processOffline = false,
        attribution = PaymentAttribution(),
        buyerLocale = Locale.US,
        applicationId = "sandbox-app"
      ),
      PromptParameters(PromptMode.CUSTOM, emptyList())
    )
  ) { results += it }

  /**
   * Runs the handler, then drains the main looper so work the runner posts to
   * Dispatchers.Main.immediate has finished before the test asserts.
   */
  private fun answer(handler: () -> Unit) {
    handler()
    ShadowLooper.idleMainLooper()
  }

  /**
   * Online, the engine sees processOffline false, and its Finished output is passed to the caller
   * unchanged as the only result. After that the runner stops.
   */
  @Test fun aPaymentStartedThroughTheRunnerReachesTheEngineAndEndsWithItsResult() {
    pay(1_200)
    assertFalse(engineProps.last().processOffline)
    engineAnswer = PaymentEngineOutput.Result.Finished(approved, false, false)
    answer(answerFromEngine)
    assertEquals(listOf(engineAnswer), results)
    assertFalse(runner.isPaymentWorkflowRunning())
  }

  /**
   * Offline, the engine is asked to process offline, and its payload goes to the store rather than
   * to the caller. A later payment above the offline limit is stopped before the engine and can
   * only be canceled.
   */
  @Test fun offlineTheEnginesPayloadIsStoredAndAPaymentOverTheLimitNeverReachesTheEngine() {
    connectivity.value = ConnectivityState.OFFLINE
    pay(1_200)
    assertTrue(engineProps.last().processOffline)
    // A create-payment payload, the kind of engine output the orchestrator hands to the store
    // instead of returning it.
    val payload = CreatePaymentPayload(CreatePaymentRequest(idempotency_key = "key-1"), InputMethod.CASH, null)
    engineAnswer = payload
    answer(answerFromEngine)
    // The payload is no result yet: the store has it, and its answer ends the payment.
    assertEquals(emptyList<PaymentEngineOutput.Result>(), results)
    assertEquals(payload, storedProps.last().paymentPayload)
    assertEquals("sandbox-app", storedProps.last().applicationId)
    answer(answerFromStore)
    assertEquals(listOf(PaymentEngineOutput.Result.Finished(approved, false, false)), results)

    // Cleared so the next assertion shows that the second payment caused no engine render at all.
    engineProps.clear()
    // 9_000 is above the 5_000 checked by the eligibility stub, so the payment is Ineligible with
    // TransactionAmountOfflineLimitExceeded. The connectivity state is still offline from the
    // first payment.
    pay(9_000)
    ShadowLooper.idleMainLooper()
    assertEquals(emptyList<PaymentEngineProperties>(), engineProps)
    // The !! asserts that the runner has set a cancel handler on the controller. Invoking it must
    // end the payment as Canceled after the fatal error, with offlineMode true.
    answer(controller.cancelHandler!!)
    assertEquals(
      Canceled(UserCanceledAfterFatalError(TransactionAmountOfflineLimitExceeded), offlineMode = true),
      results.last()
    )
    assertFalse(runner.isPaymentWorkflowRunning())
  }
}

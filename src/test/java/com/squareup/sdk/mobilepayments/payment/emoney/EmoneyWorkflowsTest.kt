/*
 * Tests the e-money workflows (the parent workflow, the balance check, payment processing and
 * Miryo) by rendering them with renderWorkflowIn on an unconfined scope. Each publishEvent on a
 * RealTmnPaymentInteraction is handled before it returns, so the assertions read the next
 * rendering through now() with no waiting. Interactions are either made by interaction() and
 * passed in as input, or started by a workflow through the readers fake, which records them in
 * started. Dependencies a test doesn't exercise are proxies from unused() that throw on any call.
 * Outputs go into CopyOnWriteArrayList, which can be read while another thread adds to it, as the
 * payment test's polling needs.
 */
package com.squareup.sdk.mobilepayments.payment.emoney

import com.squareup.cardreader.TmnBrandId
import com.squareup.cardreader.TmnMessage
import com.squareup.cardreader.TmnTransactionResult
import com.squareup.analytics.Analytics
import com.squareup.emoney.miryo.DanglingMiryoV2
import com.squareup.emoney.miryo.RealDanglingMiryo
import com.squareup.eventstream.v1.EventStreamEvent
import com.squareup.persistent.AtomicSyncedValue
import com.squareup.cardreaders.Readiness
import com.squareup.cdx.interactions.RealTmnPaymentInteraction
import com.squareup.cardreaders.InteractionReadiness
import com.squareup.cdx.payment.CardreaderPayments
import com.squareup.cdx.payment.CardreaderPayments.CardreaderSelection
import com.squareup.cdx.payment.EmvPaymentInteractionRequest
import com.squareup.cdx.payment.SwipeEvent
import com.squareup.cdx.payment.InteractionEvent.FatalError.ReaderBecameUnavailable
import com.squareup.cdx.payment.TmnPaymentInteractionEvent.CardWriteStarted
import com.squareup.cdx.payment.TmnPaymentInteractionEvent.Request.AuthRequest
import com.squareup.cdx.payment.TmnPaymentInteractionEvent.Request.DisplayRequest
import com.squareup.cdx.payment.TmnPaymentInteractionEvent.Result.TerminalResult.TmnPaymentComplete
import com.squareup.cdx.payment.TmnPaymentInteractionRequest
import com.squareup.sdk.mobilepayments.payment.Card
import com.squareup.sdk.mobilepayments.payment.CurrencyCode
import com.squareup.sdk.mobilepayments.payment.Money
import com.squareup.sdk.mobilepayments.payment.Payment
import com.squareup.sdk.mobilepayments.payment.PaymentParameters
import com.squareup.sdk.mobilepayments.firstparty.payment.PaymentAttribution
import com.squareup.sdk.mobilepayments.firstparty.payment.PaymentEngineProperties.CreatePaymentProperties
import com.squareup.sdk.mobilepayments.payment.emoney.checkbalance.EmoneyCheckBalanceInput
import com.squareup.sdk.mobilepayments.payment.emoney.checkbalance.EmoneyCheckBalanceOutput
import com.squareup.sdk.mobilepayments.payment.emoney.checkbalance.RealEmoneyCheckBalanceWorkflow
import com.squareup.sdk.mobilepayments.payment.emoney.miryo.EmoneyMiryoOutput
import com.squareup.sdk.mobilepayments.payment.emoney.miryo.EmoneyMiryoProps
import com.squareup.sdk.mobilepayments.payment.emoney.miryo.RealEmoneyMiryoWorkflow
import com.squareup.sdk.mobilepayments.payment.emoney.paymentprocessing.EmoneyPaymentProcessingInput
import com.squareup.sdk.mobilepayments.payment.emoney.paymentprocessing.EmoneyPaymentProcessingOutput
import com.squareup.sdk.mobilepayments.payment.emoney.paymentprocessing.RealEmoneyPaymentProcessingWorkflow
import com.squareup.sdk.mobilepayments.payment.engine.FatalErrorReason.ReaderFatalErrorReason.CardReaderRemoved
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineRendering
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineRendering.Emoney.CheckBalanceReadyForTap
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineRendering.Emoney.MiryoReadyForTap
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineRendering.EmoneyFatalError
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineRendering.EmoneyFatalError.EmoneyFatalErrorReason
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineRendering.EmoneyRetryableError
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineRendering.EmoneyRetryableError.EmoneyRetryableErrorReason.HasNotAttemptedMiryo
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineRendering.Processing
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineRendering.Success.EmoneyCheckBalanceSuccess
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineRendering.Success.EmoneyPaymentProcessingSuccess
import com.squareup.sdk.mobilepayments.services.payment.GetPaymentResult
import com.squareup.sdk.mobilepayments.services.payment.PaymentServiceMessenger
import com.squareup.sdk.mobilepayments.shared.analytics.MobilePaymentsSdkAnalytics
import io.reactivex.Single
import com.squareup.workflow1.renderWorkflowIn
import io.reactivex.Observable
import java.lang.reflect.Proxy
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The e-money balance check and the Miryo recovery as the reader's FeliCa (TMN) interaction
 * reports them: the interaction is the card readers' own, its events published as the reader's
 * workflow publishes them.
 */
class EmoneyWorkflowsTest {
  /**
   * Unconfined runs each workflow step on the thread that triggered it, which is what the
   * immediate renderings.now() checks rely on.
   */
  private val scope = CoroutineScope(Dispatchers.Unconfined)

  @After fun tearDown() = scope.cancel()

  /**
   * A Suica interaction with amount 0 and id "tmn-1"; the events published in these tests carry
   * the same id.
   */
  private fun interaction(type: TmnPaymentInteractionRequest.RequestType) = RealTmnPaymentInteraction(
    TmnPaymentInteractionRequest(type, TmnBrandId.TMN_BRAND_ID_SUICA, 0, "tmn-1"),
    CardreaderSelection.AllCardreaders
  )

  private fun <T> StateFlow<com.squareup.workflow1.RenderingAndSnapshot<T>>.now(): T = value.rendering

  /** The reader side as the e-money workflow asks it: the TMN interactions it started. */
  private val started = CopyOnWriteArrayList<RealTmnPaymentInteraction>()
  /**
   * Readiness is NOT_CONNECTED for the whole test class. The payment test below fails to start
   * because of it, while the balance check still starts its interaction.
   */
  private val readers = object : CardreaderPayments {
    override val readerReadinessStates = MutableStateFlow(InteractionReadiness.NOT_CONNECTED)
    override val swipes = Observable.never<SwipeEvent>()
    override fun startEmvPaymentInteraction(request: EmvPaymentInteractionRequest, cardreaderSelection: CardreaderSelection) =
      throw UnsupportedOperationException()
    // Starts the library's own TMN interaction and records it, so the test can publish events on
    // the one the workflow uses.
    override fun startTmnPaymentInteraction(request: TmnPaymentInteractionRequest, cardreaderSelection: CardreaderSelection) =
      RealTmnPaymentInteraction(request, cardreaderSelection).also { started += it }
  }

  /**
   * A dynamic proxy of interface T that throws on any call, so a test fails if the workflow
   * touches a dependency it should not; this only works for interface types.
   */
  private inline fun <reified T : Any> unused(): T =
    Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> throw UnsupportedOperationException() } as T

  @Test fun balanceIsReadFromTheTappedCard() {
    val outputs = CopyOnWriteArrayList<EmoneyWorkflowOutput>()
    // Only the balance-check child is real; the other two dependencies throw if called.
    val renderings = renderWorkflowIn(
      RealEmoneyWorkflow(RealEmoneyCheckBalanceWorkflow(), unused(), readers, unused()), scope,
      MutableStateFlow(EmoneyWorkflowProps.EmoneyCheckBalanceProps(CurrencyCode.USD, Card.Brand.SUICA))
    ) { outputs += it }

    assertTrue(renderings.now() is CheckBalanceReadyForTap)
    val tmn = started.single()
    assertEquals(TmnPaymentInteractionRequest.RequestType.CheckBalance, tmn.request.requestType)
    assertEquals(TmnBrandId.TMN_BRAND_ID_SUICA, tmn.request.brandId)
    // The card write starting moves the screen from ready-for-tap to processing.
    tmn.publishEvent(CardWriteStarted("connection-1", "tmn-1"))
    assertTrue(renderings.now() is Processing)
    tmn.publishEvent(DisplayRequest(TmnMessage.TMN_MSG_COMPLETE_NORMAL_SETTLE, "0", "¥1,200"))
    val success = renderings.now() as EmoneyCheckBalanceSuccess
    // The amount 1,200 comes from the display request's balance text; the currency is the one in
    // the props.
    assertEquals(Money(1_200, CurrencyCode.USD), success.balance)
    // The success screen's completeHandler is what emits CheckBalanceComplete.
    success.completeHandler()
    assertEquals(listOf(EmoneyWorkflowOutput.CheckBalanceComplete), outputs)
  }

  @Test fun noPaymentIsProposedWhileNoReaderCanTakeAFelicaTap() {
    val outputs = CopyOnWriteArrayList<EmoneyWorkflowOutput>()
    renderWorkflowIn(
      RealEmoneyWorkflow(RealEmoneyCheckBalanceWorkflow(), unused(), readers, unused()), scope,
      MutableStateFlow(
        EmoneyWorkflowProps.EmoneyPaymentProcessingProps(
          Money(500, CurrencyCode.USD), Card.Brand.SUICA,
          CreatePaymentProperties(PaymentParameters.Builder(Money(500, CurrencyCode.USD), "emoney-1").build(), false, PaymentAttribution())
        )
      )
    ) { outputs += it }
    // With no reader ready, the only output is this error carrying the readiness reason.
    assertEquals(
      listOf(EmoneyWorkflowOutput.PaymentInteractionError.ErrorStartingTmnInteraction(Readiness.NotReady.NotConnected)),
      outputs
    )
    // No TMN interaction was started at all.
    assertTrue(started.isEmpty())
  }

  @Test fun balanceCheckEndsOnTheReaderOrCardErrors() {
    // Renders the balance workflow directly with a new interaction as input and returns both, so
    // each case publishes into its own interaction.
    fun check(brand: Card.Brand): Pair<RealTmnPaymentInteraction, StateFlow<com.squareup.workflow1.RenderingAndSnapshot<PaymentEngineRendering>>> {
      val tmn = interaction(TmnPaymentInteractionRequest.RequestType.CheckBalance)
      return tmn to renderWorkflowIn(
        RealEmoneyCheckBalanceWorkflow(), scope, MutableStateFlow(EmoneyCheckBalanceInput(brand, CurrencyCode.USD, tmn))
      ) {}
    }
    // Only Suica cards' balances are read.
    assertEquals(EmoneyFatalErrorReason.UnsupportedCheckBalanceCardBrand, (check(Card.Brand.ID).second.now() as EmoneyFatalError).reason)

    val (offline, offlineScreens) = check(Card.Brand.SUICA)
    // A terminal network error ends the check with the NetworkError reason.
    offline.publishEvent(com.squareup.cdx.payment.TmnPaymentInteractionEvent.Result.TerminalResult.NetworkError("tmn-1"))
    assertEquals(EmoneyFatalErrorReason.NetworkError, (offlineScreens.now() as EmoneyFatalError).reason)

    val (unknownWrite, unknownWriteScreens) = check(Card.Brand.SUICA)
    // A Miryo network error during a balance check is fatal, with the Miryo reason.
    unknownWrite.publishEvent(com.squareup.cdx.payment.TmnPaymentInteractionEvent.Result.MiryoResult.NetworkErrorInMiryo(500))
    assertEquals(EmoneyFatalErrorReason.Miryo, (unknownWriteScreens.now() as EmoneyFatalError).reason)

    val (unplugged, unpluggedScreens) = check(Card.Brand.SUICA)
    // The reader going away gives the general FatalError with CardReaderRemoved, not an
    // EmoneyFatalError.
    unplugged.publishEvent(ReaderBecameUnavailable(Readiness.NotReady.NotConnected))
    assertEquals(CardReaderRemoved, (unpluggedScreens.now() as PaymentEngineRendering.FatalError).reason)
  }

  @Test fun paymentIsTakenOnTheTappedCardAndReadBackFromTheServer() {
    val tmn = interaction(TmnPaymentInteractionRequest.RequestType.Payment)
    // The dangling-Miryo store is backed by in-memory synced values, starting false and empty.
    val dangling = RealDanglingMiryo(AtomicSyncedValue(false), AtomicSyncedValue(""), AtomicSyncedValue(""))
    // The server's side: the payment the reader named, as the messenger reads it back.
    val server = Proxy.newProxyInstance(PaymentServiceMessenger::class.java.classLoader, arrayOf(PaymentServiceMessenger::class.java)) { _, method, args ->
      check(method.name == "get")
      // Answers only get, checked just above; the payment carries whatever id get was given, with
      // amount 500 and COMPLETED status.
      Single.just(
        GetPaymentResult.SuccessfulGetPayment(
          Payment.OnlinePayment.Builder(args[0] as String, Money(500, CurrencyCode.USD), Payment.Status.COMPLETED, "location-1", Payment.SourceType.CARD).build()
        )
      )
    } as PaymentServiceMessenger
    // Analytics that drop every event.
    val analytics = MobilePaymentsSdkAnalytics(object : Analytics {
      override fun logEvent(event: EventStreamEvent) = Unit
    })
    val outputs = CopyOnWriteArrayList<EmoneyPaymentProcessingOutput>()
    val renderings = renderWorkflowIn(
      RealEmoneyPaymentProcessingWorkflow(RealEmoneyMiryoWorkflow(), analytics, server, dangling), scope,
      MutableStateFlow(EmoneyPaymentProcessingInput(Card.Brand.SUICA, Money(500, CurrencyCode.USD), "proposal-1", tmn))
    ) { outputs += it }

    assertTrue(renderings.now() is PaymentEngineRendering.Emoney.PaymentReadyForTap)
    // The write is remembered until the reader ends it, so an unknown result can be recovered.
    tmn.publishEvent(CardWriteStarted("connection-1", "tmn-1"))
    // The last Miryo holds the connection id and interaction id from CardWriteStarted.
    assertEquals(DanglingMiryoV2.LastMiryo("connection-1", "tmn-1"), dangling.lastMiryo)
    tmn.publishEvent(AuthRequest(emptyList()))
    assertTrue(renderings.now() is Processing)
    // The success rendering's remaining balance of 700 comes from the "¥700" text, not from the
    // 500 charged, and the dangling Miryo is cleared.
    tmn.publishEvent(TmnPaymentComplete(TmnTransactionResult.TMN_RESULT_SUCCESS, "¥700", "payment-1"))
    assertEquals(EmoneyPaymentProcessingSuccess(Card.Brand.SUICA, Money(700, CurrencyCode.USD)), renderings.now())
    assertNull(dangling.lastMiryo)

    // The success screen ends on its own after 5 s, with the server's payment.
    val deadline = System.currentTimeMillis() + 10_000
    // Polls every 50 ms for up to 10 s, twice the 5 s the success screen waits, before checking
    // for a single output.
    while (outputs.isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(50)
    // The completed payment has the id the reader reported, which the messenger proxy echoed back,
    // and the remaining balance parsed at completion.
    val complete = outputs.single() as EmoneyPaymentProcessingOutput.Complete
    assertEquals("payment-1", complete.payment.id)
    assertEquals(Money(700, CurrencyCode.USD), complete.remainingBalance)
  }

  @Test fun aPaymentAuthorizedAfterMiryoEndsOnTheMiryoSuccessScreen() {
    val tmn = interaction(TmnPaymentInteractionRequest.RequestType.Payment)
    // The messenger never answers; this test checks only the rendering, not an output.
    val server = Proxy.newProxyInstance(PaymentServiceMessenger::class.java.classLoader, arrayOf(PaymentServiceMessenger::class.java)) { _, _, _ ->
      Single.never<GetPaymentResult>()
    } as PaymentServiceMessenger
    val analytics = MobilePaymentsSdkAnalytics(object : Analytics {
      override fun logEvent(event: EventStreamEvent) = Unit
    })
    val dangling = RealDanglingMiryo(AtomicSyncedValue(false), AtomicSyncedValue(""), AtomicSyncedValue(""))
    val renderings = renderWorkflowIn(
      RealEmoneyPaymentProcessingWorkflow(RealEmoneyMiryoWorkflow(), analytics, server, dangling), scope,
      MutableStateFlow(EmoneyPaymentProcessingInput(Card.Brand.SUICA, Money(500, CurrencyCode.USD), "proposal-1", tmn))
    ) {}

    // A Miryo network error is reported before the payment; the same success events then end on
    // the Miryo success screen instead of the normal one.
    tmn.publishEvent(com.squareup.cdx.payment.TmnPaymentInteractionEvent.Result.MiryoResult.NetworkErrorInMiryo(1_500))
    tmn.publishEvent(AuthRequest(emptyList()))
    tmn.publishEvent(DisplayRequest(TmnMessage.TMN_MSG_PROCESSING_TRANSACTION, "500", "¥1,500"))
    tmn.publishEvent(TmnPaymentComplete(TmnTransactionResult.TMN_RESULT_SUCCESS, "¥1,000", "payment-1"))
    assertTrue(renderings.now() is PaymentEngineRendering.Success.EmoneyMiryoPaymentProcessingSuccess)
  }

  @Test fun miryoIsResolvedByTappingTheCardAgain() {
    val tmn = interaction(TmnPaymentInteractionRequest.RequestType.Payment)
    val outputs = CopyOnWriteArrayList<EmoneyMiryoOutput>()
    val previous = Money(1_500, CurrencyCode.USD)
    // The copy made at the end of the test sets hasValidReaderConnected to false.
    val props = MutableStateFlow(EmoneyMiryoProps(Card.Brand.SUICA, previous, true, true, tmn, Money(300, CurrencyCode.USD)))
    val renderings = renderWorkflowIn(RealEmoneyMiryoWorkflow(), scope, props) { outputs += it }

    // The first Miryo may only be started, not canceled.
    val unresolved = renderings.now() as EmoneyRetryableError
    // The unresolved reason carries the brand, false, and the previous balance from the props.
    assertEquals(HasNotAttemptedMiryo(Card.Brand.SUICA, false, previous), unresolved.reason)
    assertNull(unresolved.cancelHandler)
    // Retrying emits StartMiryo and shows processing until the reader asks for the tap.
    unresolved.retryHandler()
    assertEquals(EmoneyMiryoOutput.StartMiryo, outputs.last())
    assertTrue(renderings.now() is Processing)

    tmn.publishEvent(DisplayRequest(TmnMessage.TMN_MSG_WAITING, "0", "¥1,500"))
    assertTrue(renderings.now() is MiryoReadyForTap)
    // The Miryo success output carries the display request itself.
    val result = DisplayRequest(TmnMessage.TMN_MSG_MIRYO_RESULT_SUCCESS, "300", "¥1,200")
    tmn.publishEvent(result)
    assertEquals(EmoneyMiryoOutput.MiryoResultSuccess(result), outputs.last())

    // Another message sends it back to the unresolved screen, now with a cancel; once the reader
    // goes away, the Miryo can't be finished.
    tmn.publishEvent(DisplayRequest(TmnMessage.TMN_MSG_READ_ERROR, "0", ""))
    // After a read error the retryable screen comes back, now with a cancel handler.
    assertTrue((renderings.now() as EmoneyRetryableError).cancelHandler != null)
    props.value = props.value.copy(hasValidReaderConnected = false)
    // Losing the valid reader turns the screen fatal, with the previous balance kept in the
    // reason.
    assertEquals(
      EmoneyFatalErrorReason.NoValidReaderConnectedInMiryo(previous),
      (renderings.now() as EmoneyFatalError).reason
    )
  }
}

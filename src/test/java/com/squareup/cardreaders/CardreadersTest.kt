/*
 * Drives the readers built by StandInReaders through whole scenarios on Robolectric's main looper.
 * The scenarios cover adding and plugging in a USB reader until it is ready, a TCP backend's
 * startup, identifying and forgetting a reader, waiting for init parameters, and dip, tap, swipe
 * and refused payments. Each step changes a field of the StandInCardreader or calls the readers or
 * payments, then idles the main looper so that posted work runs before the assertions read the
 * current state. Payment tests go through startPayment, which keeps the latest interaction and
 * appends every event it emits to the shared events list.
 */
package com.squareup.cardreaders

import android.bluetooth.BluetoothManager
import android.os.Looper
import com.squareup.btscan.BleCardreaderScanner
import com.squareup.btscan.BtPermissionHolder
import com.squareup.btscan.RealBluetoothUtils
import com.jakewharton.rxrelay2.PublishRelay
import com.squareup.cardreader.CardReaderFeatureOutput.OnReaderReady
import com.squareup.cardreader.CardreaderType
import com.squareup.cardreader.ReaderMessage.ReaderInput
import com.squareup.cardreader.ReaderMessage.ReaderOutput
import com.squareup.cardreader.SingleCardreaderMessenger
import com.squareup.cardreader.lcr.StandInCardreader
import com.squareup.cardreaders.Cardreaders.CardreadersState.StateUpdateReason
import com.squareup.workflow1.renderWorkflowIn
import io.reactivex.Observable
import io.reactivex.Single
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The app's reader stack on the stand-in reader, joined as the SDK's component joins it. */
@RunWith(RobolectricTestRunner::class)
internal class CardreadersTest : StandInReaders() {
  /**
   * Runs every task queued on the main looper. The reader stack posts its work there, so without
   * this the state read next would still be the old one.
   */
  private fun idle() = shadowOf(Looper.getMainLooper()).idle()

  /**
   * single() throws if there are zero or several readers, and the cast fails while the reader is
   * still idle or connecting. Call it only after the reader has become ready.
   */
  private fun smartReader() = cardreaders.currentCardreadersState.allCardreaders.single() as ConnectedSmartCardreader

  @Test fun aUsbReaderIsFoundConnectsIsSetUpAndBecomesReady() {
    // Subscribed before the reader is added, so the recorded updates begin with the current state,
    // whose reason is NoChange, as checked below.
    val states = cardreaders.cardreadersState.test()
    cardreaders.addCardreader(usbReader)
    idle()
    // Not attached yet: the reader is known but idle.
    assertTrue(cardreaders.currentCardreadersState.allCardreaders.single() is Cardreader.Disconnected.Idle)

    // Set before plugging in, so the battery level read while the reader is set up is 64 and not
    // charging.
    reader.batteryPercentage = 64
    plugInUsbReader()
    idle()

    // By now the reader has connected and finished setup. Every field below comes from the
    // StandInCardreader or from params in StandInReaders.
    val ready = smartReader()
    assertEquals(CardreaderType.R12, ready.type)
    assertEquals(usbReader, ready.identifier)
    assertEquals("SQ-R12-000001", ready.serialNumber)
    assertEquals("5.4.1", ready.firmwareVersion)
    assertEquals(BatteryState.HasBattery(64, isCharging = false), ready.batteryState)
    assertEquals(TamperState.NotTampered, ready.tamperState)
    assertEquals(FirmwareUpdateReadiness.UpToDate, ready.fwupState)
    assertEquals(Readiness.Ready.Online, ready.interactionReadiness.emvDipReady)
    assertEquals(Readiness.Ready.Online, ready.interactionReadiness.emvTapReady)
    assertEquals(SecureSessionReadiness.Ready.Online(), ready.secureSessionReadiness())
    // The payment feature was set up for the merchant.
    assertEquals(4121, reader.mcc)
    // The events logger in StandInReaders gathers LCR failures, so an empty list means every LCR
    // step of setup succeeded.
    assertEquals(emptyList<LcrOutput.LcrFailed>(), lcrFailures)

    // The reader was added once, then only updated as it came up.
    val reasons = states.values().map { it.updateReason }
    assertTrue(reasons.first() is StateUpdateReason.NoChange)
    assertTrue(reasons[1] is StateUpdateReason.CardreaderAdded)
    // drop(2) skips the NoChange and CardreaderAdded updates. all() is also true if nothing
    // follows them.
    assertTrue(reasons.drop(2).all { it is StateUpdateReason.CardreaderUpdated })

    // A card put in the slot shows in the reader's state.
    reader.cardInserted = true
    idle()
    assertTrue(smartReader().cardInserted())
  }

  /**
   * Runs the TCP backend workflow alone over a hand-made messenger, with no readers object around
   * it.
   */
  @Test fun aTcpReadersBackendWaitsForItsReaderAndReportsItInitialized() {
    // Feeds the backend's responses. Nothing reaches it except the OnReaderReady that the test
    // accepts below.
    val responses = PublishRelay.create<ReaderOutput>()
    // send does nothing and submit never completes, so the backend can only react to what arrives
    // on responses.
    val tcpMessenger = object : SingleCardreaderMessenger {
      override val responses: Observable<ReaderOutput> = responses
      override fun send(message: ReaderInput) = Unit
      override fun submit(message: ReaderInput) = Single.never<ReaderOutput>()
    }
    val backend = TcpBackendWorkflowFactory(loggerFactory, features).create(
      tcpMessenger, CardreaderIdentifier.TcpCardreaderIdentifier("127.0.0.1:4000"),
      object : FirmwareUpdateProgressTracker { override val readerRebootExpected = false },
    )
    val outputs = mutableListOf<BackendOutput>()
    // Unconfined runs the workflow's coroutines on the calling thread, so the render loop starts
    // at once. The scope is cancelled at the end to stop it.
    val scope = CoroutineScope(Dispatchers.Unconfined)
    // Every backend output is appended to outputs. The props are a constant Unit.
    renderWorkflowIn(backend, scope, MutableStateFlow(Unit)) { outputs += it }
    idle()
    responses.accept(OnReaderReady(CardreaderType.R12))
    idle()
    // Exactly one output arrives: the initialized event wrapping the ready message. Nothing is
    // emitted before the reader answers.
    assertEquals(listOf(BackendOutput.OnInitialized(OnReaderReady(CardreaderType.R12))), outputs)
    scope.cancel()
  }

  @Test fun aReadyReaderBlinksWhenIdentifiedAndIsDroppedWhenForgotten() {
    // Here the device is attached before addCardreader is called, the reverse of the order in the
    // first test.
    plugInUsbReader()
    cardreaders.addCardreader(usbReader)
    idle()
    val ready = smartReader()
    // The name is saved in the store while the reader is ready. The rendered reader takes it only
    // on its next state, as the step below shows.
    store.setCardreaderNickname(usbReader, "Back seat")

    ready.identify()
    idle()
    // identify() reaches the reader and makes it blink exactly once.
    assertEquals(1, reader.blinks)
    // The name given shows on the reader once its state is rendered again.
    reader.cardInserted = true
    idle()
    val named = smartReader()
    assertEquals("Back seat", named.name)

    // Subscribed after setup, so the last value checked below is the removal.
    val states = cardreaders.cardreadersState.test()
    // Taken before forgetting, so that afterwards it can still address the old connection id.
    val single = messenger.asSingleCardreaderMessenger(ready.cardreaderConnectionId)
    cardreaders.forget(usbReader)
    idle()
    assertEquals(StateUpdateReason.CardreaderRemoved(named), states.values().last().updateReason)
    assertEquals(emptyList<Cardreader>(), cardreaders.currentCardreadersState.allCardreaders)
    // Its features were cleaned up, and its name forgotten.
    val answer = single.submit(com.squareup.cardreader.UserInteractionFeatureMessage.IdentifyReader).test()
    idle()
    // The answer is NonExistantCardReader, and the blink count below stays at 1.
    assertEquals(com.squareup.cardreader.LifecycleOutput.Error.NonExistantCardReader, answer.values().single())
    assertEquals(1, reader.blinks)
    // The store no longer answers "Back seat" for this reader but "USB Reader".
    assertEquals("USB Reader", store.getCardreaderNickname(usbReader))
  }

  @Test fun readersWaitForTheMerchantsParametersThenStartWithThePairedOnes() {
    // Saved before the readers are built, so it counts among the paired readers they start once
    // initialized.
    val paired = CardreaderIdentifier.BleCardreaderIdentifier("00:11:22:33:44:55")
    store.saveCardreader(paired)
    val started = mutableListOf<Pair<CardreaderIdentifier, String>>()
    // Built with null params, so the readers wait. The runner factory only records which reader
    // started under which merchant token, and it returns a runner whose reader never emits.
    val waiting = realCardreaders(app, object : CardreaderWorkflowRunnerFactory {
      override fun create(
        identifier: CardreaderIdentifier,
        initParameters: CardreaderInitParameters,
        context: CoroutineContext,
      ): CardreaderWorkflowRunner {
        started += identifier to initParameters.merchantToken
        return object : CardreaderWorkflowRunner {
          override val cardreader = Observable.never<Cardreader>()
          override fun stop() = Unit
        }
      }
    }, store, RealBluetoothUtils(app, app.getSystemService(BluetoothManager::class.java), BtPermissionHolder()),
      object : BleCardreaderScanner {
        override fun startScan(onFound: (address: String) -> Unit) = Unit
        override fun stopScan() = Unit
      }, null)
    waiting.addCardreader(usbReader)
    // Nothing starts before initialize, even for a reader added explicitly.
    assertEquals(emptyList<Any>(), started)

    waiting.initialize(params.copy(merchantToken = "MERCHANT-2"))
    // initialize starts the added USB reader first and then the saved BLE reader, both with the
    // new token instead of MERCHANT-1.
    assertEquals(listOf(usbReader to "MERCHANT-2", paired to "MERCHANT-2"), started)
  }

  /**
   * Every event of each interaction started by startPayment, in order. Tests clear it between
   * payments.
   */
  private val events = mutableListOf<com.squareup.cdx.payment.PaymentInteractionEvent>()
  /**
   * The interaction most recently started. Each startPayment call replaces it, even a call that is
   * refused.
   */
  private lateinit var interaction: com.squareup.cdx.interactions.RealEmvPaymentInteraction


  /** Starts a payment of [amount] on the readers, as the SDK's payment engine does. */
  private fun startPayment(amount: Long) {
    // Starts a payment on all readers. The cast lets the test send authorization replies and
    // actions directly.
    interaction = payments.startEmvPaymentInteraction(
      com.squareup.cdx.payment.EmvPaymentInteractionRequest.PaymentInteraction(
        com.squareup.cdx.payment.EmvPaymentInteractionRequest.PaymentInteraction.TransactionType.Payment,
        startTimestamp = 1_700_000_000_000, paymentAmountMoney = amount, processOffline = false,
      ),
      com.squareup.cdx.payment.CardreaderPayments.CardreaderSelection.AllCardreaders,
    ) as com.squareup.cdx.interactions.RealEmvPaymentInteraction
    // The subscription comes before the idle below, so the work queued on the main looper emits
    // into events.
    interaction.events.subscribe { events += it }
    idle()
  }

  @Test fun anEmvPaymentOnAnInsertedCardIsAuthorizedByTheIssuersReply() {
    // The card is set while no payment runs, and dip readiness is Ready.Online until the payment
    // starts.
    readyReader()
    reader.paymentCard = StandInCardreader.PaymentCard("4111111111111111", "2812", "A PASSENGER", StandInCardreader.CardEntry.INSERTED)
    assertEquals(Readiness.Ready.Online, payments.readerReadinessStates.value.emvDipReady)
    startPayment(2350)
    // While the payment runs, the readers take no other.
    assertEquals(Readiness.NotReady.InPayment, payments.readerReadinessStates.value.emvDipReady)

    // The last event is the authorization request for the inserted card: not contactless, and the
    // card must stay present.
    val request = events.last() as com.squareup.cdx.payment.PaymentInteractionEvent.Request.EmvAuthRequest
    assertEquals(false, request.contactless)
    assertEquals(true, request.cardPresenceRequired)
    assertEquals(com.squareup.cardreader.CardBrand.VISA, request.cardDescription.cardBrand)
    assertEquals("1111", request.cardDescription.last4)
    // The card's request names its number and the amount (BCD), for the issuer.
    val hex = request.requestData.joinToString("") { "%02X".format(it) }
    // For example, 2350 becomes the six BCD bytes 00 00 00 00 23 50 after tag 9F02 and length 06.
    // The card number follows 5A 08 as eight BCD bytes. The hex string also serves as the failure
    // message.
    assertTrue(hex, hex.startsWith("5A084111111111111111") && hex.contains("9F0206000000002350"))

    // The issuer approves ("00").
    interaction.sendAuthorizationResponse("00".toByteArray())
    idle()
    val approved = events.last() as com.squareup.cdx.payment.PaymentInteractionEvent.Result.PaymentApprovedByCard
    assertEquals(false, approved.approvedOffline)
    assertEquals(false, approved.signatureRequested)
    // The reply "00" is sent as the bytes 0x30 0x30, and the approval data ends with those two
    // bytes after 8A and a length of 02.
    assertTrue(approved.data.joinToString("") { "%02X".format(it) }.endsWith("8A023030"))
    // Once the payment ends, dip readiness returns to Ready.Online.
    assertEquals(Readiness.Ready.Online, payments.readerReadinessStates.value.emvDipReady)
  }

  @Test fun aDeclineAndACancelledPaymentEndTheInteraction() {
    readyReader()
    // A tapped card carrying no name, so the request below is contactless.
    reader.paymentCard = StandInCardreader.PaymentCard("5500000000000004", "2701", null, StandInCardreader.CardEntry.TAPPED)
    startPayment(990)
    val tapped = events.last() as com.squareup.cdx.payment.PaymentInteractionEvent.Request.EmvAuthRequest
    assertEquals(true, tapped.contactless)
    assertEquals(com.squareup.cardreader.CardBrand.MASTERCARD, tapped.cardDescription.cardBrand)
    // The reply "05" ends the payment as PaymentTerminated with reason Declined.
    interaction.sendAuthorizationResponse("05".toByteArray())
    idle()
    val declined = events.last() as com.squareup.cdx.payment.PaymentInteractionEvent.Result.PaymentTerminated
    assertEquals(com.squareup.cdx.payment.PaymentInteractionEvent.Result.PaymentTerminated.TerminatedReason.Declined, declined.terminatedReason)

    // A payment with no card yet is cancelled by the app.
    reader.paymentCard = null
    events.clear()
    startPayment(500)
    // With no card present, starting emits nothing, so events stays empty until the app cancels.
    assertEquals(emptyList<Any>(), events)
    interaction.sendAction(com.squareup.cdx.payment.InteractionAction.Cancel)
    idle()
    // Cancelling yields exactly one event, PaymentCanceled.
    assertEquals(listOf(com.squareup.cdx.payment.PaymentInteractionEvent.Result.PaymentCanceled), events)
  }

  @Test fun aPaymentWithNoReadyReaderOrWhileAnotherRunsIsRefused() {
    // No reader is connected yet, so starting fails at once, and the only event carries the
    // NotConnected readiness.
    startPayment(100)
    assertEquals(listOf(com.squareup.cdx.payment.InteractionEvent.FatalError.ErrorStartingInteraction(Readiness.NotReady.NotConnected)), events)

    readyReader()
    events.clear()
    startPayment(200)
    // Kept because the next startPayment replaces interaction.
    val first = interaction
    startPayment(300)
    // The second start is refused with the InPayment readiness that the first payment set, and it
    // adds only that one event.
    assertEquals(listOf(com.squareup.cdx.payment.InteractionEvent.FatalError.ErrorStartingInteraction(Readiness.NotReady.InPayment)), events)
    // The first one still runs, and can be cancelled.
    events.clear()
    first.sendAction(com.squareup.cdx.payment.InteractionAction.Cancel)
    idle()
    assertEquals(listOf(com.squareup.cdx.payment.PaymentInteractionEvent.Result.PaymentCanceled), events)
  }

  @Test fun aCardSwipedOnAMagstripeCapableReaderIsPassedThroughAsASwipe() {
    // Set before the reader becomes ready, so it reports the T2 type, whose payments here take the
    // swipe path.
    reader.readerType = com.squareup.cardreader.lcr.CrCardreaderType.CR_CARDREADER_READER_TYPE_T2
    readyReader()
    reader.paymentCard = StandInCardreader.PaymentCard("4111111111111111", "2812", "A PASSENGER", StandInCardreader.CardEntry.SWIPED)
    startPayment(1200)
    val swipe = (events.last() as com.squareup.cdx.payment.PaymentInteractionEvent.Request.SwipePassthrough).successfulSwipe
    // The whole track text built from the card's number and expiry is compared as a string.
    assertEquals(";4111111111111111=2812101?", String(swipe.cardData.toByteArray()))
    assertEquals(shadow.com.squareup.Card.InputType.T2_ENCRYPTED_TRACK, swipe.cardSwipeData.card.inputType)
    assertEquals("A PASSENGER", swipe.cardSwipeData.card.name)
    assertEquals(shadow.com.squareup.Card.Brand.VISA, swipe.cardSwipeData.card.brand)
  }
}

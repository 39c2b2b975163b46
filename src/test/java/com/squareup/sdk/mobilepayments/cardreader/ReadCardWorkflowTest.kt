/*
 * Drives RealReadCardWorkflow through renderWorkflowIn on the main dispatcher. Its
 * CardreaderPayments fake takes swipes from a PublishSubject and records each EMV interaction it
 * starts as an Interaction. The test pushes reader events into these subjects and idles the
 * Robolectric main looper so the workflow can react. It then checks the list of ReadCardOutput
 * values and the actions each interaction received. Cancelling the scope, in tearDown or inside a
 * test, stops the workflow.
 */
package com.squareup.sdk.mobilepayments.cardreader

import android.os.Looper
import com.squareup.Pan
import com.squareup.cardreader.CardBrand
import com.squareup.cardreader.CardDescription
import com.squareup.cardreader.CardIssuerBank
import com.squareup.cardreader.CardreaderType
import com.squareup.cardreaders.Cardreader
import com.squareup.cardreaders.CardreaderConnectionId
import com.squareup.cardreaders.CardreaderFeatures
import com.squareup.cardreaders.CardreaderIdentifier
import com.squareup.cdx.payment.CardSwipeData
import com.squareup.cdx.payment.CardreaderPayments
import com.squareup.cdx.payment.EmvPaymentInteraction
import com.squareup.cdx.payment.EmvPaymentInteractionAction
import com.squareup.cdx.payment.EmvPaymentInteractionRequest
import com.squareup.cdx.payment.InteractionAction
import com.squareup.cdx.payment.PaymentInteractionEvent
import com.squareup.cdx.payment.PaymentInteractionEvent.Result.PaymentTerminated.TerminatedReason
import com.squareup.cdx.payment.SwipeEvent
import com.squareup.sdk.mobilepayments.payment.Card
import com.squareup.time.CurrentTime
import com.squareup.workflow1.renderWorkflowIn
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.threeten.bp.LocalDateTime

/**
 * Reading one card as the EBT refund step asks for it, on readers that report what the test gives:
 * swipes, a chip read from the reader's decline, and an Amex asked in full read again for a cent.
 */
@RunWith(RobolectricTestRunner::class)
class ReadCardWorkflowTest {
  /**
   * Work dispatched to the main looper runs when idle() drains it, which is why each test idles
   * after pushing events.
   */
  private val scope = CoroutineScope(Dispatchers.Main.immediate)
  private val outputs = mutableListOf<ReadCardOutput>()
  private val swipes = PublishSubject.create<SwipeEvent>()
  /**
   * Every interaction reports this R12 as its active reader, so a dipped card's reader type is
   * R12.
   */
  private val reader = Cardreader.Connected.ConnectedMagstripe(
    CardreaderConnectionId(1, CardreaderIdentifier.UsbCardreaderIdentifier("/dev/bus/usb/001/002")),
    CardreaderType.R12, name = "R12", posDeviceId = "pos-1",
    cardreaderFeatures = CardreaderFeatures(hasBattery = true, supportsSwipes = true, supportsTamper = false, supportsCoreDump = false)
  )

  /** An interaction the test reports the reader's events on; it keeps what the app told it. */
  private inner class Interaction(val amount: Long) : EmvPaymentInteraction {
    override val events = PublishSubject.create<PaymentInteractionEvent>()
    override val activeReader: Cardreader = reader
    // Records what the workflow sent to the reader, such as a Cancel, in order.
    val actions = mutableListOf<EmvPaymentInteractionAction>()
    override fun sendAction(action: EmvPaymentInteractionAction) { actions += action }
    override fun sendAuthorizationResponse(data: ByteArray) = Unit
  }

  /**
   * Each EMV interaction the workflow starts, in order; its amount is the request's
   * paymentAmountMoney.
   */
  private val interactions = mutableListOf<Interaction>()
  private val payments = object : CardreaderPayments {
    // Reading readiness or starting a TMN interaction throws, so a workflow that touched either
    // would fail these tests.
    override val readerReadinessStates get() = error("not read")
    override val swipes = this@ReadCardWorkflowTest.swipes
    override fun startEmvPaymentInteraction(
      request: EmvPaymentInteractionRequest,
      cardreaderSelection: CardreaderPayments.CardreaderSelection
    ): EmvPaymentInteraction = Interaction(request.paymentAmountMoney).also { interactions += it }
    override fun startTmnPaymentInteraction(
      request: com.squareup.cdx.payment.TmnPaymentInteractionRequest,
      cardreaderSelection: CardreaderPayments.CardreaderSelection
    ) = error("not started")
  }
  private val time = object : CurrentTime {
    override fun localDateTime(): LocalDateTime = LocalDateTime.of(2026, 12, 16, 9, 0)
  }

  @After fun tearDown() = scope.cancel()

  private fun read(props: ReadCardProps) {
    // The props never change after start; every output is appended to outputs.
    renderWorkflowIn(RealReadCardWorkflow(payments, time), scope, MutableStateFlow(props)) { outputs += it }
    idle()
  }

  private fun idle() = shadowOf(Looper.getMainLooper()).idle()

  private fun description(brand: CardBrand, last4: String) = CardDescription(
    cardBrand = brand, last4 = last4, name = "A PASSENGER", cardIssuerBank = CardIssuerBank.BANK_UNKNOWN,
    issuerIdNumber = null, expirationMonth = "12", expirationYear = "28"
  )

  @Test fun aSwipeIsTheCardSwipedAndABadOrChipSwipeAFailedAttempt() {
    // With dip and tap both off, only swipes are listened for, so no EMV interaction is started.
    read(ReadCardProps(requireFullCard = false, acceptDip = false, acceptTap = false))
    assertTrue(interactions.isEmpty())
    // The card's input type is an R4 track; the swiped output takes its reader type from this, not
    // from the connected R12.
    val card = shadow.com.squareup.Card.Builder().inputType(shadow.com.squareup.Card.InputType.R4_ENCRYPTED_TRACK)
      .pan(Pan.fromUnmaskedDigits("5077000000001234")).trackData("AQID").build()!!
    swipes.onNext(SwipeEvent.SuccessfulSwipe(CardSwipeData(card), description(CardBrand.UNKNOWN_BRAND, "1234")))
    idle()
    // single() also checks that exactly one output was emitted for the swipe.
    val swiped = outputs.single() as ReadCardOutput.CardSwiped
    assertEquals("1234", swiped.card.lastFourDigits)
    assertArrayEquals(byteArrayOf(1, 2, 3), swiped.cardBytes)
    assertEquals(CardreaderType.R4, swiped.cardReaderType)

    // A failed swipe and a chip card swiped each give one FailedAttemptToSwipe, in the order they
    // were reported.
    swipes.onNext(SwipeEvent.FailedSwipe)
    swipes.onNext(SwipeEvent.ChipCardSwiped)
    idle()
    assertEquals(
      listOf(ReadCardOutput.FailedAttemptToSwipe.Reason.BadSwipe, ReadCardOutput.FailedAttemptToSwipe.Reason.SwipedChipCard),
      outputs.drop(1).map { (it as ReadCardOutput.FailedAttemptToSwipe).reason }
    )
  }

  @Test fun aChipIsReadFromTheReadersDeclineAndAnAmexAskedInFullAgainForACent() {
    read(ReadCardProps(requireFullCard = true, acceptDip = true, acceptTap = false))
    val cardRead = interactions.single()
    // The first card read is started with an amount of 0.
    assertEquals(0L, cardRead.amount)
    val amex = description(CardBrand.AMERICAN_EXPRESS, "0005")
    // The decline carries both EMV bytes and the Amex description; it gives no output yet and
    // starts the one-cent re-read checked below.
    cardRead.events.onNext(PaymentInteractionEvent.Result.PaymentTerminated(listOf<Byte>(9, 9), amex, TerminatedReason.GenericDecline))
    idle()
    // The Amex card is read again through a one-cent transaction; the card read is cancelled.
    assertTrue(outputs.isEmpty())
    assertEquals(listOf(0L, 1L), interactions.map { it.amount })
    assertEquals(listOf<EmvPaymentInteractionAction>(InteractionAction.Cancel), cardRead.actions)
    val oneCent = interactions.last()
    // The auth request's description has no brand and no last four digits, yet the dipped card
    // below is Amex ending 0005, the details the earlier decline carried; emvData is this
    // request's bytes.
    oneCent.events.onNext(
      PaymentInteractionEvent.Request.EmvAuthRequest(listOf<Byte>(7), true, description(CardBrand.UNKNOWN_BRAND, ""), contactless = false)
    )
    idle()
    val dipped = outputs.single() as ReadCardOutput.CardDipped
    assertEquals(Card.Brand.AMERICAN_EXPRESS, dipped.card.brand)
    assertEquals("0005", dipped.card.lastFourDigits)
    assertArrayEquals(byteArrayOf(7), dipped.emvData)
    // The reader type comes from the interaction's active reader.
    assertEquals(CardreaderType.R12, dipped.cardReaderType)

    // A decline without card data is a failed dip, a contactless timeout a failed tap.
    oneCent.events.onNext(PaymentInteractionEvent.Result.PaymentTerminated(TerminatedReason.GenericDecline))
    oneCent.events.onNext(PaymentInteractionEvent.Result.PaymentTerminated(TerminatedReason.NfcTimeout))
    idle()
    // drop(1) skips the CardDipped output; the decline without card data and the NFC timeout each
    // add one failure.
    assertEquals(listOf(ReadCardOutput.FailedAttemptToDip, ReadCardOutput.FailedAttemptToTap), outputs.drop(1))
    // Stopping the read cancels the reader's interaction.
    scope.cancel()
    idle()
    // The one-cent interaction got exactly one action, the Cancel sent when the scope stopped.
    assertEquals(listOf<EmvPaymentInteractionAction>(InteractionAction.Cancel), oneCent.actions)
  }
}

package com.squareup.cdx.payment

import com.squareup.cardreader.EmvApplication
import com.squareup.cardreader.PaymentAccountType
import com.squareup.cardreader.PaymentFeatureMessage
import com.squareup.cardreader.PaymentFeatureOutput.EmvPaymentFeatureOutput.StandardPaymentMessage
import com.squareup.cardreader.CardDescription
import com.squareup.cardreader.CardreaderType
import com.squareup.cardreaders.Cardreader
import com.squareup.cardreaders.CardreaderIdentifier
import com.squareup.cardreaders.Cardreaders
import com.squareup.cardreaders.Readiness
import com.squareup.cardreaders.StateLoggerFactory
import com.squareup.cdx.analytics.CardreaderAnalyticsLogger
import com.squareup.cdx.analytics.DebugMessage
import com.squareup.cdx.payment.PaymentInteractionEvent.Result.PaymentTerminated.TerminatedReason
import javax.inject.Inject

/** What the app asks a reader for: a payment of [paymentAmountMoney] (in the currency's smallest unit). */
sealed class EmvPaymentInteractionRequest {
  abstract val startTimestamp: Long
  abstract val paymentAmountMoney: Long

  data class PaymentInteraction(
    val transactionType: TransactionType,
    override val startTimestamp: Long,
    override val paymentAmountMoney: Long,
    /** Kept on the reader and sent when the server can be reached (store and forward). */
    val processOffline: Boolean,
  ) : EmvPaymentInteractionRequest() {
    enum class TransactionType { Payment, Refund }
  }

  /** A payment that also offers the buyer a loyalty pass from [walletUrl]. */
  data class VasPaymentInteraction(
    override val startTimestamp: Long,
    override val paymentAmountMoney: Long,
    val walletUrl: String,
    val loyaltyData: ByteArray,
  ) : EmvPaymentInteractionRequest()
}

/** The reader input that starts the payment asked for. */
fun EmvPaymentInteractionRequest.toEmvPaymentInteraction(): PaymentFeatureMessage = when {
  this is EmvPaymentInteractionRequest.PaymentInteraction && processOffline ->
    PaymentFeatureMessage.StartStoreAndForwardEmvPaymentInteraction(paymentAmountMoney, startTimestamp)
  else -> PaymentFeatureMessage.StartEmvPaymentInteraction(paymentAmountMoney, startTimestamp)
}

/** What the app can tell a running interaction. */
sealed interface InteractionAction {
  object Cancel : InteractionAction, EmvPaymentInteractionAction {
    override fun toString() = "Cancel"
  }
}

/** What the app can tell a running EMV payment: the buyer's choices, the issuer's reply, PIN entry. */
sealed interface EmvPaymentInteractionAction {
  data class ChooseApplication(val application: EmvApplication) : EmvPaymentInteractionAction
  data class ChooseAccount(val account: PaymentAccountType) : EmvPaymentInteractionAction
  /** The issuer's reply to the card's authorization request. */
  data class AuthorizeWithResponseData(val data: List<Byte>) : EmvPaymentInteractionAction
  object OnPinBypass : EmvPaymentInteractionAction
  data class OnPinDigitEntered(val digit: Int) : EmvPaymentInteractionAction
  object OnPinPadReset : EmvPaymentInteractionAction
  object SubmitPinBlock : EmvPaymentInteractionAction
  class EncryptEcrPin(val pinblock: ByteArray, val pseudoPanblock: ByteArray) : EmvPaymentInteractionAction
  class ExtractEcrPan(val authorizationData: ByteArray) : EmvPaymentInteractionAction
}

/** Marks the events an interaction reports. */
interface InteractionEventApi

/** Events every kind of interaction can end with. */
sealed interface InteractionEvent : InteractionEventApi {
  sealed class FatalError : InteractionEvent {
    /** The interaction could not start: the reader was not ready, for [reason]. */
    data class ErrorStartingInteraction(val reason: Readiness.NotReady) :
      FatalError(), PaymentInteractionEvent, TmnPaymentInteractionEvent

    /** The reader went away during the interaction. */
    data class ReaderBecameUnavailable(val reason: Readiness.NotReady) :
      FatalError(), PaymentInteractionEvent, TmnPaymentInteractionEvent

    /** The reader refused or failed what an NFC record interaction asked, for [error]. */
    data class Unexpected(val error: String) : FatalError()
  }
}

/** What the EMV payment workflow of one reader outputs: each event, with the reader as it was. */
sealed class EmvCardreaderPaymentOutput {
  abstract val event: PaymentInteractionEvent

  data class PaymentInteractionFinished(
    override val event: PaymentInteractionEvent,
    val reader: Cardreader.Connected.ConnectedSmart?,
  ) : EmvCardreaderPaymentOutput()
}

sealed class CardreaderEmvPaymentState : DebugMessage {
  abstract val reader: Cardreader.Connected.ConnectedSmart?

  /** Waiting for the reader's first state before the payment is sent to it. */
  data class WaitingToStart(override val reader: Cardreader.Connected.ConnectedSmart?) : CardreaderEmvPaymentState()

  data class Started(override val reader: Cardreader.Connected.ConnectedSmart) : CardreaderEmvPaymentState()

  data class Cancelling(override val reader: Cardreader.Connected.ConnectedSmart) : CardreaderEmvPaymentState()

  override fun safeToString(): String = "${javaClass.simpleName}(${reader?.identifier})"
}

/** The connected smart reader reached by [identifier], if there is one. */
fun Cardreaders.CardreadersState.findReader(identifier: CardreaderIdentifier): Cardreader.Connected.ConnectedSmart? =
  allCardreaders.filterIsInstance<Cardreader.Connected.ConnectedSmart>().firstOrNull { it.identifier == identifier }

/** Whether the reader can take an EMV payment now: by dip, else by tap; no reader is not connected. */
fun Cardreader.Connected.ConnectedSmart?.emvReadiness(): Readiness {
  val readiness = this?.interactionReadiness ?: return Readiness.NotReady.NotConnected
  return when {
    readiness.emvDipReady is Readiness.Ready -> readiness.emvDipReady
    readiness.emvTapReady is Readiness.Ready -> readiness.emvTapReady
    else -> readiness.emvDipReady
  }
}

/** Why the card ended the payment, from the message it asked to show. */
fun StandardPaymentMessage.toTerminatedReason(): TerminatedReason = when (this) {
  StandardPaymentMessage.Declined -> TerminatedReason.Declined
  StandardPaymentMessage.CallYourBank -> TerminatedReason.CallBank
  StandardPaymentMessage.NotAccepted -> TerminatedReason.NotAccepted
  StandardPaymentMessage.PleaseTryAgain -> TerminatedReason.TryAgain
  else -> TerminatedReason.GenericDecline
}

/** The swipe of [this] track data, read by a reader of [readerType]. */
fun List<Byte>.createSuccessfulSwipe(cardDescription: CardDescription, readerType: CardreaderType): SwipeEvent.SuccessfulSwipe =
  createSuccessfulSwipe(this, cardDescription, readerType)

/** Makes the EMV payment workflow of one reader for one request. */
class CardreaderEmvPaymentWorkflowFactory @Inject constructor(
  private val cardreaders: Cardreaders,
  private val loggerFactory: StateLoggerFactory,
  private val analyticsLogger: CardreaderAnalyticsLogger,
) {
  internal fun create(
    cardreaderSerial: CardreaderIdentifier,
    emvPaymentInteraction: com.squareup.cdx.interactions.RealEmvPaymentInteraction,
  ): CardreaderEmvPaymentWorkflow = CardreaderEmvPaymentWorkflow(
    cardreaderSerial,
    emvPaymentInteraction.request,
    emvPaymentInteraction.actions,
    cardreaders,
    loggerFactory.create("CardreaderEmvPaymentWorkflow", cardreaderSerial),
    analyticsLogger,
  )
}

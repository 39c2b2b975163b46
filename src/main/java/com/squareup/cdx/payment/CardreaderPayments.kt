package com.squareup.cdx.payment

import com.jakewharton.rxrelay2.PublishRelay
import com.squareup.cardreaders.Cardreader
import com.squareup.cardreaders.InteractionReadiness
import com.squareup.cardreaders.Readiness
import io.reactivex.Observable
import kotlinx.coroutines.flow.StateFlow

/** Starts payments on the readers. */
interface CardreaderPayments {
  /** What the readers can take now (dip, tap, swipe), combined over every reader, as it changes. */
  val readerReadinessStates: StateFlow<InteractionReadiness>

  /** Cards swiped on any reader. */
  val swipes: Observable<SwipeEvent>

  fun startEmvPaymentInteraction(
    request: EmvPaymentInteractionRequest,
    cardreaderSelection: CardreaderSelection,
  ): EmvPaymentInteraction

  /** Which readers an interaction may run on. */
  sealed class CardreaderSelection {
    object AllCardreaders : CardreaderSelection() {
      override fun toString() = "AllCardreaders"
    }

    data class SelectedCardreaders(val cardreaders: Set<Cardreader>) : CardreaderSelection()
  }
}

/** A running EMV payment: what the reader reports, and what the app tells it. */
interface EmvPaymentInteraction {
  val events: Observable<PaymentInteractionEvent>

  /** The reader taking the payment, once one is (a card was presented, or there is only one). */
  val activeReader: Cardreader?

  fun sendAction(action: EmvPaymentInteractionAction)

  /** The issuer's reply to the card's authorization request. */
  fun sendAuthorizationResponse(data: ByteArray)
}

/** One request for a reader interaction, with the readers it may run on and the events it reported. */
abstract class RealCardreaderInteraction(
  val cardreaderSelection: CardreaderPayments.CardreaderSelection,
) {
  private val eventRelay = PublishRelay.create<InteractionEventApi>()

  /** Every event the interaction reported, as they come. */
  val interactionEvents: Observable<InteractionEventApi> get() = eventRelay

  var activeReader: Cardreader? = null

  fun publishInteractionEvent(event: InteractionEventApi) = eventRelay.accept(event)

  /** Whether a reader with [readiness] can take this interaction. */
  abstract fun isReaderReady(readiness: InteractionReadiness): Boolean
}

/** An EMV payment as the app asked for it: its events as the reader's workflow publishes them, and the actions the app sends. */
class RealEmvPaymentInteraction(
  val request: EmvPaymentInteractionRequest,
  cardreaderSelection: CardreaderPayments.CardreaderSelection,
) : RealCardreaderInteraction(cardreaderSelection), EmvPaymentInteraction {
  val actions: PublishRelay<EmvPaymentInteractionAction> = PublishRelay.create()

  override val events: Observable<PaymentInteractionEvent> =
    interactionEvents.ofType(PaymentInteractionEvent::class.java)

  fun publishEvent(event: PaymentInteractionEvent) = publishInteractionEvent(event)

  override fun sendAction(action: EmvPaymentInteractionAction) = actions.accept(action)

  override fun sendAuthorizationResponse(data: ByteArray) =
    sendAction(EmvPaymentInteractionAction.AuthorizeWithResponseData(data.toList()))

  override fun isReaderReady(readiness: InteractionReadiness): Boolean =
    readiness.emvDipReady is Readiness.Ready || readiness.emvTapReady is Readiness.Ready
}

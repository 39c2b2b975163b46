package com.squareup.cdx.payment

import com.squareup.cardreaders.Cardreader
import com.squareup.cardreaders.InteractionReadiness
import io.reactivex.Observable
import kotlinx.coroutines.flow.StateFlow

/** Starts payments on the readers. */
interface CardreaderPayments {
  /** How ready the readers are, together, for each kind of interaction. */
  val readerReadinessStates: StateFlow<InteractionReadiness>

  /** Swipes of magstripe-only readers, outside any interaction. */
  val swipes: Observable<SwipeEvent>

  fun startEmvPaymentInteraction(
    request: EmvPaymentInteractionRequest,
    cardreaderSelection: CardreaderSelection,
  ): EmvPaymentInteraction

  fun startTmnPaymentInteraction(
    request: TmnPaymentInteractionRequest,
    cardreaderSelection: CardreaderSelection,
  ): TmnPaymentInteraction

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

package com.squareup.sdk.mobilepayments.cardreader

import com.squareup.cardreader.CardBrand
import com.squareup.cardreader.CardDescription
import com.squareup.cardreader.CardreaderType
import com.squareup.cardreaders.Cardreader
import com.squareup.cdx.payment.CardreaderPayments
import com.squareup.cdx.payment.CardreaderPayments.CardreaderSelection.AllCardreaders
import com.squareup.cdx.payment.EmvPaymentInteraction
import com.squareup.cdx.payment.EmvPaymentInteractionRequest.PaymentInteraction
import com.squareup.cdx.payment.EmvPaymentInteractionRequest.PaymentInteraction.TransactionType
import com.squareup.cdx.payment.InteractionAction
import com.squareup.time.CurrentTime
import com.squareup.workflow1.Snapshot
import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.WorkflowAction
import com.squareup.workflow1.action
import com.squareup.workflow1.asWorker
import com.squareup.workflow1.runningWorker
import io.reactivex.BackpressureStrategy
import javax.inject.Inject
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.reactive.asFlow
import org.threeten.bp.ZoneId

/**
 * [isReadingAmexCard]: an Amex card is read again through a one-cent transaction
 * ([amexPaymentInteraction]), for the card that was dipped ([amexDippedCardDescription]);
 * [activeCardReaderType]: the type of the last reader that reported, for a reader gone by the end.
 */
internal data class ReadCardState(
  val isReadingAmexCard: Boolean = false,
  val amexPaymentInteraction: EmvPaymentInteraction? = null,
  val activeCardReaderType: CardreaderType? = null,
  val amexDippedCardDescription: CardDescription? = null,
)

/**
 * Reads one card: swipes always, chip and contactless reads as the props allow, through a
 * zero-amount EMV interaction on all readers (which the reader ends with the card's data). An Amex
 * card that must be read in full is read again with a one-cent transaction. The running
 * interaction is cancelled when the workflow stops.
 */
internal class RealReadCardWorkflow @Inject constructor(
  private val cardreaderPayments: CardreaderPayments,
  private val currentTime: CurrentTime,
) : StatefulWorkflow<ReadCardProps, ReadCardState, ReadCardOutput, Unit>(), ReadCardWorkflow {

  /** The interaction whose events are read now: the card read, then the Amex one if any. */
  private val interactions = MutableStateFlow<EmvPaymentInteraction?>(null)

  override fun initialState(props: ReadCardProps, snapshot: Snapshot?) = ReadCardState()

  override fun render(
    renderProps: ReadCardProps,
    renderState: ReadCardState,
    context: RenderContext<ReadCardProps, ReadCardState, ReadCardOutput>
  ) {
    val swipes = cardreaderPayments.swipes.toFlowable(BackpressureStrategy.BUFFER).asFlow()
    context.runningWorker(swipes.asWorker(), "swipes") { swipeEvent ->
      action("swipeCard", RealReadCardWorkflowSwipeCard(swipeEvent))
    }
    if (!renderProps.acceptDip && !renderProps.acceptTap) return

    context.runningSideEffect("cardReadInteraction") {
      interactions.value = startInteraction(amount = 0L)
      try {
        awaitCancellation()
      } finally {
        interactions.value?.sendAction(InteractionAction.Cancel)
        interactions.value = null
      }
    }
    val events = interactions.filterNotNull().flatMapLatest { interaction ->
      interaction.events.toFlowable(BackpressureStrategy.BUFFER).asFlow().map { it to interaction }
    }
    context.runningWorker(events.asWorker(), "paymentEvents") { (event, interaction) ->
      action("listenForPaymentEvents") {
        interaction.activeReader?.let(::getCardReaderType)?.let {
          state = state.copy(activeCardReaderType = it)
        }
        RealReadCardWorkflowListenForPaymentEvents(event, this@RealReadCardWorkflow, interaction)
          .invoke(this)
      }
    }
  }

  override fun snapshotState(state: ReadCardState): Snapshot? = null

  fun isAmex(cardDescription: CardDescription): Boolean =
    cardDescription.cardBrand == CardBrand.AMERICAN_EXPRESS

  /** Cancels the card read and starts the one-cent transaction that gives the Amex card in full. */
  fun startOneCentTransactionToReadAmexCard(): EmvPaymentInteraction {
    interactions.value?.sendAction(InteractionAction.Cancel)
    return startInteraction(amount = 1L).also { interactions.value = it }
  }

  fun getCardReaderType(cardreader: Cardreader): CardreaderType? =
    (cardreader as? Cardreader.Connected)?.type

  private fun startInteraction(amount: Long): EmvPaymentInteraction {
    val now = currentTime.localDateTime().atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
    return cardreaderPayments.startEmvPaymentInteraction(
      PaymentInteraction(TransactionType.Payment, now, amount, processOffline = false),
      AllCardreaders
    )
  }
}

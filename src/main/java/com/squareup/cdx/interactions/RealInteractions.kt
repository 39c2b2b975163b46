package com.squareup.cdx.interactions

import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.squareup.cardreader.TmnTransactionResult
import com.squareup.cardreaders.Cardreader
import com.squareup.cardreaders.Cardreaders
import com.squareup.cardreaders.InteractionReadiness
import com.squareup.cardreaders.Readiness
import com.squareup.cdx.payment.CardreaderPayments
import com.squareup.cdx.payment.EmvPaymentInteraction
import com.squareup.cdx.payment.EmvPaymentInteractionAction
import com.squareup.cdx.payment.EmvPaymentInteractionRequest
import com.squareup.cdx.payment.InteractionEventApi
import com.squareup.cdx.payment.PaymentInteractionEvent
import com.squareup.cdx.payment.RecordInteraction
import com.squareup.cdx.payment.RecordInteractionRequest
import com.squareup.cdx.payment.TmnPaymentInteraction
import com.squareup.cdx.payment.TmnPaymentInteractionEvent
import com.squareup.cdx.payment.TmnPaymentInteractionRequest
import com.squareup.cdx.tmn.CardreaderTmnPaymentAction
import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.WorkflowAction
import io.reactivex.Observable

/** One request for a reader interaction, with the readers it may run on and the events it reported. */
sealed class RealCardreaderInteraction(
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

/** An NFC record read or write as the app asked for it. */
class RealRecordInteraction(
  val request: RecordInteractionRequest,
  cardreaderSelection: CardreaderPayments.CardreaderSelection,
) : RealCardreaderInteraction(cardreaderSelection), RecordInteraction {
  val isCancelable: Boolean get() = request.isCancelable

  override val events: Observable<InteractionEventApi> get() = interactionEvents

  fun publishEvent(event: InteractionEventApi) = publishInteractionEvent(event)

  override fun isReaderReady(readiness: InteractionReadiness): Boolean = readiness.recordReady is Readiness.Ready
}

/** A TMN payment as the app asked for it; the app's last action (cancel) is kept for the reader's workflow. */
class RealTmnPaymentInteraction(
  val request: TmnPaymentInteractionRequest,
  cardreaderSelection: CardreaderPayments.CardreaderSelection,
) : RealCardreaderInteraction(cardreaderSelection), TmnPaymentInteraction {
  val actions: BehaviorRelay<CardreaderTmnPaymentAction> = BehaviorRelay.create()

  override val events: Observable<TmnPaymentInteractionEvent> =
    interactionEvents.ofType(TmnPaymentInteractionEvent::class.java)

  fun publishEvent(event: TmnPaymentInteractionEvent) = publishInteractionEvent(event)

  override fun cancel() = actions.accept(CardreaderTmnPaymentAction.Cancel)

  override fun isReaderReady(readiness: InteractionReadiness): Boolean = readiness.tmnTapReady is Readiness.Ready
}

/** The connected smart readers with a card in the slot. */
fun dippedReaders(readers: Cardreaders.CardreadersState): List<Cardreader.Connected.ConnectedSmart> =
  readers.allCardreaders.filterIsInstance<Cardreader.Connected.ConnectedSmart>().filter { it.interactionReadiness.cardInserted }

/** Whether a TMN transaction that ended with [transactionResult] may have left its card write unknown (Miryo). */
fun maybeMiryo(transactionResult: TmnTransactionResult): Boolean =
  transactionResult == TmnTransactionResult.TMN_RESULT_FAILURE || transactionResult == TmnTransactionResult.TMN_RESULT_UNKNOWN

/** An unnamed action of the interaction workflow (workflow 1.26 asks each action for a name; these take the workflow's). */
internal fun <PropsT, StateT, OutputT, RenderingT> StatefulWorkflow<PropsT, StateT, OutputT, RenderingT>.action(
  update: WorkflowAction<PropsT, StateT, OutputT>.Updater.() -> Unit
): WorkflowAction<PropsT, StateT, OutputT> = com.squareup.workflow1.action(this::class.java.simpleName, update)

/*
 * Runs one TMN transaction on one reader as a workflow. The factory binds the reader's identifier,
 * and the props give the transaction's kind, brand, amount, client id, the app's last action and
 * any Miryo data. The state moves from WaitingToStart to Started, possibly through Cancelling, and
 * ends in Finishing. The first readers' state holding the reader sends StartTmnTransaction with a
 * fresh id, and the reader's messages then drive Started through handleOutput. A change of the
 * action to Cancel sends a cancel and waits in Cancelling. Finishing emits its queued outputs one
 * per action, and losing the reader in Started or Cancelling fails the transaction.
 */
package com.squareup.cdx.tmn

import com.squareup.cardreader.PaymentFeatureOutput
import com.squareup.cardreader.PaymentFeatureOutput.PaymentFeatureResult
import com.squareup.cardreader.TmnBrandId
import com.squareup.cardreader.TmnInteraction
import com.squareup.cardreader.TmnInteraction.StartTmnTransaction
import com.squareup.cardreader.TmnPaymentFeatureOutput.TmnPaymentAudioOutput
import com.squareup.cardreader.TmnPaymentFeatureOutput.TmnPaymentTransactionOutput
import com.squareup.cardreader.TmnPaymentFeatureOutput.TmnPaymentUiOutput
import com.squareup.cardreader.TmnTransactionResult
import com.squareup.cardreader.felica.FelicaLongTimeoutService
import com.squareup.cardreader.felica.FelicaMediumTimeoutService
import com.squareup.cardreader.felica.FelicaShortTimeoutService
import com.squareup.cardreaders.Cardreader
import com.squareup.cardreaders.CardreaderIdentifier
import com.squareup.cardreaders.Cardreaders
import com.squareup.cardreaders.Readiness
import com.squareup.cardreaders.StateLogger
import com.squareup.cardreaders.StateLoggerFactory
import com.squareup.cdx.analytics.EmoneyAnalyticsLogger
import com.squareup.cdx.interactions.state
import com.squareup.cdx.payment.InteractionEvent.FatalError.ErrorStartingInteraction
import com.squareup.cdx.payment.InteractionEvent.FatalError.ReaderBecameUnavailable
import com.squareup.cdx.payment.TmnPaymentInteractionEvent
import com.squareup.cdx.payment.TmnPaymentInteractionRequest
import com.squareup.cdx.payment.findReader
import com.squareup.settings.server.Features
import com.squareup.tmn.TmnTimings
import com.squareup.tmn.miryo.MiryoWorkerDelayer
import com.squareup.workflow1.Snapshot
import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.Worker
import com.squareup.workflow1.WorkflowAction
import com.squareup.workflow1.action
import com.squareup.workflow1.asWorker
import com.squareup.workflow1.runningWorker
import io.reactivex.BackpressureStrategy
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.reactive.asFlow

/** What a TMN transaction on a reader is: a payment, a balance check, or the recovery of an unknown write (Miryo). */
enum class CardreaderTmnPaymentType { Payment, CheckBalance, Miryo }

/**
 * A request asks only for a payment or a balance check, so this mapping never yields Miryo.
 */
fun TmnPaymentInteractionRequest.RequestType.toCardreaderPaymentType(): CardreaderTmnPaymentType = when (this) {
  TmnPaymentInteractionRequest.RequestType.Payment -> CardreaderTmnPaymentType.Payment
  TmnPaymentInteractionRequest.RequestType.CheckBalance -> CardreaderTmnPaymentType.CheckBalance
}

/** What the app last asked of a TMN transaction. */
sealed interface CardreaderTmnPaymentAction {
  object NoOp : CardreaderTmnPaymentAction {
    override fun toString() = "NoOp"
  }

  object Cancel : CardreaderTmnPaymentAction {
    override fun toString() = "Cancel"
  }
}

/** The balance and amount the reader noted when it began writing the card. */
data class AfterWriteNotifyData(val balanceBefore: Long, val amount: Long, val miryoData: List<Byte>)

/** What a Miryo recovery needs: the write the reader began. */
data class MiryoData(val afterWriteNotifyData: AfterWriteNotifyData)

/**
 * Props of the workflow: onPropsChanged reacts to action, and the start action reads the rest at
 * the moment it applies; miryoData, when set, supplies the bytes sent with the start.
 */
data class CardreaderTmnPaymentInput(
  val type: CardreaderTmnPaymentType,
  val brandId: TmnBrandId,
  val amount: Long,
  val clientId: String,
  val action: CardreaderTmnPaymentAction,
  val miryoData: MiryoData?,
)

/**
 * Each ending comes as a TmnEvent for the app followed by one closing output, in the order
 * Finishing lists them.
 */
sealed class CardreaderTmnPaymentOutput {
  data class TmnEvent(val event: TmnPaymentInteractionEvent) : CardreaderTmnPaymentOutput()

  sealed class TmnPaymentFinished : CardreaderTmnPaymentOutput() {
    object Failed : TmnPaymentFinished()

    data class TmnPaymentCompletion(
      val transactionResult: TmnTransactionResult,
      val miryoData: MiryoData?,
    ) : TmnPaymentFinished()
  }

  object PaymentCanceled : CardreaderTmnPaymentOutput()
}

/**
 * The reader is nullable only while waiting. Started and Cancelling keep miryoData so that a later
 * completion can still carry the write noted earlier.
 */
sealed class CardreaderTmnPaymentState {
  data class WaitingToStart(val reader: Cardreader.Connected.ConnectedSmart?) : CardreaderTmnPaymentState()

  data class Started(
    val reader: Cardreader.Connected.ConnectedSmart,
    val transactionId: String,
    val miryoData: MiryoData?,
  ) : CardreaderTmnPaymentState()

  data class Cancelling(val reader: Cardreader.Connected.ConnectedSmart, val miryoData: MiryoData?) : CardreaderTmnPaymentState()

  /** Ended: [outputs] are given one at a time, in order. */
  data class Finishing(val outputs: List<CardreaderTmnPaymentOutput>) : CardreaderTmnPaymentState()
}

/**
 * Runs a TMN transaction on the reader with [identifier]: starts it on the reader, reports what
 * the reader asks to show and the card's data, notes a started write (for Miryo), and ends with
 * the transaction's result. The e-money center is not reachable from here: data the reader has
 * for it ends the transaction with a network error.
 */
class CardreaderTmnPaymentWorkflow(
  val identifier: CardreaderIdentifier,
  private val cardreaders: Cardreaders,
  private val stateLogger: StateLogger,
  private val transactionIdGenerator: TmnTransactionIdGenerator,
  private val audioPlayer: TmnAudioPlayer,
) : StatefulWorkflow<CardreaderTmnPaymentInput, CardreaderTmnPaymentState, CardreaderTmnPaymentOutput, Unit>() {
  /**
   * The reader stored in the initial state is not used; the WaitingToStart worker looks the reader
   * up again in each readers' state.
   */
  override fun initialState(props: CardreaderTmnPaymentInput, snapshot: Snapshot?): CardreaderTmnPaymentState =
    CardreaderTmnPaymentState.WaitingToStart(state(cardreaders).findReader(identifier))

  override fun onPropsChanged(
    old: CardreaderTmnPaymentInput,
    new: CardreaderTmnPaymentInput,
    state: CardreaderTmnPaymentState,
  ): CardreaderTmnPaymentState {
    // Only a change to Cancel counts. NoOp to Cancel acts, but Cancel to Cancel, or any new action
    // other than Cancel, keeps the state. This way the cancel message goes out once.
    if (new.action != CardreaderTmnPaymentAction.Cancel || old.action == CardreaderTmnPaymentAction.Cancel) return state
    // While waiting, nothing has reached the reader yet, so the workflow finishes as canceled at
    // once; Cancelling and Finishing ignore a further cancel.
    return when (state) {
      is CardreaderTmnPaymentState.WaitingToStart -> canceled()
      is CardreaderTmnPaymentState.Started -> {
        // The cancel is sent directly here, not from an action; Cancelling then waits for the
        // reader's answer.
        state.reader.sendMessage(TmnInteraction.CancelTmnTransaction)
        CardreaderTmnPaymentState.Cancelling(state.reader, state.miryoData)
      }
      else -> state
    }
  }

  /**
   * Two outputs, in this order: the TmnPaymentCanceled event for the app, then PaymentCanceled to
   * mark the end.
   */
  private fun canceled() = CardreaderTmnPaymentState.Finishing(
    listOf(
      CardreaderTmnPaymentOutput.TmnEvent(TmnPaymentInteractionEvent.Result.TerminalResult.TmnPaymentCanceled),
      CardreaderTmnPaymentOutput.PaymentCanceled,
    )
  )

  /**
   * The event comes first, so the app learns why before it gets Failed.
   */
  private fun failed(event: TmnPaymentInteractionEvent) = CardreaderTmnPaymentState.Finishing(
    listOf(CardreaderTmnPaymentOutput.TmnEvent(event), CardreaderTmnPaymentOutput.TmnPaymentFinished.Failed)
  )

  /**
   * An action that only replaces the state; a Finishing state emits its outputs later, one per
   * render.
   */
  private fun enter(next: CardreaderTmnPaymentState) =
    action("CardreaderTmnPaymentWorkflow") { state = next }

  override fun render(
    renderProps: CardreaderTmnPaymentInput,
    renderState: CardreaderTmnPaymentState,
    context: RenderContext<CardreaderTmnPaymentInput, CardreaderTmnPaymentState, CardreaderTmnPaymentOutput>,
  ) {
    stateLogger.onRendered(renderState)
    when (renderState) {
      is CardreaderTmnPaymentState.WaitingToStart -> context.runningWorker(readers()) { readers ->
        val reader = readers.findReader(identifier)
        when {
          // A readers' state without the reader fails at once with
          // ReaderBecameUnavailable(NotConnected) rather than waiting for a later state.
          reader == null -> enter(failed(ReaderBecameUnavailable(Readiness.NotReady.NotConnected)))
          // Covers props that already held Cancel when the workflow started, since onPropsChanged
          // never sees that as a change.
          renderProps.action == CardreaderTmnPaymentAction.Cancel -> enter(canceled())
          else -> action("CardreaderTmnPaymentWorkflow") {
            // A new random id for each start; Started keeps it, and CardWriteStarted reports it.
            val transactionId = transactionIdGenerator.generate()
            // props here are the props current when the action is applied, not those of the render
            // that made it.
            val miryoData = props.miryoData
            val kind = when (props.type) {
              CardreaderTmnPaymentType.Payment -> StartTmnTransaction.Kind.Payment
              CardreaderTmnPaymentType.CheckBalance -> StartTmnTransaction.Kind.CheckBalance
              CardreaderTmnPaymentType.Miryo -> StartTmnTransaction.Kind.Miryo
            }
            // The Miryo bytes are sent only when the props carry Miryo data; otherwise null is
            // passed.
            reader.sendMessage(
              StartTmnTransaction(kind, props.brandId, props.amount, transactionId, miryoData?.afterWriteNotifyData?.miryoData)
            )
            state = CardreaderTmnPaymentState.Started(reader, transactionId, miryoData)
          }
        }
      }
      is CardreaderTmnPaymentState.Started -> {
        // The "reader" and "outputs" keys keep the two workers in this state apart; this one fails
        // the transaction if the reader leaves the readers' state.
        context.runningWorker(readers(), "reader") { readers ->
          if (readers.findReader(identifier) == null) enter(failed(ReaderBecameUnavailable(Readiness.NotReady.NotConnected))) else WorkflowAction.noAction()
        }
        // Each reader message is handled against the Started state of this render, so actions
        // built there copy from it.
        context.runningWorker(outputs(renderState.reader), "outputs") { output -> handleOutput(output, renderState) }
      }
      is CardreaderTmnPaymentState.Cancelling -> {
        // The same presence check as in Started, so losing the reader while cancelling fails the
        // transaction instead of waiting for an answer that cannot come.
        context.runningWorker(readers(), "reader") { readers ->
          if (readers.findReader(identifier) == null) enter(failed(ReaderBecameUnavailable(Readiness.NotReady.NotConnected))) else WorkflowAction.noAction()
        }
        // Only the cancel's result or a finished transaction ends Cancelling; every other message,
        // display and audio requests included, is dropped.
        context.runningWorker(outputs(renderState.reader), "cancelling") { output ->
          if (output is PaymentFeatureResult && output.message == TmnInteraction.CancelTmnTransaction) {
            // Any result for the cancel message ends the transaction as canceled, whatever its
            // paymentResult is.
            enter(canceled())
          } else if (output is TmnPaymentTransactionOutput.OnTmnTransactionComplete) {
            // The transaction finished before the cancel took effect, so it ends as complete and
            // carries the Miryo data noted while Started.
            enter(
              CardreaderTmnPaymentState.Finishing(
                listOf(
                  CardreaderTmnPaymentOutput.TmnEvent(
                    TmnPaymentInteractionEvent.Result.TerminalResult.TmnPaymentComplete(output.tmnTransactionResult, null, null)
                  ),
                  CardreaderTmnPaymentOutput.TmnPaymentFinished.TmnPaymentCompletion(output.tmnTransactionResult, renderState.miryoData),
                )
              )
            )
          } else {
            WorkflowAction.noAction()
          }
        }
      }
      is CardreaderTmnPaymentState.Finishing -> context.runningWorker(
        Worker.from { renderState.outputs.first() }, "finishing-${renderState.outputs.size}"
      ) { output ->
        action("CardreaderTmnPaymentWorkflow") {
          // Dropping the head, and keying the worker by the remaining size, starts a new worker
          // for each output. For example, with two outputs, finishing-2 emits the event and
          // finishing-1 emits the end.
          state = CardreaderTmnPaymentState.Finishing(renderState.outputs.drop(1))
          // The state change and the output happen in one action, so the same output is not
          // emitted twice.
          setOutput(output)
        }
      }
    }
  }

  /**
   * Turns one reader message received during Started into an action; any message not matched below
   * is ignored.
   */
  private fun handleOutput(
    output: PaymentFeatureOutput,
    state: CardreaderTmnPaymentState.Started,
  ): WorkflowAction<CardreaderTmnPaymentInput, CardreaderTmnPaymentState, CardreaderTmnPaymentOutput> {
    // Emits an event and keeps the state, for requests the transaction carries on past.
    fun event(event: TmnPaymentInteractionEvent) =
      action("CardreaderTmnPaymentWorkflow") { setOutput(CardreaderTmnPaymentOutput.TmnEvent(event)) }
    return when (output) {
      is PaymentFeatureResult ->
        if (output.message is StartTmnTransaction && output.paymentResult != PaymentFeatureOutput.PaymentResult.Success) {
          // Only a non-success result of the start message fails the transaction, reported as
          // InteractionNotSupported; results for other messages are ignored.
          enter(failed(ErrorStartingInteraction(Readiness.NotReady.InteractionNotSupported)))
        } else {
          WorkflowAction.noAction()
        }
      is TmnPaymentAudioOutput.OnAudioRequest -> {
        // Audio plays as soon as the message is handled, outside any action, and the state is left
        // as it is.
        audioPlayer.play(output.audioMessage)
        WorkflowAction.noAction()
      }
      is TmnPaymentUiOutput.OnDisplayRequest ->
        event(TmnPaymentInteractionEvent.Request.DisplayRequest(output.displayMessage, output.amount, output.balance))
      is TmnPaymentTransactionOutput.OnTmnAuthRequest ->
        event(TmnPaymentInteractionEvent.Request.AuthRequest(output.tmnData.toList()))
      is TmnPaymentTransactionOutput.OnTmnWriteNotify -> action("CardreaderTmnPaymentWorkflow") {
        // The reader's values are converted to Long and kept in Started, so a later completion or
        // cancel carries them.
        val miryoData = MiryoData(
          AfterWriteNotifyData(output.balanceBefore.toLong(), output.amount.toLong(), output.miryoData.toList())
        )
        // this.state is the workflow's state; the state parameter, the Started seen at render, is
        // the base of the copy.
        this.state = state.copy(miryoData = miryoData)
        // Reports the reader's connection id as text, together with this transaction's id.
        setOutput(
          CardreaderTmnPaymentOutput.TmnEvent(
            TmnPaymentInteractionEvent.CardWriteStarted(state.reader.cardreaderConnectionId.toString(), state.transactionId)
          )
        )
      }
      is TmnPaymentTransactionOutput.OnTmnDataToTmn ->
        enter(failed(TmnPaymentInteractionEvent.Result.TerminalResult.NetworkError(output.transactionId)))
      is TmnPaymentTransactionOutput.OnTmnTransactionComplete -> enter(
        CardreaderTmnPaymentState.Finishing(
          listOf(
            CardreaderTmnPaymentOutput.TmnEvent(
              TmnPaymentInteractionEvent.Result.TerminalResult.TmnPaymentComplete(output.tmnTransactionResult, null, null)
            ),
            CardreaderTmnPaymentOutput.TmnPaymentFinished.TmnPaymentCompletion(output.tmnTransactionResult, state.miryoData),
          )
        )
      )
      else -> WorkflowAction.noAction()
    }
  }

  /**
   * LATEST is enough here because only the newest readers' state matters for finding the reader.
   */
  private fun readers() =
    cardreaders.cardreadersState.toFlowable(BackpressureStrategy.LATEST).asFlow().asWorker()

  /**
   * Only PaymentFeatureOutput messages pass, and BUFFER keeps all of them, so no transaction step
   * is lost.
   */
  private fun outputs(reader: Cardreader.Connected.ConnectedSmart) =
    reader.messages.ofType(PaymentFeatureOutput::class.java).toFlowable(BackpressureStrategy.BUFFER).asFlow().asWorker()

  /**
   * No snapshot is saved, so a restored workflow starts again from WaitingToStart.
   */
  override fun snapshotState(state: CardreaderTmnPaymentState): Snapshot? = null
}

/** Gives each TMN transaction its id. */
class TmnTransactionIdGenerator @Inject constructor() {
  /**
   * A random UUID, so ids do not repeat across transactions in practice.
   */
  fun generate(): String = UUID.randomUUID().toString()
}

/**
 * Makes the TMN workflow of one reader. The FeliCa proxy services, timings, Miryo delay and
 * e-money analytics serve the e-money center's side, which the reader's workflow does not reach.
 */
class CardreaderTmnPaymentWorkflowFactory @Inject constructor(
  private val cardreaders: Cardreaders,
  private val loggerFactory: StateLoggerFactory,
  private val tmnAudioPlayer: TmnAudioPlayer,
  private val felicaService: FelicaShortTimeoutService,
  private val felicaMediumTimeoutService: FelicaMediumTimeoutService,
  private val felicaLongTimeoutService: FelicaLongTimeoutService,
  private val tmnTimings: TmnTimings,
  private val features: Features,
  private val miryoWorkerDelayer: MiryoWorkerDelayer,
  private val transactionIdGenerator: TmnTransactionIdGenerator,
  private val emoneyAnalyticsLogger: EmoneyAnalyticsLogger,
) {
  /**
   * Each call builds a new workflow with its own state logger, tagged with the reader's
   * identifier.
   */
  fun create(cardreaderIdentifier: CardreaderIdentifier): CardreaderTmnPaymentWorkflow =
    CardreaderTmnPaymentWorkflow(
      cardreaderIdentifier,
      cardreaders,
      loggerFactory.create("CardreaderTmnPaymentWorkflow", cardreaderIdentifier),
      transactionIdGenerator,
      tmnAudioPlayer,
    )
}

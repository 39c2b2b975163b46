/*
 * Routes cardreader interaction requests to per-reader child workflows and tracks which kind of
 * interaction is running. Each start method returns a handle and also pushes it into a
 * BehaviorSubject. Render subscribes to that subject under the state's requestWorkerKey. In Idle
 * it picks usable readers and moves to a Busy state that holds the child workflows; Busy states
 * answer most new requests with an InPayment error. Child outputs are published on the handle, and
 * when the children finish the state returns to Idle. Every state also tracks reader updates,
 * posts Idle or InPayment to V2InPaymentState once on entry, and returns a combined readiness for
 * all readers.
 */
package com.squareup.cdx.interactions

import com.squareup.cardreader.TmnBrandId
import com.squareup.cardreaders.Cardreader
import com.squareup.cardreaders.Cardreaders
import com.squareup.cardreaders.InteractionReadiness
import com.squareup.cardreaders.Readiness
import com.squareup.cardreaders.StateLoggerFactory
import com.squareup.cdx.payment.CardreaderEmvPaymentWorkflowFactory
import com.squareup.cdx.payment.CardreaderPayments
import com.squareup.cdx.payment.EmvPaymentInteraction
import com.squareup.cdx.payment.EmvPaymentInteractionRequest
import com.squareup.cdx.payment.InteractionEvent
import com.squareup.cdx.payment.PaymentInteractionEvent
import com.squareup.cdx.payment.RecordInteraction
import com.squareup.cdx.payment.RecordInteractionRequest
import com.squareup.cdx.payment.TmnPaymentInteraction
import com.squareup.cdx.payment.TmnPaymentInteractionEvent
import com.squareup.cdx.payment.TmnPaymentInteractionRequest
import com.squareup.cdx.payment.V2InPaymentState
import com.squareup.cdx.payment.combineReadiness
import com.squareup.cdx.payment.notConnectedOr
import com.squareup.cdx.record.CardreaderRecordOutput
import com.squareup.cdx.record.CardreaderRecordWorkflowFactory
import com.squareup.cdx.tmn.CardreaderTmnPaymentAction
import com.squareup.cdx.tmn.CardreaderTmnPaymentInput
import com.squareup.cdx.tmn.CardreaderTmnPaymentOutput
import com.squareup.cdx.tmn.CardreaderTmnPaymentType
import com.squareup.cdx.tmn.CardreaderTmnPaymentWorkflowFactory
import com.squareup.cdx.tmn.MiryoData
import com.squareup.cdx.tmn.toCardreaderPaymentType
import com.squareup.workflow1.Snapshot
import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.WorkflowAction
import com.squareup.workflow1.asWorker
import com.squareup.workflow1.runningWorker
import com.squareup.workflow1.rx2.asWorker
import io.reactivex.subjects.BehaviorSubject
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.rx2.asFlow
import logcat.LogPriority
import logcat.logcat

/**
 * Starts cardreader interactions and owns their state. It drives the child workflows that run
 * EMV payments, records and TMN payments on the readers.
 */
class InteractionWorkflow @Inject internal constructor(
  private val childEmvPaymentWorkflowFactory: CardreaderEmvPaymentWorkflowFactory,
  private val childRecordWorkflowFactory: CardreaderRecordWorkflowFactory,
  private val childTmnPaymentWorkflowFactory: CardreaderTmnPaymentWorkflowFactory,
  internal val cardreaders: Cardreaders,
  private val v2PaymentState: V2InPaymentState,
  loggerFactory: StateLoggerFactory,
) : StatefulWorkflow<Unit, InteractionState, Unit, InteractionReadiness>() {

  /**
   * Creates the EMV handle and pushes it into requests, then returns it at once. Whether a reader
   * takes the request is reported later through events that render publishes on the handle, such
   * as ErrorStartingInteraction.
   */
  fun startEmvPaymentInteraction(
    emvPaymentInteraction: EmvPaymentInteractionRequest,
    cardreaderSelection: CardreaderPayments.CardreaderSelection
  ): EmvPaymentInteraction {
    logcat(LogPriority.INFO) { "startPaymentInteraction: $emvPaymentInteraction" }
    return RealEmvPaymentInteraction(
        emvPaymentInteraction,
        cardreaderSelection
    ).also { requests.onNext(it) }
  }

  /**
   * Same flow as the EMV start, for a record interaction. In Idle with several usable readers, the
   * record runs on all of them.
   */
  fun startRecordInteraction(
    recordInteraction: RecordInteractionRequest,
    cardreaderSelection: CardreaderPayments.CardreaderSelection
  ): RecordInteraction {
    logcat(LogPriority.INFO) { "startRecordInteraction: $recordInteraction" }
    return RealRecordInteraction(
        recordInteraction,
        cardreaderSelection
    ).also { requests.onNext(it) }
  }

  /**
   * Same flow for a TMN payment. A TMN request that arrives during InTmnPayment is neither started
   * nor answered with an error, unlike in the other Busy states.
   */
  fun startTmnPaymentInteraction(
    tmnPaymentInteraction: TmnPaymentInteractionRequest,
    cardreaderSelection: CardreaderPayments.CardreaderSelection
  ): TmnPaymentInteraction {
    logcat(LogPriority.INFO) { "startPaymentInteraction: $tmnPaymentInteraction" }
    return RealTmnPaymentInteraction(
        tmnPaymentInteraction,
        cardreaderSelection
    ).also { requests.onNext(it) }
  }

  override fun initialState(
    props: Unit,
    snapshot: Snapshot?
  ): InteractionState {
    // Starts in Idle with the readers known now and a fresh random key for the request worker. The
    // key is copied into every later state, so the subscription to requests keeps one identity
    // across transitions.
    return InteractionState.Idle(state(cardreaders), UUID.randomUUID().toString())
  }

  /**
   * Keys for the runningSideEffect calls that post the V2 payment state, one per state so that
   * entering a state posts once. The last key is for the worker that reads TMN actions while
   * waiting for Miryo.
   */
  companion object {
    const val PAYMENT_STATUS_IDLE_KEY = "payment-status-idle"
    const val EMV_PAYMENT_STATUS_IN_PAYMENT_KEY = "emv-payment-status-in-payment"
    const val RECORD_STATUS_IN_PAYMENT_KEY = "record-status-in-payment"
    const val TMN_PAYMENT_STATUS_IN_PAYMENT_KEY = "tmn-payment-status-in-payment"
    const val TMN_WAITING_TO_START_MIRYO_STATUS_IN_PAYMENT =
      "tmn-waiting-to-start-miryo-status-in-payment"
    const val CARDREADER_TMN_WORKFLOW_MIRYO_WORKER_KEY = "cardreader-tmn-workflow-miryo-key"
  }

  /**
   * Holds requests from the start methods. A BehaviorSubject hands its latest value to each new
   * subscriber, so a fresh subscription would receive the last request again. That is why the
   * request worker stays under one key in every state.
   */
  private val requests = BehaviorSubject.create<RealCardreaderInteraction>()

  /**
   * Answers every incoming request with an [InteractionEvent.FatalError.ErrorStartingInteraction]
   * carrying [reason].
   */
  private fun RenderContext<Unit, InteractionState, Unit>.rejectRequestsWorker(
    reason: Readiness.NotReady,
    workerKey: String
  ) {
    // Request handler for the Busy states. Each request gets its error, and no action changes the
    // state.
    runningWorker(requests.asWorker(), workerKey) { interaction ->
      interaction.publishInteractionEvent(
          InteractionEvent.FatalError.ErrorStartingInteraction(reason)
      )
      WorkflowAction.noAction()
    }
  }

  override fun render(
    renderProps: Unit,
    renderState: InteractionState,
    context: RenderContext<Unit, InteractionState, Unit>,
  ): InteractionReadiness {
    // Logs every render together with the state it was given.
    logger.onRendered(renderState)

    return when (renderState) {
      is InteractionState.Idle -> {

        // Runs once while consecutive renders keep this key, so each return to Idle posts Idle a
        // single time.
        context.runningSideEffect(PAYMENT_STATUS_IDLE_KEY) {
          v2PaymentState.postV2InPaymentState(V2InPaymentState.V2PaymentState.Idle)
        }

        // Replaces the reader list whenever cardreadersState emits. The cast holds because this
        // handler is only rendered in Idle; the Busy states install their own copy.
        context.runningWorker(cardreaders.cardreadersState.asWorker()) {
          action {
            state = (state as InteractionState.Idle).copy(readers = it)
          }
        }

        // Handles one request against the readers of this render. It picks the usable readers,
        // then uses their count and the interaction type to decide whether to fail, start one
        // child or start several.
        context.runningWorker(
            requests.asWorker(),
            renderState.requestWorkerKey
        ) { interaction ->
          logcat(LogPriority.INFO) { "interaction: ${interaction.javaClass.simpleName}" }

          // A reader is usable when it is connected and smart, ready for this interaction type,
          // and either all readers are selected or its identifier is in the selection. For
          // example, if readers A and B are both ready but the selection is [B], only B is usable.
          val usableReaders = renderState.readers.allCardreaders
              .filterIsInstance<Cardreader.Connected.ConnectedSmart>()
              .filter { interaction.isReaderReady(it.interactionReadiness) }
              .filter { cardreader ->
                when (val selection = interaction.cardreaderSelection) {
                  CardreaderPayments.CardreaderSelection.AllCardreaders -> true
                  is CardreaderPayments.CardreaderSelection.SelectedCardreaders ->
                    selection.cardreaders.map { it.identifier }.contains(cardreader.identifier)
                }
              }

          // No usable readers.
          when {
            usableReaders.isEmpty() -> {
              logcat(LogPriority.INFO) { "no reader is ready for interaction" }
              // Looks at every connected smart reader, not only the selected ones, for a
              // StaleDippedCard readiness. The readiness checked matches the request type: EMV
              // dip, TMN tap or record.
              val isStale = renderState.readers.allCardreaders
                  .filterIsInstance<Cardreader.Connected.ConnectedSmart>()
                  .any {
                    when (interaction) {
                      is RealEmvPaymentInteraction -> it.interactionReadiness.emvDipReady is Readiness.NotReady.StaleDippedCard
                      is RealTmnPaymentInteraction -> it.interactionReadiness.tmnTapReady is Readiness.NotReady.StaleDippedCard
                      is RealRecordInteraction -> it.interactionReadiness.recordReady is Readiness.NotReady.StaleDippedCard
                    }
                  }
              // Stale takes priority over NotConnected. Suppose an EMV request's selected reader
              // is disconnected and another reader holds a stale dipped card: the error is
              // StaleDippedCard.
              val error = if (isStale) {
                Readiness.NotReady.StaleDippedCard
              } else {
                Readiness.NotReady.NotConnected
              }
              interaction.publishInteractionEvent(
                  InteractionEvent.FatalError.ErrorStartingInteraction(error)
              )
              WorkflowAction.noAction()
            }

            // Only one usable reader - enter payment on it.
            usableReaders.size == 1 -> {
              logcat(LogPriority.INFO) { "enter interaction on only ready reader" }
              // A sole usable reader needs no dip check. Each branch builds one child for that
              // serial and keeps readers and requestWorkerKey from the state at the time the
              // action runs.
              val cardreader = usableReaders.first()

              when (interaction) {
                is RealEmvPaymentInteraction -> {
                  val childPayment = childEmvPaymentWorkflowFactory.create(
                      cardreaderSerial = cardreader.identifier,
                      emvPaymentInteraction = interaction
                  )
                  action {
                    state = InteractionState.Busy.InEmvPayment(
                        readers = state.readers,
                        interaction = interaction,
                        readerWorkflows = listOf(childPayment),
                        requestWorkerKey = state.requestWorkerKey
                    )
                  }
                }
                is RealTmnPaymentInteraction -> {
                  // The TMN factory takes only the serial. The request reaches the child through
                  // the input built in the InTmnPayment render.
                  val childTmnPayment = childTmnPaymentWorkflowFactory.create(cardreader.identifier)
                  action {
                    state = InteractionState.Busy.InTmnPayment(
                        readers = state.readers,
                        interaction = interaction,
                        readerWorkflow = childTmnPayment,
                        requestWorkerKey = state.requestWorkerKey
                    )
                  }
                }
                is RealRecordInteraction -> {
                  val childPayment = childRecordWorkflowFactory.create(
                      cardreaderSerial = cardreader.identifier,
                      recordInteraction = interaction
                  )
                  action {
                    state = InteractionState.Busy.InRecord(
                        readers = state.readers,
                        interaction = interaction,
                        readerWorkflows = listOf(childPayment),
                        requestWorkerKey = state.requestWorkerKey
                    )
                  }
                }
              }
            }

            // Multiple usable readers, not an EMV payment.
            interaction !is RealEmvPaymentInteraction -> {
              when (interaction) {
                is RealRecordInteraction -> {
                  // The record runs on every usable reader.
                  val childRecordInteractions = usableReaders.map {
                    // Each child gets its own reader serial but shares the interaction, so every
                    // reader's output is published on one handle.
                    childRecordWorkflowFactory.create(
                        cardreaderSerial = it.identifier,
                        recordInteraction = interaction
                    )
                  }
                  action {
                    state = InteractionState.Busy.InRecord(
                        readers = state.readers,
                        interaction = interaction,
                        readerWorkflows = childRecordInteractions,
                        requestWorkerKey = state.requestWorkerKey
                    )
                  }
                }
                is RealTmnPaymentInteraction -> {
                  // A TMN payment runs on a single reader, so with several usable readers the
                  // first one in the list is taken.
                  val childTmnPayment = childTmnPaymentWorkflowFactory.create(usableReaders.first().identifier)
                  action {
                    state = InteractionState.Busy.InTmnPayment(
                        readers = state.readers,
                        interaction = interaction,
                        readerWorkflow = childTmnPayment,
                        requestWorkerKey = state.requestWorkerKey
                    )
                  }
                }
                else -> {
                  logcat(LogPriority.INFO) { "unknown state with interaction: ${interaction.javaClass.simpleName} and readers ${renderState.readers.allCardreaders}" }
                  WorkflowAction.noAction()
                }
              }
            }

            // Multiple usable readers for an EMV payment - see if any are dipped.
            else -> {
              // The dip count comes from all readers in this render, not only the usable ones.
              val dippedCards = dippedReaders(renderState.readers)

              when (dippedCards.size) {
                0 -> {
                  logcat(LogPriority.INFO) { "no readers are dipped, enter payment on all ready readers" }
                  // With no card dipped, every usable reader gets a child. The first reader to
                  // report a card present keeps the payment, as the InEmvPayment output handler
                  // shows.
                  val childPayments = usableReaders.map {
                    childEmvPaymentWorkflowFactory.create(
                        cardreaderSerial = it.identifier,
                        emvPaymentInteraction = interaction
                    )
                  }
                  action {
                    state = InteractionState.Busy.InEmvPayment(
                        readers = state.readers,
                        interaction = interaction,
                        readerWorkflows = childPayments,
                        requestWorkerKey = state.requestWorkerKey
                    )
                  }
                }
                1 -> {
                  logcat(LogPriority.INFO) { "enter payment on only dipped" }
                  // With exactly one dipped reader among several usable ones, only that reader
                  // gets a child.
                  val cardreader = dippedCards.first()
                  val childPayment = childEmvPaymentWorkflowFactory.create(
                      cardreaderSerial = cardreader.identifier,
                      emvPaymentInteraction = interaction
                  )
                  action {
                    state = InteractionState.Busy.InEmvPayment(
                        readers = state.readers,
                        interaction = interaction,
                        readerWorkflows = listOf(childPayment),
                        requestWorkerKey = state.requestWorkerKey
                    )
                  }
                }
                else -> {
                  logcat(LogPriority.INFO) { "multiple dipped cards, unable to enter payment" }
                  // Two or more dipped cards leave no single target. The request fails with
                  // MultipleDippedCards and the state stays Idle.
                  interaction.publishInteractionEvent(
                      InteractionEvent.FatalError.ErrorStartingInteraction(
                          Readiness.NotReady.MultipleDippedCards
                      )
                  )
                  WorkflowAction.noAction()
                }
              }
            }
          }
        }
        // Idle readiness is the combination over all readers. With more than one dipped reader it
        // goes through notConnectedOr with MultipleDippedCards, matching the error a new EMV
        // request on several usable readers would get.
        val combinedReadiness = combineReadiness(renderState.readers.allCardreaders)
        if (dippedReaders(renderState.readers).size > 1) {
          notConnectedOr(
              combinedReadiness.combinedInteractionReadinessState,
              Readiness.NotReady.MultipleDippedCards
          )
        } else {
          combinedReadiness.combinedInteractionReadinessState
        }
      }

      is InteractionState.Busy.InEmvPayment -> {
        // Posts InPayment once on entering this state. The other Busy states use their own keys,
        // so moving between them posts again.
        context.runningSideEffect(EMV_PAYMENT_STATUS_IN_PAYMENT_KEY) {
          v2PaymentState.postV2InPaymentState(V2InPaymentState.V2PaymentState.InPayment)
        }

        // Reject requests.
        context.rejectRequestsWorker(Readiness.NotReady.InPayment, renderState.requestWorkerKey)
        // Keeps readers current, so the readiness returned below and the Idle state after
        // completion use fresh reader data.
        context.runningWorker(cardreaders.cardreadersState.asWorker()) {
          action {
            state = (state as InteractionState.Busy.InEmvPayment).copy(readers = it)
          }
        }
        // Renders one child per reader still in play, keyed by the hash of its serial. A child
        // dropped from readerWorkflows is no longer rendered, and that ends it.
        renderState.readerWorkflows.forEach { childPayment ->
          context.renderChild(
              childPayment,
              renderProps,
              childPayment.identifier.hashCode()
                  .toString()
          ) { output ->
            logcat(LogPriority.INFO) { "child output: $output" }

            val event = output.event
            // A card counts as present on CardPresenceChanged with present set, and on EMV auth or
            // PIN requests. Every other event counts as no card.
            val isCardCurrentlyPresent = when (event) {
              is PaymentInteractionEvent.CardPresenceChanged -> event.present
              is PaymentInteractionEvent.Request.EmvAuthRequest,
              is PaymentInteractionEvent.Request.PinRequest -> true
              else -> false
            }

            // activeReader is set from the live reader list when this reader has a card or is the
            // only child. If the serial is not found, the sole reader is used, or null when there
            // are several readers.
            if (isCardCurrentlyPresent || renderState.readerWorkflows.size == 1) {
              val currentCardreadersState = cardreaders.currentCardreadersState
              renderState.interaction.activeReader = currentCardreadersState.allCardreaders
                  .firstOrNull { it.identifier == childPayment.identifier } ?: currentCardreadersState.allCardreaders.singleOrNull()
            }

            // A FatalError or a Result ends this child's part in the payment.
            val finish = event is InteractionEvent.FatalError || event is PaymentInteractionEvent.Result
            // Example with children A, B and C: if B reports a card present, only B stays. If A
            // fails instead, the list becomes [B, C]. Any other event leaves the list unchanged.
            val readerWorkflows = when {
              isCardCurrentlyPresent -> listOf(childPayment)
              finish -> renderState.readerWorkflows.minus(childPayment)
              else -> renderState.readerWorkflows
            }

            // A finishing event from one of several readers is not forwarded; with a single
            // reader every event is.
            val shouldEmitEvent = renderState.readerWorkflows.size == 1 || !finish

            // Example with children A and B: A's fatal error is not published and the list becomes
            // [B]. B's later Result is published because B is then alone, and the empty list sends
            // the state to Idle.
            if (shouldEmitEvent) {
              renderState.interaction.publishEvent(event)
            }

            if (readerWorkflows.isEmpty()) {
              logcat(LogPriority.INFO) { "payment completed" }
              action {
                state = InteractionState.Idle(state.readers, state.requestWorkerKey)
              }
            } else {
              // The new list is computed from the state this handler was rendered with, then
              // written into the current state by copy.
              action {
                state = (state as InteractionState.Busy.InEmvPayment).copy(readerWorkflows = readerWorkflows)
              }
            }
          }
        }

        val combinedReadiness = combineReadiness(renderState.readers.allCardreaders)
        // While busy, the combined readiness goes through notConnectedOr with InPayment as the
        // alternative.
        notConnectedOr(
            combinedReadiness.combinedInteractionReadinessState,
            Readiness.NotReady.InPayment
        )
      }

      is InteractionState.Busy.InRecord -> {
        // Posts InPayment once on entering the record state.
        context.runningSideEffect(RECORD_STATUS_IN_PAYMENT_KEY) {
          v2PaymentState.postV2InPaymentState(V2InPaymentState.V2PaymentState.InPayment)
        }

        // Reject requests.
        context.rejectRequestsWorker(Readiness.NotReady.InPayment, renderState.requestWorkerKey)
        context.runningWorker(cardreaders.cardreadersState.asWorker()) {
          action {
            state = (state as InteractionState.Busy.InRecord).copy(readers = it)
          }
        }

        // Renders one record child per reader, keyed like the EMV children by the hash of the
        // serial.
        renderState.readerWorkflows.forEach { childRecordWorkflow ->
          context.renderChild(
              childRecordWorkflow,
              renderProps,
              childRecordWorkflow.identifier.hashCode()
                  .toString()
          ) {

            logcat(LogPriority.INFO) { "child output: $it" }
            action {
              // The interaction is read from the state when the action runs, so each output
              // becomes an event on the current record handle.
              val interaction = (state as InteractionState.Busy.InRecord).interaction

              when (it) {
                is CardreaderRecordOutput.Result.RecordWriteComplete -> {
                  interaction.publishEvent(RecordInteraction.Event.Result.RecordWriteComplete)
                  state = InteractionState.Idle(state.readers, state.requestWorkerKey)
                }
                CardreaderRecordOutput.Event.BarcodeDetected -> {
                  interaction.publishEvent(RecordInteraction.Event.BarcodeDetected)
                }
                CardreaderRecordOutput.Event.CardRemoved -> {
                  // CardRemoved reaches the caller only for a cancelable interaction; otherwise it
                  // is only logged.
                  if(interaction.isCancelable) {
                    interaction.publishEvent(RecordInteraction.Event.CardRemoved)
                  } else {
                    this@InteractionWorkflow.logcat(LogPriority.INFO) { "Interaction cannot be canceled, not propagating CardRemoved event" }
                  }
                }
                CardreaderRecordOutput.Event.CardSeated -> {
                  interaction.publishEvent(RecordInteraction.Event.CardSeated)
                }
                is CardreaderRecordOutput.Event.BarcodeData -> {
                  interaction.publishEvent(RecordInteraction.Event.BarcodeData(it.data))
                }
                is CardreaderRecordOutput.Event.EncryptedRecordStringV2 -> {
                  // The encrypted record is published as RecordComplete, with its type, public key
                  // fingerprint and key signature. The state still stays InRecord until a write
                  // completes.
                  interaction.publishEvent(
                      RecordInteraction.Event.Result.RecordComplete(
                          data = it.encryptedString,
                          recordType = it.recordType,
                          publicKeyFingerprint = it.publicKeyFingerprint,
                          keySignature = it.keySignature
                      )
                  )
                }
                is CardreaderRecordOutput.Event.FatalError -> {
                  interaction.publishEvent(InteractionEvent.FatalError.Unexpected(it.error))
                }
              }
            }
          }
        }

        val combinedReadiness = combineReadiness(renderState.readers.allCardreaders)
        notConnectedOr(
            combinedReadiness.combinedInteractionReadinessState,
            Readiness.NotReady.InPayment
        )
      }

      is InteractionState.Busy.InTmnPayment -> {
        // Posts InPayment once on entering the TMN payment state.
        context.runningSideEffect(TMN_PAYMENT_STATUS_IN_PAYMENT_KEY) {
          v2PaymentState.postV2InPaymentState(V2InPaymentState.V2PaymentState.InPayment)
        }

        // Uses the same key as the other states' request workers. TMN requests get an empty
        // action, so they are neither started nor rejected; other request types get an InPayment
        // error.
        context.runningWorker(
            requests.asWorker(),
            renderState.requestWorkerKey
        ) {
          if (it is TmnPaymentInteraction) {
            action {
              // No-op.
            }
          } else {
            it.publishInteractionEvent(
                InteractionEvent.FatalError.ErrorStartingInteraction(Readiness.NotReady.InPayment)
            )
            WorkflowAction.noAction()
          }
        }

        // Keeps the reader list in the state current. The activeReader lookups below read
        // cardreaders.currentCardreadersState directly instead.
        context.runningWorker(cardreaders.cardreadersState.asFlow().asWorker()) {
          action {
            state = (state as InteractionState.Busy.InTmnPayment).copy(readers = it)
          }
        }

        // Each action the caller sends on the interaction is stored in the state and passed to the
        // child as input on the next render. The stored action stays until a newer one replaces
        // it.
        context.runningWorker(
            renderState.interaction.actions.asFlow().asWorker(),
            "in-tmn-payment-action-worker"
        ) { tmnAction ->
          action {
            state = (state as InteractionState.Busy.InTmnPayment).copy(action = tmnAction)
          }
        }

        val request = renderState.interaction.request
        // The payment type is Miryo whenever the state carries miryoData, which happens after a
        // return from WaitingToStartTmnMiryo. Otherwise the type comes from the request.
        val input =
          CardreaderTmnPaymentInput(
              if (renderState.miryoData != null) CardreaderTmnPaymentType.Miryo
              else renderState.interaction.request.requestType.toCardreaderPaymentType(),
              request.brandId,
              request.amountAuthorized,
              request.clientId,
              renderState.action,
              renderState.miryoData,
          )

        // The TMN child is keyed by the hash of its reader serial.
        context.renderChild(
            renderState.readerWorkflow, input, renderState.readerWorkflow.identifier
            .hashCode()
            .toString()
        ) { output ->
          logcat(LogPriority.INFO) { "child output: $output" }
          val interaction = renderState.interaction

          val currentCardreadersState = cardreaders.currentCardreadersState
          // Set on every output, unlike EMV, where it depends on card presence. The value is the
          // reader matching the child's serial, else the only reader, else null.
          interaction.activeReader = currentCardreadersState.allCardreaders
              .firstOrNull { it.identifier == renderState.readerWorkflow.identifier } ?: currentCardreadersState.allCardreaders.singleOrNull()

          when (output) {
            is CardreaderTmnPaymentOutput.TmnEvent -> action {
              (state as InteractionState.Busy.InTmnPayment).interaction.publishEvent(output.event)
            }
            is CardreaderTmnPaymentOutput.TmnPaymentFinished.Failed -> action {
              // A failure returns to Idle without this handler publishing an event.
              state = InteractionState.Idle(state.readers, state.requestWorkerKey)
            }
            is CardreaderTmnPaymentOutput.TmnPaymentFinished.TmnPaymentCompletion -> {
              // Miryo data from this output takes priority over data already in the state. When
              // the child sends none, the data saved from the earlier failure is kept.
              val miryoData = output.miryoData ?: renderState.miryoData
              // When Miryo data exists and maybeMiryo accepts the result, the caller gets
              // TmnErrorInMiryo with the balance before and the amount. The state then waits for
              // the next action instead of going Idle; otherwise the payment is over.
              if (miryoData != null && maybeMiryo(output.transactionResult)) {
                action {
                  val payment = state as InteractionState.Busy.InTmnPayment
                  payment.interaction.publishEvent(
                      TmnPaymentInteractionEvent.Result.MiryoResult.TmnErrorInMiryo(
                          miryoData.afterWriteNotifyData.balanceBefore,
                          miryoData.afterWriteNotifyData.amount
                      )
                  )
                  // miryoCardPresenceStarted records whether a reader was active when the error
                  // arrived.
                  state = InteractionState.Busy.WaitingToStartTmnMiryo(
                      readers = payment.readers,
                      interaction = payment.interaction,
                      readerWorkflow = payment.readerWorkflow,
                      miryoData = miryoData,
                      miryoCardPresenceStarted = payment.interaction.activeReader != null,
                      requestWorkerKey = payment.requestWorkerKey
                  )
                }
              } else {
                action {
                  state = InteractionState.Idle(state.readers, state.requestWorkerKey)
                }
              }
            }
            // A cancel returns to Idle without publishing anything here.
            CardreaderTmnPaymentOutput.PaymentCanceled -> action {
              state = InteractionState.Idle(state.readers, state.requestWorkerKey)
            }
          }
        }

        val combinedReadiness = combineReadiness(renderState.readers.allCardreaders)
        notConnectedOr(
            combinedReadiness.combinedInteractionReadinessState,
            Readiness.NotReady.InPayment
        )
      }

      is InteractionState.Busy.WaitingToStartTmnMiryo -> {
        // Posts InPayment once on entering the Miryo wait.
        context.runningSideEffect(TMN_WAITING_TO_START_MIRYO_STATUS_IN_PAYMENT) {
          v2PaymentState.postV2InPaymentState(V2InPaymentState.V2PaymentState.InPayment)
        }
        // All requests, TMN included, are rejected with InPayment while waiting.
        context.rejectRequestsWorker(Readiness.NotReady.InPayment, renderState.requestWorkerKey)

        context.runningWorker(cardreaders.cardreadersState.asFlow().asWorker()) { cardreadersState ->
          action {
            state = (state as InteractionState.Busy.WaitingToStartTmnMiryo).copy(readers = cardreadersState)
          }
        }

        // The first action from the caller resumes the payment. The state goes back to
        // InTmnPayment with the saved Miryo data and that action, so the next render sends a
        // Miryo-type input.
        context.runningWorker(
            renderState.interaction.actions.asFlow().asWorker(),
            CARDREADER_TMN_WORKFLOW_MIRYO_WORKER_KEY
        ) { tmnAction ->
          action {
            val waiting = state as InteractionState.Busy.WaitingToStartTmnMiryo
            state = InteractionState.Busy.InTmnPayment(
                readers = waiting.readers,
                interaction = waiting.interaction,
                readerWorkflow = waiting.readerWorkflow,
                miryoData = waiting.miryoData,
                action = tmnAction,
                requestWorkerKey = waiting.requestWorkerKey
            )
          }
        }

        val request = renderState.interaction.request
        // The child keeps being rendered with a NoOp action and the request's own type. Its
        // outputs are ignored until an action arrives.
        context.renderChild(
            renderState.readerWorkflow,
            CardreaderTmnPaymentInput(
                renderState.interaction.request.requestType.toCardreaderPaymentType(),
                request.brandId,
                request.amountAuthorized,
                request.clientId,
                CardreaderTmnPaymentAction.NoOp,
                renderState.miryoData,
            )
        ) { WorkflowAction.noAction() }

        val combinedReadiness = combineReadiness(renderState.readers.allCardreaders)
        notConnectedOr(
            combinedReadiness.combinedInteractionReadinessState,
            Readiness.NotReady.InPayment
        )
      }
    }
  }

  /**
   * True when Miryo data is present and the card brand is Suica.
   */
  internal fun shouldEnterMiryoState(brandId: TmnBrandId, miryoData: MiryoData?): Boolean {
    return miryoData != null && brandId == TmnBrandId.TMN_BRAND_ID_SUICA
  }

  /**
   * No state is saved. initialState ignores its snapshot and always starts in Idle.
   */
  override fun snapshotState(state: InteractionState): Snapshot? = null

  /**
   * Created with the PaymentWorkflow tag; render reports every state to it.
   */
  private val logger =
    loggerFactory.create("PaymentWorkflow")
}

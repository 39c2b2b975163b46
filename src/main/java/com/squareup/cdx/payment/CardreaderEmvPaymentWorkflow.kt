/*
 * Runs one EMV card payment on a single smart reader through three states. WaitingToStart waits
 * for a ready reader and sends the start message. Started relays reader outputs and host actions.
 * Cancelling waits for the reader to acknowledge a cancel. Each render starts workers for the
 * state it is in. One worker watches the cardreaders state stream and looks up this reader by
 * identifier. Others read the reader's message stream, filtered by feature output type, or read
 * the host action stream. Handlers turn reader outputs into PaymentInteractionFinished outputs
 * that carry the current reader, and turn host actions into reader messages. The stored reader is
 * replaced on each cardreaders emission, and a missing reader ends the interaction with
 * ReaderBecameUnavailable.
 */
package com.squareup.cdx.payment

import com.squareup.cardreader.EcrFeatureMessage
import com.squareup.cardreader.EcrFeatureOutput
import com.squareup.cardreader.EcrFeatureOutput.CollectPinUponArqc
import com.squareup.cardreader.EcrFeatureOutput.EcrPinEncryptionFailed
import com.squareup.cardreader.EcrFeatureOutput.EncryptedEcrPanEntry
import com.squareup.cardreader.EcrFeatureOutput.EncryptedEcrPinEntry
import com.squareup.cardreader.PaymentFeatureMessage
import com.squareup.cardreader.PaymentFeatureMessage.ProcessARPC
import com.squareup.cardreader.PaymentFeatureMessage.SelectAccountType
import com.squareup.cardreader.PaymentFeatureMessage.SelectApplication
import com.squareup.cardreader.PaymentFeatureMessage.StartStoreAndForwardEmvPaymentInteraction
import com.squareup.cardreader.PaymentFeatureOutput
import com.squareup.cardreader.PaymentFeatureOutput.EmvPaymentFeatureOutput
import com.squareup.cardreader.PaymentFeatureOutput.EmvPaymentFeatureOutput.OnAccountSelectionRequired
import com.squareup.cardreader.PaymentFeatureOutput.EmvPaymentFeatureOutput.OnApplicationSelectionRequired
import com.squareup.cardreader.PaymentFeatureOutput.EmvPaymentFeatureOutput.OnAudioVisualRequest
import com.squareup.cardreader.PaymentFeatureOutput.EmvPaymentFeatureOutput.OnCardActionRequired
import com.squareup.cardreader.PaymentFeatureOutput.EmvPaymentFeatureOutput.OnCardPresenceChanged
import com.squareup.cardreader.PaymentFeatureOutput.EmvPaymentFeatureOutput.OnCardholderNameReceived
import com.squareup.cardreader.PaymentFeatureOutput.EmvPaymentFeatureOutput.OnContactlessEmvAuthRequest
import com.squareup.cardreader.PaymentFeatureOutput.EmvPaymentFeatureOutput.OnEmvAuthRequest
import com.squareup.cardreader.PaymentFeatureOutput.EmvPaymentFeatureOutput.OnPaymentComplete
import com.squareup.cardreader.PaymentFeatureOutput.EmvPaymentFeatureOutput.OnPaymentCompleteResult.FailureIccDecline
import com.squareup.cardreader.PaymentFeatureOutput.EmvPaymentFeatureOutput.OnPaymentCompleteResult.FailureIccReverse
import com.squareup.cardreader.PaymentFeatureOutput.EmvPaymentFeatureOutput.OnPaymentCompleteResult.SuccessIccApprove
import com.squareup.cardreader.PaymentFeatureOutput.EmvPaymentFeatureOutput.OnPaymentCompleteResult.SuccessIccApproveWithSignature
import com.squareup.cardreader.PaymentFeatureOutput.EmvPaymentFeatureOutput.OnPaymentCompleteResult.SuccessMagstripe
import com.squareup.cardreader.PaymentFeatureOutput.EmvPaymentFeatureOutput.OnPaymentCompleteResult.SuccessMagstripeSchemeFallback
import com.squareup.cardreader.PaymentFeatureOutput.EmvPaymentFeatureOutput.OnPaymentCompleteResult.SuccessMagstripeTechnicalFallback
import com.squareup.cardreader.PaymentFeatureOutput.EmvPaymentFeatureOutput.OnPaymentCompleteResult.Terminated
import com.squareup.cardreader.PaymentFeatureOutput.EmvPaymentFeatureOutput.OnPaymentCompleteResult.TimedOut
import com.squareup.cardreader.PaymentFeatureOutput.EmvPaymentFeatureOutput.OnSwipePassthrough
import com.squareup.cardreader.PaymentFeatureOutput.EmvPaymentFeatureOutput.OnVasResponse
import com.squareup.cardreader.PaymentFeatureOutput.EmvPaymentFeatureOutput.VasLoyaltyResult.VasDataNotFound
import com.squareup.cardreader.PaymentFeatureOutput.EmvPaymentFeatureOutput.VasLoyaltyResult.VasSuccess
import com.squareup.cardreader.PaymentFeatureOutput.EmvPaymentFeatureOutput.VasProtocol.VasProtocolFull
import com.squareup.cardreader.PaymentFeatureOutput.EmvPaymentFeatureOutput.VasProtocol.VasProtocolUrl
import com.squareup.cardreader.PaymentFeatureOutput.PaymentFeatureResult
import com.squareup.cardreader.SecureSessionFeatureMessage
import com.squareup.cardreader.SecureSessionFeatureOutput
import com.squareup.cardreader.SecureSessionFeatureOutput.OnPinRequested
import com.squareup.cardreader.SecureSessionFeatureOutput.SecureSessionFeatureResult
import com.squareup.cardreader.SecureTouchFeatureOutput
import com.squareup.cardreader.SecureTouchFeatureOutput.SecureTouchResult
import com.squareup.cardreaders.Cardreader
import com.squareup.cardreaders.CardreaderIdentifier
import com.squareup.cardreaders.Cardreaders
import com.squareup.cardreaders.Readiness
import com.squareup.cardreaders.StateLogger
import com.squareup.cdx.analytics.CardreaderAnalyticsLogger
import com.squareup.cdx.interactions.state
import com.squareup.cdx.payment.CardreaderEmvPaymentState.Cancelling
import com.squareup.cdx.payment.CardreaderEmvPaymentState.Started
import com.squareup.cdx.payment.CardreaderEmvPaymentState.WaitingToStart
import com.squareup.cdx.payment.EmvPaymentInteractionAction.AuthorizeWithResponseData
import com.squareup.cdx.payment.EmvPaymentInteractionAction.ChooseAccount
import com.squareup.cdx.payment.EmvPaymentInteractionAction.ChooseApplication
import com.squareup.cdx.payment.EmvPaymentInteractionAction.EncryptEcrPin
import com.squareup.cdx.payment.EmvPaymentInteractionAction.ExtractEcrPan
import com.squareup.cdx.payment.EmvPaymentInteractionAction.OnPinBypass
import com.squareup.cdx.payment.EmvPaymentInteractionAction.OnPinDigitEntered
import com.squareup.cdx.payment.EmvPaymentInteractionAction.OnPinPadReset
import com.squareup.cdx.payment.EmvPaymentInteractionAction.SubmitPinBlock
import com.squareup.cdx.payment.InteractionAction.Cancel
import com.squareup.cdx.payment.InteractionEvent.FatalError.ErrorStartingInteraction
import com.squareup.cdx.payment.InteractionEvent.FatalError.ReaderBecameUnavailable
import com.squareup.cdx.payment.PaymentInteractionEvent.AccessiblePinTutorialVisibilityChanged
import com.squareup.cdx.payment.PaymentInteractionEvent.CardPresenceChanged
import com.squareup.cdx.payment.PaymentInteractionEvent.EcrPanEncrypted
import com.squareup.cdx.payment.PaymentInteractionEvent.EcrPinEncrypted
import com.squareup.cdx.payment.PaymentInteractionEvent.Request.AccountSelectionRequired
import com.squareup.cdx.payment.PaymentInteractionEvent.Request.ApplicationSelectionRequired
import com.squareup.cdx.payment.PaymentInteractionEvent.Request.CardActionRequired
import com.squareup.cdx.payment.PaymentInteractionEvent.Request.EcrPinRequest
import com.squareup.cdx.payment.PaymentInteractionEvent.Request.EmvAuthRequest
import com.squareup.cdx.payment.PaymentInteractionEvent.Request.PinRequest
import com.squareup.cdx.payment.PaymentInteractionEvent.Request.SwipePassthrough
import com.squareup.cdx.payment.PaymentInteractionEvent.Result.PaymentApprovedByCard
import com.squareup.cdx.payment.PaymentInteractionEvent.Result.PaymentCanceled
import com.squareup.cdx.payment.PaymentInteractionEvent.Result.PaymentCompletedBySuccessfulSwipe
import com.squareup.cdx.payment.PaymentInteractionEvent.Result.PaymentTerminated
import com.squareup.cdx.payment.PaymentInteractionEvent.Result.PaymentTerminated.TerminatedReason
import com.squareup.cdx.payment.PaymentInteractionEvent.Result.VasErrorResponse
import com.squareup.cdx.payment.PaymentInteractionEvent.VasResponse.VasResponsePassSentToBuyer
import com.squareup.cdx.payment.PaymentInteractionEvent.VasResponse.VasResponseReceivedDataFromBuyer
import com.squareup.util.ComparableByteArray
import com.squareup.workflow1.Snapshot
import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.WorkflowAction
import com.squareup.workflow1.asWorker
import com.squareup.workflow1.runningWorker
import io.reactivex.BackpressureStrategy
import io.reactivex.Observable
import kotlinx.coroutines.reactive.asFlow
import logcat.LogPriority
import logcat.logcat

/**
 * Workflow that handles an EMV payment transaction on the reader with the given [identifier].
 * Once the payment interaction is sent to the reader it moves to the [Started] state, and each
 * [PaymentInteractionEvent] is published as an [EmvCardreaderPaymentOutput].
 */
internal class CardreaderEmvPaymentWorkflow(
  val identifier: CardreaderIdentifier,
  private val request: EmvPaymentInteractionRequest,
  private val actions: Observable<EmvPaymentInteractionAction>,
  private val cardreaders: Cardreaders,
  private val stateLogger: StateLogger,
  private val analyticsLogger: CardreaderAnalyticsLogger
) : StatefulWorkflow<Unit, CardreaderEmvPaymentState, EmvCardreaderPaymentOutput, Unit>() {
  /**
   * The snapshot is ignored, so every instance starts in WaitingToStart. This includes one rebuilt
   * after process restore, since snapshotState saves nothing.
   */
  override fun initialState(
    props: Unit, snapshot: Snapshot?
  ): CardreaderEmvPaymentState {
    // The reader found here may be null. WaitingToStart does not act on it; the start decision
    // waits for the first emission of the reader-state worker. Until then, publishEvent would
    // report this value as the reader.
    val connectedReader = state(cardreaders).findReader(identifier)
    return WaitingToStart(connectedReader)
  }

  /**
   * Adapts the cardreaders state Observable to a workflow Worker. BUFFER keeps every state
   * emission instead of dropping any under backpressure. Each emission is resolved to this
   * workflow's reader, which is null when no connected smart reader matches identifier. The
   * caller's handler then picks the action. All three states use it, so reader loss is noticed at
   * any point in the payment.
   */
  private fun RenderContext<Unit, CardreaderEmvPaymentState, EmvCardreaderPaymentOutput>.readerWorker(
    handler: (connectedReader: Cardreader.Connected.ConnectedSmart?) -> WorkflowAction<Unit, CardreaderEmvPaymentState, EmvCardreaderPaymentOutput>
  ) {
    runningWorker(
      cardreaders.cardreadersState.toFlowable(BackpressureStrategy.BUFFER).asFlow().asWorker()
    ) { readersState ->
      handler(readersState.findReader(identifier))
    }
  }

  /**
   * Emits the event without changing state, leaving the parent to react to it. state.reader is
   * read when the action is applied, not when it is built, so the event carries the newest reader
   * instance stored by the reader-state worker.
   */
  private fun publishEvent(
    event: PaymentInteractionEvent
  ): WorkflowAction<Unit, CardreaderEmvPaymentState, EmvCardreaderPaymentOutput> =
    action {
      setOutput(EmvCardreaderPaymentOutput.PaymentInteractionFinished(event, state.reader))
    }

  /**
   * Only the branch for the current state runs workers. A worker belonging to an earlier state is
   * not requested again, so its stream stops driving this workflow once the state changes.
   */
  override fun render(
    renderProps: Unit, renderState: CardreaderEmvPaymentState,
    context: RenderContext<Unit, CardreaderEmvPaymentState, EmvCardreaderPaymentOutput>
  ) {
    // Logs every render, so each state this workflow passes through appears in the state log,
    // including repeats of the same state.
    stateLogger.onRendered(renderState)
    if (renderState is WaitingToStart) {
      context.readerWorker { connectedReader ->
        // Readiness comes from the reader in the worker emission, so a reader that reconnects
        // while waiting is judged by the latest instance.
        val readiness = connectedReader?.emvReadiness()
        // The checks run in order. First, a missing reader gives ReaderBecameUnavailable. Second,
        // a NotReady readiness gives ErrorStartingInteraction carrying that readiness as the
        // reason. Third, a store-and-forward request on a reader without that feature gives
        // InteractionNotSupported. Only when all three pass is the start message sent.
        if (connectedReader == null) {
          publishEvent(ReaderBecameUnavailable(Readiness.NotReady.NotConnected))
        } else if (readiness is Readiness.NotReady) {
          // Logged only on the NotReady path, where the reader exists but cannot start an EMV
          // interaction.
          logcat(LogPriority.INFO) { "no reader " }
          publishEvent(ErrorStartingInteraction(readiness))
        } else {
          // The request is converted on each reader-state emission, but the result is sent only in
          // the branch below.
          val message = request.toEmvPaymentInteraction()
          if (message is StartStoreAndForwardEmvPaymentInteraction &&
            !connectedReader.cardreaderFeatures.supportsEmvStoreAndForward
          ) {
            publishEvent(ErrorStartingInteraction(Readiness.NotReady.InteractionNotSupported))
          } else {
            // The start message is sent inside the action, so it goes out only when the action is
            // applied, and together with the move to Started. After that switch this worker is no
            // longer rendered, so later reader-state emissions cannot send the start message
            // again.
            action {
              connectedReader.sendMessage(message)
              state = Started(connectedReader)
            }
          }
        }
      }
    } else if (renderState is Started) {
      // While started, each reader-state emission either ends the interaction or stores the latest
      // reader instance. Message workers and outgoing sends in the next render then use that
      // instance.
      context.readerWorker { connectedReader ->
        if (connectedReader == null) {
          publishEvent(ReaderBecameUnavailable(Readiness.NotReady.NotConnected))
        } else {
          // The cast holds because this worker is only rendered while the state is Started.
          action { state = (state as Started).copy(connectedReader) }
        }
      }

      // Listen for messages from the reader
      context.runningWorker(
        renderState.reader.messages.ofType(PaymentFeatureOutput::class.java).toFlowable(
            BackpressureStrategy.BUFFER
          ).asFlow().asWorker()
      ) { output ->
        when (output) {
          is PaymentFeatureResult -> {
            // A result for a payment command is ignored on Success. Any other result cancels the
            // whole payment, which sends CancelPayment and moves to Cancelling.
            when (output.paymentResult) {
              PaymentFeatureOutput.PaymentResult.Success -> {
                WorkflowAction.noAction()
              }
              else -> {
                cancelPayment(renderState.reader)
              }
            }
          }
          is EmvPaymentFeatureOutput -> {
            // EMV outputs carry the actual payment progress and are mapped to events by
            // handlePaymentMessage. Any other PaymentFeatureOutput subtype reaching this worker
            // throws IllegalStateException.
            handlePaymentMessage(output, renderState.reader)
          }
          else -> error("Unsupported reader output $output in current workflow state: $renderState")
        }
      }

      // Secure session outputs cover PIN entry. A failing PIN command can cancel the payment here,
      // just like a failing payment command.
      context.runningWorker(
        renderState.reader.messages.ofType(SecureSessionFeatureOutput::class.java).toFlowable(
            BackpressureStrategy.BUFFER
          ).asFlow().asWorker()
      ) { output ->
        handleSecureSessionMessage(output, renderState.reader)
      }

      // Secure touch outputs report the accessible PIN tutorial and how a secure touch session
      // ended.
      context.runningWorker(
        renderState.reader.messages.ofType(SecureTouchFeatureOutput::class.java).toFlowable(
            BackpressureStrategy.BUFFER
          ).asFlow().asWorker()
      ) { output ->
        handleSecureTouchMessage(output, renderState.reader)
      }

      // ECR outputs cover PIN and PAN encryption requested through EncryptEcrPin and ExtractEcrPan
      // actions.
      context.runningWorker(
        renderState.reader.messages.ofType(EcrFeatureOutput::class.java).toFlowable(BackpressureStrategy.BUFFER).asFlow().asWorker()
      ) { output ->
        handleEcrMessage(output, renderState.reader)
      }

      // Listen for interaction actions
      context.runningWorker(actions.toFlowable(BackpressureStrategy.BUFFER).asFlow().asWorker()) { event ->
        logcat(LogPriority.INFO) { "action: ${event::class.java.simpleName} " }
        // The when has no else branch, so every EmvPaymentInteractionAction subtype must be
        // handled here for this to compile. Cancel is the only branch that calls cancelPayment.
        // The others only forward a message to the reader.
        val result = when (event) {
          is ChooseApplication -> renderState.reader.sendMessage(SelectApplication(event.application))
          is ChooseAccount -> renderState.reader.sendMessage(SelectAccountType(event.account))
          is Cancel -> cancelPayment(renderState.reader)
          is AuthorizeWithResponseData -> renderState.reader.sendMessage(
            ProcessARPC(event.data)
          )
          is OnPinBypass -> renderState.reader.sendMessage(SecureSessionFeatureMessage.OnPinBypass)
          is OnPinDigitEntered -> renderState.reader.sendMessage(
            SecureSessionFeatureMessage.OnPinDigitEntered(event.digit)
          )
          is OnPinPadReset -> renderState.reader.sendMessage(SecureSessionFeatureMessage.PinPadReset)
          is SubmitPinBlock -> renderState.reader.sendMessage(SecureSessionFeatureMessage.SubmitPinBlock)
          is EncryptEcrPin -> renderState.reader.sendMessage(
            EcrFeatureMessage.EcryptEcrPinEntry(event.pinblock, event.pseudoPanblock)
          )
          is ExtractEcrPan -> renderState.reader.sendMessage(
            EcrFeatureMessage.EcrExtractPan(event.authorizationData)
          )
        }
        // Only cancelling yields an action; plain reader messages need none.
        if (result == Unit) {
          // A forwarded reader message needs no state change, so the workflow stays in Started.
          WorkflowAction.noAction()
        } else {
          // The unchecked cast relies on every branch that does not give Unit returning a
          // WorkflowAction with this workflow's type parameters. Any new branch must keep to that,
          // or this line throws ClassCastException.
          @Suppress("UNCHECKED_CAST")
          result as WorkflowAction<Unit, CardreaderEmvPaymentState, EmvCardreaderPaymentOutput>
        }
      }
    } else if (renderState is Cancelling) {
      // Cancelling keeps tracking the reader, so losing it during a cancel still ends the
      // interaction with ReaderBecameUnavailable.
      context.readerWorker { connectedReader ->
        if (connectedReader == null) {
          publishEvent(ReaderBecameUnavailable(Readiness.NotReady.NotConnected))
        } else {
          action { state = (state as Cancelling).copy(connectedReader) }
        }
      }
      // Only the acknowledgement of CancelPayment ends the cancel, and it counts when the result
      // is Success or CallUnexpected. Every other payment output is dropped here, including EMV
      // outputs such as OnPaymentComplete. Secure session, secure touch, ECR and host action
      // workers are not run in this state, so actions sent meanwhile, including another Cancel,
      // are not forwarded to the reader.
      context.runningWorker(
        renderState.reader.messages.ofType(PaymentFeatureOutput::class.java).toFlowable(
            BackpressureStrategy.BUFFER
          ).asFlow().asWorker()
      ) { output ->
        if (output is PaymentFeatureResult && output.message == PaymentFeatureMessage.CancelPayment && (output.paymentResult == PaymentFeatureOutput.PaymentResult.Success || output.paymentResult == PaymentFeatureOutput.PaymentResult.CallUnexpected)) {
          // PaymentCanceled is published while the state is still Cancelling; the parent decides
          // whether the workflow keeps running.
          publishEvent(PaymentCanceled)
        } else {
          WorkflowAction.noAction()
        }
      }
    }
  }

  /**
   * Shared by every cancel trigger: a host Cancel action, a failed payment command, a failed PIN
   * command, a failed ECR PIN encryption, and a cancelled or failed secure touch session.
   */
  private fun cancelPayment(
    cardreader: Cardreader.Connected.ConnectedSmart
  ): WorkflowAction<Unit, CardreaderEmvPaymentState, EmvCardreaderPaymentOutput> {
    logcat(LogPriority.INFO) { "cancel payment" }
    // The cancel message is sent right away, when the triggering output or action is handled, and
    // before the returned action is applied. This differs from the start message, which is sent
    // inside its action.
    cardreader.sendMessage(PaymentFeatureMessage.CancelPayment)
    return action { state = Cancelling(cardreader) }
  }

  /**
   * Maps each EMV output to a published event, except for cardholder name and audio-visual
   * requests and some VAS responses, which give no action. The when has no else branch, so a new
   * output type must be added here.
   */
  private fun handlePaymentMessage(
    readerOutput: EmvPaymentFeatureOutput,
    cardreader: Cardreader.Connected.ConnectedSmart
  ): WorkflowAction<Unit, CardreaderEmvPaymentState, EmvCardreaderPaymentOutput> {
    return when (readerOutput) {
      is OnCardPresenceChanged -> {
        publishEvent(CardPresenceChanged(readerOutput.present))
      }
      is OnCardActionRequired -> {
        publishEvent(
            CardActionRequired(
              readerOutput.cardAction,
              readerOutput.stdMsg
            )
          )
      }
      is OnAccountSelectionRequired -> {
        publishEvent(
            AccountSelectionRequired(
              readerOutput.accountTypes, readerOutput.languagePrefs,
              readerOutput.applicationId
            )
          )
      }
      is OnApplicationSelectionRequired -> {
        publishEvent(ApplicationSelectionRequired(readerOutput.applications))
      }
      is OnPaymentComplete -> {
        publishEvent(
            when (readerOutput.onPaymentCompleteResult) {
              // The third argument says whether a signature is required: false for a plain ICC
              // approval.
              SuccessIccApprove -> {
                PaymentApprovedByCard(
                    readerOutput.paymentData,
                    readerOutput.approvedOffline,
                    false
                  )
              }
              // Same approval as above, but the card asked for a signature, so the flag is true.
              SuccessIccApproveWithSignature -> {
                PaymentApprovedByCard(
                    readerOutput.paymentData,
                    readerOutput.approvedOffline,
                    true
                  )
              }
              // Reverse, decline and terminate all become PaymentTerminated, with the reader's
              // standard message turned into a TerminatedReason. The card action is passed
              // through, and a SwipeAgain action also records a magstripe failure in analytics.
              FailureIccReverse, FailureIccDecline, Terminated -> {
                val cardAction = readerOutput.cardAction
                if (cardAction == PaymentFeatureOutput.CardAction.SwipeAgain) {
                  analyticsLogger.logMagswipeFailure()
                }
                PaymentTerminated(
                    readerOutput.paymentData,
                    readerOutput.cardDescription,
                    readerOutput.stdMsg.toTerminatedReason(),
                    cardAction
                  )
              }
              // A timeout carries only the NfcTimeout reason, without payment data or card
              // description.
              TimedOut -> {
                PaymentTerminated(TerminatedReason.NfcTimeout)
              }
              // The three magstripe successes differ only in FallbackType: Scheme here, Technical
              // next, and None for a plain swipe. Each records a magstripe success and needs a
              // non-null cardDescription; a null one throws NullPointerException.
              SuccessMagstripeSchemeFallback -> {
                analyticsLogger.logMagswipeSuccess()
                PaymentCompletedBySuccessfulSwipe(
                    readerOutput.paymentData.createSuccessfulSwipe(
                        readerOutput.cardDescription!!,
                        cardreader.type
                      ), PaymentCompletedBySuccessfulSwipe.FallbackType.Scheme
                  )
              }
              SuccessMagstripeTechnicalFallback -> {
                analyticsLogger.logMagswipeSuccess()
                PaymentCompletedBySuccessfulSwipe(
                    readerOutput.paymentData.createSuccessfulSwipe(
                        readerOutput.cardDescription!!,
                        cardreader.type
                      ), PaymentCompletedBySuccessfulSwipe.FallbackType.Technical
                  )
              }
              SuccessMagstripe -> {
                analyticsLogger.logMagswipeSuccess()
                PaymentCompletedBySuccessfulSwipe(
                    readerOutput.paymentData.createSuccessfulSwipe(
                        readerOutput.cardDescription!!,
                        cardreader.type
                      ), PaymentCompletedBySuccessfulSwipe.FallbackType.None
                  )
              }
            }
          )
      }
      is OnEmvAuthRequest -> {
        // The last argument marks contactless requests: false here for a contact card, true in the
        // branch below.
        publishEvent(
            EmvAuthRequest(
              readerOutput.requestData,
              readerOutput.cardPresenceRequired,
              readerOutput.cardDescription,
              false
            )
          )
      }
      is OnContactlessEmvAuthRequest -> {
        publishEvent(
            EmvAuthRequest(
              readerOutput.requestData,
              readerOutput.cardPresenceRequired,
              readerOutput.cardDescription,
              true
            )
          )
      }
      is OnSwipePassthrough -> {
        // Swipe passthrough builds a swipe object from the card description with no null
        // assertion, unlike the magstripe completion cases above.
        publishEvent(
            SwipePassthrough(
              readerOutput.swipeData.createSuccessfulSwipe(
                  readerOutput.cardDescription, cardreader.type
                )
            )
          )
      }
      is OnCardholderNameReceived -> {
        // The cardholder name is received but not passed to the parent.
        WorkflowAction.noAction()
      }
      is OnAudioVisualRequest -> {
        // Audio-visual requests from the reader produce no event from this workflow.
        WorkflowAction.noAction()
      }
      is OnVasResponse -> {
        // Checked in order. Full protocol with success gives the buyer's loyalty data, wrapped in
        // ComparableByteArray. URL protocol with success gives PassSentToBuyer. URL protocol with
        // data not found gives nothing, even when finished. Any other response gives nothing until
        // finished is true, and then becomes VasErrorResponse with all four fields. For example,
        // Full protocol with VasDataNotFound and finished false is dropped, but the same response
        // with finished true is reported as an error.
        val event = if (readerOutput.vasProtocol == VasProtocolFull && readerOutput.loyaltyResult == VasSuccess) {
          VasResponseReceivedDataFromBuyer(ComparableByteArray(readerOutput.buyerLoyaltyData))
        } else if (readerOutput.vasProtocol == VasProtocolUrl && readerOutput.loyaltyResult == VasSuccess) {
          VasResponsePassSentToBuyer
        } else if (readerOutput.vasProtocol == VasProtocolUrl && readerOutput.loyaltyResult == VasDataNotFound) {
          null
        } else if (!readerOutput.finished) {
          null
        } else {
          VasErrorResponse(
              readerOutput.vasProtocol,
              readerOutput.loyaltyResult,
              readerOutput.merchantLoyaltyData,
              readerOutput.buyerLoyaltyData
            )
        }
        // A null event means the response is intentionally silent, so the state stays as it is.
        if (event != null) {
          publishEvent(event)
        } else {
          WorkflowAction.noAction()
        }
      }
    }
  }

  /**
   * True for the four secure session messages that the host's PIN actions send. Results for those
   * commands decide below whether a failure cancels the payment.
   */
  private fun SecureSessionFeatureMessage.isPinMessage(): Boolean =
    this == SecureSessionFeatureMessage.OnPinBypass ||
        this is SecureSessionFeatureMessage.OnPinDigitEntered ||
        this == SecureSessionFeatureMessage.PinPadReset ||
        this == SecureSessionFeatureMessage.SubmitPinBlock

  /**
   * A failing result for a PIN command cancels the payment before anything else is checked.
   * Failures of other secure session commands fall through and are ignored. OnPinRequested is the
   * only output that is published, as PinRequest.
   */
  private fun handleSecureSessionMessage(
    readerOutput: SecureSessionFeatureOutput,
    cardreader: Cardreader.Connected.ConnectedSmart
  ): WorkflowAction<Unit, CardreaderEmvPaymentState, EmvCardreaderPaymentOutput> {
    if (readerOutput is SecureSessionFeatureOutput.SecureSessionResult) {
      // Example: a SecureSessionResult for SubmitPinBlock that is not Success leads to
      // cancelPayment. The same result for a non-PIN message gives no action.
      if (readerOutput.message.isPinMessage() && readerOutput.result != SecureSessionFeatureResult.Success) {
        return cancelPayment(cardreader)
      }
    }
    return if (readerOutput is OnPinRequested) {
      publishEvent(
          PinRequest(
            readerOutput.cardDescription, readerOutput.canSkip,
            readerOutput.finalPinAttempt
          )
        )
    } else {
      WorkflowAction.noAction()
    }
  }

  private fun handleEcrMessage(
    readerOutput: EcrFeatureOutput,
    cardreader: Cardreader.Connected.ConnectedSmart
  ): WorkflowAction<Unit, CardreaderEmvPaymentState, EmvCardreaderPaymentOutput> {
    // Key validation failure, a PIN request after ARQC, and successful PIN or PAN encryption are
    // published. A PIN encryption failure cancels the payment, and any other ECR output is
    // ignored.
    return when (readerOutput) {
      is EcrFeatureOutput.EcrKeyValidationFailed -> {
        publishEvent(PaymentInteractionEvent.EcrKeyValidationFailed)
      }
      CollectPinUponArqc -> {
        publishEvent(EcrPinRequest)
      }
      is EncryptedEcrPinEntry -> {
        publishEvent(
            EcrPinEncrypted(
              readerOutput.encryptedPinblock,
              readerOutput.pseudoPanblock,
              readerOutput.hmacPinblock
            )
          )
      }
      // Unlike key validation failure, which only publishes an event, failing to encrypt the ECR
      // PIN cancels the payment outright.
      EcrPinEncryptionFailed -> {
        cancelPayment(cardreader)
      }
      is EncryptedEcrPanEntry -> {
        publishEvent(
            EcrPanEncrypted(
              readerOutput.encryptedPanblock, readerOutput.encryptionIv,
              readerOutput.hmacPan, readerOutput.sealedTicket,
              readerOutput.nonce, readerOutput.pseudoPanblock
            )
          )
      }
      else -> WorkflowAction.noAction()
    }
  }

  /**
   * The when gives a value without an else branch, so it must cover every SecureTouchFeatureOutput
   * subtype. A new subtype has to be handled here before this compiles.
   */
  private fun handleSecureTouchMessage(
    readerOutput: SecureTouchFeatureOutput,
    cardreader: Cardreader.Connected.ConnectedSmart
  ): WorkflowAction<Unit, CardreaderEmvPaymentState, EmvCardreaderPaymentOutput> {
    return when (readerOutput) {
      // Tutorial visibility changes are passed through as true when displayed and false when
      // dismissed.
      SecureTouchFeatureOutput.OnPinAccessibilityInstructionsDismissed -> {
        publishEvent(AccessiblePinTutorialVisibilityChanged(false))
      }
      SecureTouchFeatureOutput.OnPinAccessibilityInstructionsDisplayed -> {
        publishEvent(AccessiblePinTutorialVisibilityChanged(true))
      }
      is SecureTouchFeatureOutput.OnSecureTouchFinished -> {
        // Only a user cancel or a failure to complete ends the payment. Other secure touch results
        // leave the payment running.
        if (readerOutput.result == SecureTouchResult.UserCancelled || readerOutput.result == SecureTouchResult.FailedToComplete) {
          cancelPayment(cardreader)
        } else {
          WorkflowAction.noAction()
        }
      }
    }
  }

  /**
   * No state is saved. Because initialState ignores the snapshot, a restored workflow starts over
   * from WaitingToStart.
   */
  override fun snapshotState(state: CardreaderEmvPaymentState): Snapshot? = null
}

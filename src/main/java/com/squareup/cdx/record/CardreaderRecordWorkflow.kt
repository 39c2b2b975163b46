/*
 * Runs an NFC record read or write on one reader as a workflow. The factory binds a reader
 * identifier and a record interaction to a new CardreaderRecordWorkflow. The workflow starts in
 * WaitingToStart with the reader, if any, from the current readers' state. While waiting it
 * watches the readers' state: a state containing the reader sends the request and moves to
 * Started, and a state without it outputs a fatal error. Once started it watches the reader's
 * payment-feature messages and outputs either the reader's refusal of this request or a finished
 * write.
 */
package com.squareup.cdx.record

import com.squareup.cardreader.NdefApplicationType
import com.squareup.cardreader.PaymentFeatureOutput
import com.squareup.cardreader.PaymentFeatureOutput.PaymentFeatureResult
import com.squareup.cardreader.RecordInteraction.RequestWriteRecord
import com.squareup.cardreader.RecordPaymentFeatureOutput.OnRecordRequestComplete
import com.squareup.cardreaders.CardreaderIdentifier
import com.squareup.cardreaders.Cardreaders
import com.squareup.cardreaders.StateLogger
import com.squareup.cardreaders.StateLoggerFactory
import com.squareup.cdx.analytics.CardreaderAnalyticsLogger
import com.squareup.cdx.interactions.RealRecordInteraction
import com.squareup.cdx.interactions.state
import com.squareup.cdx.payment.findReader
import com.squareup.workflow1.Snapshot
import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.WorkflowAction
import com.squareup.workflow1.action
import com.squareup.workflow1.asWorker
import com.squareup.workflow1.runningWorker
import io.reactivex.BackpressureStrategy
import javax.inject.Inject
import kotlinx.coroutines.reactive.asFlow

/** What the NFC record workflow of one reader reports. */
sealed class CardreaderRecordOutput {
  /**
   * Results end the interaction; this workflow reports only a finished write.
   */
  sealed class Result : CardreaderRecordOutput() {
    object RecordWriteComplete : Result()
  }

  sealed class Event : CardreaderRecordOutput() {
    object BarcodeDetected : Event()
    object CardRemoved : Event()
    object CardSeated : Event()
    data class BarcodeData(val data: String) : Event()
    data class EncryptedRecordStringV2(
      val encryptedString: String,
      val recordType: NdefApplicationType,
      val publicKeyFingerprint: String,
      val keySignature: String,
    ) : Event()

    /**
     * This workflow fills it with "reader not connected" or with the name of the reader's
     * non-success result.
     */
    data class FatalError(val error: String) : Event()
  }
}

/**
 * Reads or writes an NFC record on the reader with [identifier]: sends the interaction's request
 * once the reader is connected, and reports a completed write, or the reader's refusal.
 */
class CardreaderRecordWorkflow(
  val identifier: CardreaderIdentifier,
  private val recordInteraction: RealRecordInteraction,
  private val cardreaders: Cardreaders,
  private val stateLogger: StateLogger,
) : StatefulWorkflow<Unit, CardreaderRecordState, CardreaderRecordOutput, Unit>() {
  /**
   * The reader may be null when it is not connected yet; while waiting, render looks the reader up
   * again in each readers' state instead.
   */
  override fun initialState(props: Unit, snapshot: Snapshot?): CardreaderRecordState =
    CardreaderRecordState.WaitingToStart(state(cardreaders).findReader(identifier))

  /**
   * Reports an output without changing state, so the workflow keeps running where it is.
   */
  private fun output(output: CardreaderRecordOutput) = action("CardreaderRecordWorkflow") { setOutput(output) }

  override fun render(
    renderProps: Unit,
    renderState: CardreaderRecordState,
    context: RenderContext<Unit, CardreaderRecordState, CardreaderRecordOutput>,
  ) {
    stateLogger.onRendered(renderState)
    if (renderState is CardreaderRecordState.WaitingToStart) {
      // LATEST keeps only the newest readers' state when states arrive faster than they are
      // handled; leaving WaitingToStart stops this worker because render no longer runs it.
      context.runningWorker(cardreaders.cardreadersState.toFlowable(BackpressureStrategy.LATEST).asFlow().asWorker()) {
        // A state without the reader outputs an error but leaves the workflow in WaitingToStart,
        // so a later state that has the reader can still start it.
        val reader = it.findReader(identifier)
          ?: return@runningWorker output(CardreaderRecordOutput.Event.FatalError("reader not connected"))
        action("CardreaderRecordWorkflow") {
          // Sending inside the action means the request goes out once, when the action is applied,
          // and not on every render.
          reader.sendMessage(recordInteraction.request.message)
          state = CardreaderRecordState.Started(reader)
        }
      }
    } else {
      // The state set by the action above holds the reader that was found, so the reader is
      // non-null here.
      val messages = renderState.reader!!.messages.ofType(PaymentFeatureOutput::class.java)
      // BUFFER keeps every reader message, so none is dropped while a render is pending.
      context.runningWorker(messages.toFlowable(BackpressureStrategy.BUFFER).asFlow().asWorker()) { readerOutput ->
        when {
          // A result for another message, or a success, falls through to noAction. A failure of
          // this request becomes FatalError carrying the result's toString.
          readerOutput is PaymentFeatureResult && readerOutput.message == recordInteraction.request.message &&
            readerOutput.paymentResult != PaymentFeatureOutput.PaymentResult.Success ->
            output(CardreaderRecordOutput.Event.FatalError(readerOutput.paymentResult.toString()))
          // A completion counts only when the request was a write; after a read it is ignored
          // here.
          readerOutput is OnRecordRequestComplete && recordInteraction.request.message is RequestWriteRecord ->
            output(CardreaderRecordOutput.Result.RecordWriteComplete)
          else -> WorkflowAction.noAction()
        }
      }
    }
  }

  /**
   * No snapshot is saved, so a restored workflow starts again from initialState.
   */
  override fun snapshotState(state: CardreaderRecordState): Snapshot? = null
}

/** Makes the NFC record workflow of one reader for one request. */
class CardreaderRecordWorkflowFactory @Inject constructor(
  private val cardreaders: Cardreaders,
  private val loggerFactory: StateLoggerFactory,
  private val analyticsLogger: CardreaderAnalyticsLogger,
) {
  /**
   * Each call builds a new workflow with its own state logger, named after the workflow and tagged
   * with the reader's identifier.
   */
  fun create(cardreaderSerial: CardreaderIdentifier, recordInteraction: RealRecordInteraction): CardreaderRecordWorkflow =
    CardreaderRecordWorkflow(
      cardreaderSerial,
      recordInteraction,
      cardreaders,
      loggerFactory.create("CardreaderRecordWorkflow", cardreaderSerial),
    )
}

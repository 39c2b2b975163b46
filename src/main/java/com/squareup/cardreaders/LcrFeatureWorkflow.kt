/*
 * Drives one reader connection's library from feature creation to ready, through the states
 * CreatingFeatures, Initializing, ReadingStatus (smart readers only), Ready and Failed. It sends
 * the backend's feature creation message and waits for the reply, then renders
 * LcrInitializationWorkflow and, for a smart reader, ReaderStatusInitializationWorkflow, emitting
 * one LcrOutput on reaching Ready or Failed. The backend workflow runs beside these steps in every
 * state but Failed. LcrFactory builds each instance, wiring in the shared messenger, the loggers
 * and its own reader type slot.
 */
package com.squareup.cardreaders

import com.squareup.cardreader.CardReaderFeatureOutput.OnCommsVersionAcquired
import com.squareup.cardreader.CardreaderType
import com.squareup.cardreader.Lifecycle
import com.squareup.cardreader.LifecycleOutput
import com.squareup.cardreader.ReaderMessage
import com.squareup.cardreader.SingleCardreaderMessenger
import com.squareup.cdx.analytics.DebugMessage
import com.squareup.server.DamagedReaderService
import com.squareup.settings.server.Features
import com.squareup.workflow1.Snapshot
import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.WorkflowAction
import com.squareup.workflow1.action
import com.squareup.workflow1.runningWorker
import com.squareup.workflow1.rx2.asWorker
import io.reactivex.Observable
import com.squareup.protos.client.bills.CardData
import javax.inject.Inject
import kotlinx.coroutines.awaitCancellation

/** What setting up a reader's library ends with. */
sealed class LcrOutput {
  data class MagstripeReady(
    val readerType: CardreaderType,
    val features: CardreaderFeatures,
  ) : LcrOutput()

  data class SmartReady(
    val readerType: CardreaderType,
    val features: CardreaderFeatures,
    val commsVersion: OnCommsVersionAcquired,
    val readerProperties: ReaderProperties,
    val messages: Observable<ReaderMessage.ReaderOutput>,
    val readerStatusWorkflow: ReaderStatusWorkflow,
  ) : LcrOutput()

  /** The library could not be set up ([reason]), or the reader's backend failed. */
  data class LcrFailed(val reason: LcrFailure?) : LcrOutput()
}

sealed class LcrFeatureState : DebugMessage {
  object CreatingFeatures : LcrFeatureState() {
    override fun toString() = "CreatingFeatures"
  }

  object Initializing : LcrFeatureState() {
    override fun toString() = "Initializing"
  }

  /**
   * Keeps the init result so the smart output can be built once the status is read.
   */
  data class ReadingStatus(val ready: LcrInitOutput.SmartReady) : LcrFeatureState()

  object Ready : LcrFeatureState() {
    override fun toString() = "Ready"
  }

  object Failed : LcrFeatureState() {
    override fun toString() = "Failed"
  }
}

/**
 * A connected reader's library: creates its features for the reader's backend, sets them up
 * ([LcrInitializationWorkflow]), reads a smart reader's first status
 * ([ReaderStatusInitializationWorkflow]), and keeps the backend running. The features are
 * cleaned up when this workflow stops.
 */
class LcrFeatureWorkflow(
  private val cardreaderConnectionId: CardreaderConnectionId,
  private val initParameters: CardreaderInitParameters,
  private val backendWorkflow: BackendWorkflow,
  private val messenger: SingleCardreaderMessenger,
  private val lcrInitializationWorkflow: LcrInitializationWorkflow,
  private val statusInitializationWorkflow: ReaderStatusInitializationWorkflow,
  private val logger: StateLogger,
) : StatefulWorkflow<CardreaderIdentifier, LcrFeatureState, LcrOutput, Unit>() {
  override fun initialState(props: CardreaderIdentifier, snapshot: Snapshot?): LcrFeatureState =
    LcrFeatureState.CreatingFeatures

  override fun render(
    renderProps: CardreaderIdentifier,
    renderState: LcrFeatureState,
    context: RenderContext<CardreaderIdentifier, LcrFeatureState, LcrOutput>
  ) {
    logger.onRendered(renderState)
    // The key never changes, so this effect lives as long as the workflow; cancellation on stop
    // runs the finally block, which tells the library to clean up the features whatever state was
    // reached.
    context.runningSideEffect("cleanup_features") {
      try {
        awaitCancellation()
      } finally {
        messenger.send(Lifecycle.CleanupFeatures)
      }
    }
    // Moving to Failed stops the backend child; a backend failure reports LcrFailed with no
    // reason, while its initialized output is ignored here.
    if (renderState != LcrFeatureState.Failed) {
      context.renderChild(backendWorkflow, Unit) { output ->
        when (output) {
          BackendOutput.Failed -> failed(null)
          is BackendOutput.OnInitialized -> WorkflowAction.noAction()
        }
      }
    }
    when (renderState) {
      LcrFeatureState.CreatingFeatures -> {
        // The creation message is sent only after subscribing, so a fast reply is not missed;
        // take(1) lets the first lifecycle output decide. Example: CreatedFeatures moves to
        // Initializing, while any other LifecycleOutput arriving first ends in LcrFailed(null).
        context.runningWorker(
          messenger.responses.ofType(LifecycleOutput::class.java)
            .doAfterSubscribe { messenger.send(backendWorkflow.featureCreationMessage()) }
            .take(1)
            .asWorker(),
          "create_features"
        ) { output ->
          if (output == LifecycleOutput.CreatedFeatures) {
            action("featuresCreated") { state = LcrFeatureState.Initializing }
          } else {
            failed(null)
          }
        }
      }
      LcrFeatureState.Initializing -> {
        // A smart reader waits for its status before any output is emitted, while a magstripe
        // reader is reported ready at once.
        context.renderChild(lcrInitializationWorkflow, renderProps) { output ->
          when (output) {
            is LcrInitOutput.SmartReady -> action("smartReady") { state = LcrFeatureState.ReadingStatus(output) }
            is LcrInitOutput.MagstripeReady -> action("magstripeReady") {
              state = LcrFeatureState.Ready
              setOutput(
                LcrOutput.MagstripeReady(
                  output.readerType,
                  featuresFor(output.readerType, initParameters.eligibleForSquareCardProcessing)
                )
              )
            }
            is LcrInitOutput.Failed -> failed(output.reason)
          }
        }
      }
      is LcrFeatureState.ReadingStatus -> {
        val ready = renderState.ready
        // Recomputed on each render from the reader type and card processing eligibility; the same
        // value goes to the status child's props and to the output.
        val features = featuresFor(ready.readerType, initParameters.eligibleForSquareCardProcessing)
        // The status child's output is the running status workflow, which is passed up in
        // SmartReady.
        context.renderChild(statusInitializationWorkflow, ReaderStatusInitProp(ready.readerType, features)) { statusWorkflow ->
          action("statusRead") {
            state = LcrFeatureState.Ready
            setOutput(
              LcrOutput.SmartReady(
                readerType = ready.readerType,
                features = features,
                commsVersion = ready.commsVersion,
                readerProperties = ready.readerProperties,
                messages = messenger.responses,
                readerStatusWorkflow = statusWorkflow,
              )
            )
          }
        }
      }
      // Ready keeps only the backend and the cleanup effect running, Failed only the cleanup
      // effect.
      LcrFeatureState.Ready, LcrFeatureState.Failed -> Unit
    }
  }

  /**
   * reason is null for a failed feature creation or backend; only the init workflow supplies one.
   */
  private fun failed(reason: LcrFailure?) = action("failed") {
    state = LcrFeatureState.Failed
    setOutput(LcrOutput.LcrFailed(reason))
  }

  override fun snapshotState(state: LcrFeatureState): Snapshot? = null
}

/** Makes the library workflow of each reader connection, and keeps the type of the reader last set up. */
class LcrFactory @Inject constructor(
  private val loggerFactory: StateLoggerFactory,
  private val statusInitializationWorkflowFactory: ReaderStatusInitializationWorkflowFactory,
  private val damagedReaderService: DamagedReaderService,
  @NativeLoggingEnabled private val nativeLoggingEnabled: Boolean,
  private val features: Features,
) : LcrReaderTypeProvider {
  /**
   * Volatile, so a type written by setType is seen at once by reads on other threads; null until a
   * type is set.
   */
  @Volatile var readerType: CardData.ReaderType? = null
    private set

  override fun setType(type: CardData.ReaderType) {
    readerType = type
  }

  /**
   * Each call makes a new workflow tree for one connection: the backend gets the messenger and
   * firmware update tracker, and both loggers are tagged with the reader identifier and connection
   * id. This factory is also passed to the init workflow, whose setType calls would land in
   * readerType.
   */
  fun create(
    cardreaderConnectionId: CardreaderConnectionId,
    initParameters: CardreaderInitParameters,
    backendWorkflow: BackendWorkflowCreator,
    cardreaderIdentifier: CardreaderIdentifier,
    messenger: SingleCardreaderMessenger,
    fwupProgressTracker: FirmwareUpdateProgressTracker,
  ): LcrFeatureWorkflow = LcrFeatureWorkflow(
    cardreaderConnectionId,
    initParameters,
    backendWorkflow.create(messenger, fwupProgressTracker),
    messenger,
    LcrInitializationWorkflow(
      messenger,
      initParameters,
      damagedReaderService,
      loggerFactory.create("LcrInitializationWorkflow", cardreaderIdentifier, cardreaderConnectionId.id),
      this,
      nativeLoggingEnabled,
    ),
    statusInitializationWorkflowFactory.create(messenger, cardreaderConnectionId, cardreaderIdentifier),
    loggerFactory.create("LcrFeatureWorkflow", cardreaderIdentifier, cardreaderConnectionId.id),
  )
}

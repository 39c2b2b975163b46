/*
 * Drives a TCP card reader backend through initialization and then watches for later reader-ready
 * events. It starts in Initializing, where the first OnReaderReady from the messenger moves it to
 * Initialized and emits OnInitialized carrying that event. In Initialized the same filtered stream
 * runs under another key, and each further OnReaderReady counts as an SPE restart: it either moves
 * to WaitingForTeardown with Failed or forwards SpeRestarted to the reader. WaitingForTeardown
 * runs no workers, so the workflow stays idle there.
 */
package com.squareup.cardreaders

import com.squareup.cardreader.CardReaderFeatureOutput.OnReaderReady
import com.squareup.cardreader.Lifecycle
import com.squareup.cardreader.Lifecycle.CreateFeatures.CreateInternalFeatures
import com.squareup.cardreader.SingleCardreaderMessenger
import com.squareup.cardreaders.BackendOutput.Failed
import com.squareup.cardreaders.TcpBackendState.Initialized
import com.squareup.cardreaders.TcpBackendState.Initializing
import com.squareup.cardreaders.TcpBackendState.WaitingForTeardown
import com.squareup.settings.server.Features
import com.squareup.settings.server.Features.Feature.AUTOMATIC_RECONNECT_ON_SPE_CRASHES
import com.squareup.workflow1.Snapshot
import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.Worker
import com.squareup.workflow1.asWorker
import com.squareup.workflow1.runningWorker
import io.reactivex.BackpressureStrategy.BUFFER
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.reactive.asFlow

/**
 * [InternalBackendWorkflow] for TCP readers, handling initialization and SPE restarts.
 */
internal class TcpBackendWorkflow(
  private val messenger: SingleCardreaderMessenger,
  private val stateLogger: StateLogger,
  private val fwupProgressTracker: FirmwareUpdateProgressTracker,
  private val features: Features
) : StatefulWorkflow<Unit, TcpBackendState, BackendOutput, Unit>(),
  InternalBackendWorkflow {

  /**
   * Requests the Bran internal feature set when reader features are created.
   */
  override fun featureCreationMessage(): Lifecycle.CreateFeatures = CreateInternalFeatures.Bran

  override fun initialState(
    props: Unit,
    snapshot: Snapshot?
  ): TcpBackendState = Initializing

  /**
   * One worker instance is shared by both states; BUFFER queues ready events rather than dropping
   * them when the collector falls behind the Rx stream.
   */
  private val readerReadyWorker: Worker<OnReaderReady> = messenger.responses
    .ofType(OnReaderReady::class.java)
    .toFlowable(BUFFER)
    .asFlow()
    .asWorker()

  override fun render(
    renderProps: Unit,
    renderState: TcpBackendState,
    context: RenderContext<Unit, TcpBackendState, BackendOutput>
  ) {
    stateLogger.onRendered(renderState)

    when (renderState) {
      Initializing -> {
        // Bran does not support teardown: this worker only waits while initializing, and does not
        // throw on the first render.
        context.runningWorker(
          worker = flow<Unit> { awaitCancellation() }.asWorker(),
          handler = {
            action {
              state = WaitingForTeardown
              setOutput(Failed)
            }
          }
        )

        // The key keeps this run apart from the SPE restart check, so leaving Initializing cancels
        // it.
        context.runningWorker(readerReadyWorker, key = READER_READY_WORKER_KEY) { onReaderReady ->
          action {
            state = Initialized.WaitingForReInitialization(otaDueToError = false)
            setOutput(BackendOutput.OnInitialized(onReaderReady))
          }
        }
      }

      WaitingForTeardown -> {
      }

      is Initialized -> {
        // A key different from the one used in Initializing makes the workflow start this worker
        // afresh rather than reuse the initialization run.
        context.runningWorker(readerReadyWorker, key = SPE_RESTART_CHECKER_WORKER_KEY) {
          action {
            // A restart is treated as a failure when a firmware update is expected to reboot the
            // reader or automatic reconnect is turned on; otherwise the reader keeps running and
            // is only notified.
            if (fwupProgressTracker.readerRebootExpected ||
              features.latest(AUTOMATIC_RECONNECT_ON_SPE_CRASHES).value
            ) {
              state = WaitingForTeardown
              setOutput(Failed)
            } else {
              // Tell the reader features that the SPE restarted.
              messenger.send(Lifecycle.SpeRestarted)
            }
          }
        }
      }
    }
  }

  /**
   * No snapshot is kept, so a restored workflow begins again in Initializing.
   */
  override fun snapshotState(state: TcpBackendState): Snapshot? = null

  companion object {
    const val READER_READY_WORKER_KEY = "reader_ready_worker"

    const val SPE_RESTART_CHECKER_WORKER_KEY = "spe_restart_worker"
  }
}

package com.squareup.cardreaders

import com.squareup.cardreader.CardReaderFeatureOutput.OnReaderReady
import com.squareup.cardreader.Lifecycle
import com.squareup.cardreader.SingleCardreaderMessenger
import com.squareup.squarewave.library.SquarewaveLibraryFactory
import com.squareup.thread.AudioThread
import com.squareup.thread.executor.SerialExecutor
import com.squareup.wavpool.swipe.AudioPlayer
import com.squareup.wavpool.swipe.VolumeControl
import com.squareup.workflow1.Snapshot
import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.action
import com.squareup.workflow1.runningWorker
import com.squareup.workflow1.rx2.asWorker
import javax.inject.Inject
import kotlinx.coroutines.awaitCancellation

/** Makes the backend of the reader in the headphone jack. */
class AudioBackendWorkflowFactory @Inject constructor(
  squarewaveLibraryFactory: SquarewaveLibraryFactory,
  private val loggerFactory: StateLoggerFactory,
  private val lifecycleListener: CardreadersLifecycleListener,
  audioPlayer: AudioPlayer,
  private val volumeControl: VolumeControl,
  inputSampleRate: Int,
  outputSampleRate: Int,
  @AudioThread serialAudioExecutor: SerialExecutor,
) {
  fun create(messenger: SingleCardreaderMessenger): BackendWorkflow = AudioBackendWorkflow(
    messenger,
    lifecycleListener,
    volumeControl,
    loggerFactory.create("AudioBackendWorkflow", CardreaderIdentifier.AudioCardreaderIdentifier),
  )
}

/**
 * The audio reader's backend: up once the reader reports ready. While it runs, the reader is played
 * at its volume, and the user's volume comes back when it stops. The jack is only the app's while it
 * is in the foreground, so the backend fails once the app leaves it, and the reader is set up again
 * when it comes back.
 */
class AudioBackendWorkflow(
  private val messenger: SingleCardreaderMessenger,
  private val lifecycleListener: CardreadersLifecycleListener,
  private val volumeControl: VolumeControl,
  private val logger: StateLogger,
) : StatefulWorkflow<Unit, Boolean, BackendOutput, Unit>(), InternalBackendWorkflow {
  override fun featureCreationMessage(): Lifecycle.CreateFeatures = Lifecycle.CreateFeatures.CreateInternalFeatures.Standard

  override fun initialState(props: Unit, snapshot: Snapshot?) = false

  override fun render(renderProps: Unit, renderState: Boolean, context: RenderContext<Unit, Boolean, BackendOutput>) {
    logger.onRendered(renderState)
    context.runningSideEffect("reader_volume") {
      volumeControl.setReaderVolume()
      try {
        awaitCancellation()
      } finally {
        volumeControl.restoreVolume()
      }
    }
    context.runningWorker(lifecycleListener.appInForeground.filter { !it }.take(1).asWorker(), "background") {
      action("background") { setOutput(BackendOutput.Failed) }
    }
    if (renderState) return
    context.runningWorker(messenger.responses.ofType(OnReaderReady::class.java).asWorker(), "reader_ready") {
      action("readerReady") {
        state = true
        setOutput(BackendOutput.OnInitialized(it))
      }
    }
  }

  override fun snapshotState(state: Boolean): Snapshot? = null
}

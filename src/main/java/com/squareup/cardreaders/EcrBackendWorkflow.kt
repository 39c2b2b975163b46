/*
 * Runs the embedded reader's side of a connection as workflows. EcrBackendWorkflow waits in
 * Initializing for the reader-ready response on the shared messenger and reports it once. In
 * Initialized it answers each native callback notice with ProcessEcrCallback and renders
 * EcrNfcCommWorkflow, which turns each detected tag into a TagCommunication and keeps only the
 * newest open; each reported tap plays the sound. Neither workflow snapshots its state, so both
 * restart from their initial states.
 */
package com.squareup.cardreaders

import com.squareup.brandaudio.SinglePlayBrandAudioPlayer
import com.squareup.cardreader.CardReaderFeatureMessage.ProcessEcrCallback
import com.squareup.cardreader.CardReaderFeatureOutput.OnEcrCallbackRecvd
import com.squareup.cardreader.CardReaderFeatureOutput.OnReaderReady
import com.squareup.cardreader.Lifecycle
import com.squareup.cardreader.Lifecycle.CreateFeatures.CreateInternalFeatures
import com.squareup.cardreader.SingleCardreaderMessenger
import com.squareup.workflow1.Snapshot
import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.WorkflowAction.Companion.noAction
import com.squareup.workflow1.action
import com.squareup.workflow1.asWorker
import com.squareup.workflow1.runningWorker
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import io.reactivex.BackpressureStrategy.BUFFER
import javax.inject.Inject
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.reactive.asFlow

/** Plays the sound of the embedded reader (this device's NFC) taking a card. */
class EcrAudioPlayer @Inject constructor(
  private val audioPlayer: SinglePlayBrandAudioPlayer,
) {
  fun playCardTapped() = audioPlayer.playBrandAudioMessage(CARD_TAPPED)

  companion object {
    const val CARD_TAPPED = "ecr_card_tapped.mp3"
  }
}

/** What the embedded reader's NFC side tells: a card came near (and is now held for the reader). */
sealed class EcrNfcCommOutput {
  data class CardTapped(val communication: TagCommunication) : EcrNfcCommOutput()
}

/** Watches for cards on this device's antenna and opens each for the embedded reader. */
class EcrNfcCommWorkflow @AssistedInject constructor(
  @Assisted private val messenger: SingleCardreaderMessenger,
  private val nfcTagDetector: NfcTagDetector,
  private val tagCommunicationFactory: TagCommunication.Factory,
) : StatefulWorkflow<Unit, TagCommunication?, EcrNfcCommOutput, Unit>() {
  /**
   * Built once per workflow and run under a fixed key, so it stays subscribed across renders;
   * BUFFER keeps tags that arrive faster than they are handled.
   */
  private val tags = nfcTagDetector.tags.toFlowable(BUFFER).asFlow().asWorker()

  override fun initialState(props: Unit, snapshot: Snapshot?): TagCommunication? = null

  override fun render(
    renderProps: Unit,
    renderState: TagCommunication?,
    context: RenderContext<Unit, TagCommunication?, EcrNfcCommOutput>,
  ) {
    // A side effect keyed by the held communication's identity stays running; when the state moves
    // to a new communication the key changes, so the old effect is cancelled and its finally block
    // closes the old one, as it also does when this workflow stops.
    renderState?.let { communication ->
      context.runningSideEffect("close_tag_${System.identityHashCode(communication)}") {
        try {
          awaitCancellation()
        } finally {
          communication.close()
        }
      }
    }
    context.runningWorker(tags, "tags") { tag ->
      action("cardTapped") {
        // Closes the previous card's communication before the new tag replaces it, so only the
        // newest stays open.
        state?.close()
        val communication = tagCommunicationFactory.create(tag)
        state = communication
        setOutput(EcrNfcCommOutput.CardTapped(communication))
      }
    }
  }

  override fun snapshotState(state: TagCommunication?): Snapshot? = null
}

@AssistedFactory
interface EcrNfcCommWorkflowFactory {
  fun create(messenger: SingleCardreaderMessenger): EcrNfcCommWorkflow
}

sealed class EcrBackendState {
  object Initializing : EcrBackendState() {
    override fun toString() = "Initializing"
  }

  object Initialized : EcrBackendState() {
    override fun toString() = "Initialized"
  }
}

/**
 * The backend of the embedded reader: its features run in the native library, and the cards come
 * through this device's NFC. It is up once the reader says so; after that the native library's
 * callbacks are run when it asks, and each tapped card is announced with a sound.
 */
class EcrBackendWorkflow(
  private val messenger: SingleCardreaderMessenger,
  private val nfcCommWorkflow: EcrNfcCommWorkflow,
  private val audioPlayer: EcrAudioPlayer,
  private val stateLogger: StateLogger,
) : StatefulWorkflow<Unit, EcrBackendState, BackendOutput, Unit>(), InternalBackendWorkflow {
  /**
   * Both streams filter the messenger's shared responses by type, and each is built once so its
   * runningWorker key sees the same worker on every render.
   */
  private val readerReady = messenger.responses.ofType(OnReaderReady::class.java).toFlowable(BUFFER).asFlow().asWorker()
  private val ecrCallbacks = messenger.responses.ofType(OnEcrCallbackRecvd::class.java).toFlowable(BUFFER).asFlow().asWorker()

  /**
   * LcrFeatureWorkflow sends this after subscribing to lifecycle responses, to create the standard
   * internal features.
   */
  override fun featureCreationMessage(): Lifecycle.CreateFeatures = CreateInternalFeatures.Standard

  override fun initialState(props: Unit, snapshot: Snapshot?): EcrBackendState = EcrBackendState.Initializing

  override fun render(
    renderProps: Unit,
    renderState: EcrBackendState,
    context: RenderContext<Unit, EcrBackendState, BackendOutput>,
  ) {
    stateLogger.onRendered(renderState)
    when (renderState) {
      // Only the first ready response counts: leaving Initializing stops this worker, so later
      // ones are not watched.
      EcrBackendState.Initializing -> context.runningWorker(readerReady, "reader_ready") { ready ->
        action("readerReady") {
          state = EcrBackendState.Initialized
          setOutput(BackendOutput.OnInitialized(ready))
        }
      }
      EcrBackendState.Initialized -> {
        // Each callback notice is answered by asking the library to process it; the state does not
        // change.
        context.runningWorker(ecrCallbacks, "ecr_callbacks") {
          messenger.send(ProcessEcrCallback)
          noAction()
        }
        // The NFC child runs only once Initialized, so no card is taken before the reader is
        // ready; its held communication is closed when the child stops.
        context.renderChild(nfcCommWorkflow, Unit) { output ->
          when (output) {
            is EcrNfcCommOutput.CardTapped -> {
              audioPlayer.playCardTapped()
              noAction()
            }
          }
        }
      }
    }
  }

  override fun snapshotState(state: EcrBackendState): Snapshot? = null
}

/*
 * Runs one reader's secure session against the server and renders its SecureSessionReadiness.
 * While the session is waiting, render starts the reader's feature in online-only mode and stores
 * each message the reader has for the server. It then sends that message, base64-encoded, through
 * SecureSessionService. An accepted reply goes back to the reader; any other answer fails the
 * session. Once the readiness leaves the waiting state, render declares no work and returns it
 * unchanged.
 */
package com.squareup.cardreaders

import com.squareup.cardreader.SecureSessionFeatureMessage.InitializeSecureSessionFeature
import com.squareup.cardreader.SecureSessionFeatureMessage.NotifySecureSessionServerError
import com.squareup.cardreader.SecureSessionFeatureMessage.ProcessServerMessage
import com.squareup.cardreader.SecureSessionFeatureOutput
import com.squareup.cardreader.SecureSessionFeatureOutput.OnSessionInvalid
import com.squareup.cardreader.SecureSessionFeatureOutput.OnSessionValid
import com.squareup.cardreader.SecureSessionFeatureOutput.SendMessageToServer
import com.squareup.cardreader.SecureSessionOfflineMode
import com.squareup.cardreader.SecureSessionRequest
import com.squareup.cardreader.SecureSessionService
import com.squareup.cardreader.SingleCardreaderMessenger
import com.squareup.cardreaders.SecureSessionReadiness.NotReady
import com.squareup.cardreaders.SecureSessionReadiness.Ready
import com.squareup.receiving.ReceivedResponse
import com.squareup.workflow1.Snapshot
import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.Worker
import com.squareup.workflow1.WorkflowAction.Companion.noAction
import com.squareup.workflow1.action
import com.squareup.workflow1.asWorker
import com.squareup.workflow1.runningWorker
import kotlinx.coroutines.rx2.asFlow
import okio.ByteString.Companion.decodeBase64
import okio.ByteString.Companion.toByteString

/**
 * The secure session a reader makes with Square's server: each message the reader has for the server goes there and
 * the server's answer back to the reader, until the reader says whether the session holds. With no server to reach,
 * the reader is told and the session fails as offline.
 */
internal class ServerSecureSessionWorkflow(
  private val messenger: SingleCardreaderMessenger,
  private val secureSessionService: SecureSessionService,
  private val logger: StateLogger,
) : StatefulWorkflow<Unit, ServerSecureSessionState, Unit, SecureSessionReadiness>(), SecureSessionWorkflow {

  /**
   * Built once and reused on every render, so the runtime keeps one subscription to the reader's
   * responses instead of restarting it.
   */
  private val readerOutputs =
    messenger.responses.ofType(SecureSessionFeatureOutput::class.java).asFlow().asWorker()

  override fun initialState(props: Unit, snapshot: Snapshot?) =
    ServerSecureSessionState(NotReady.WaitingForSecureSession())

  override fun render(
    renderProps: Unit,
    renderState: ServerSecureSessionState,
    context: RenderContext<Unit, ServerSecureSessionState, Unit>
  ): SecureSessionReadiness {
    logger.onRendered(renderState)
    // Past the waiting state, declaring nothing makes the runtime stop the running side effect and
    // workers.
    if (renderState.readiness !is NotReady.WaitingForSecureSession) return renderState.readiness
    // Keyed, so later renders in the waiting state do not send the initialize message again.
    context.runningSideEffect("initialize_feature") {
      messenger.send(InitializeSecureSessionFeature(SecureSessionOfflineMode.OnlineOnly))
    }
    context.runningWorker(readerOutputs) { output ->
      when (output) {
        is SendMessageToServer -> action("toServer") { state = state.copy(toServer = output.message) }
        OnSessionValid -> action("sessionValid") { state = ServerSecureSessionState(Ready.Online()) }
        OnSessionInvalid -> action("sessionInvalid") { state = ServerSecureSessionState(NotReady.Failed.FatalError) }
        else -> noAction()
      }
    }
    // Nothing is pending. At this point the readiness is always WaitingForSecureSession.
    val message = renderState.toServer ?: return renderState.readiness
    // Example: pending bytes 1, 2, 3 go out as the base64 text AQID.
    val request = SecureSessionRequest(message.toByteArray().toByteString().base64())
    // Keyed by reader_message, so re-renders keep the request in flight and a different message
    // starts a new one.
    context.runningWorker(Worker.from { secureSessionService.send(request).awaitReceived() }, request.reader_message) { answer ->
      val reply = (answer as? ReceivedResponse.Okay.Accepted)?.response?.server_message?.decodeBase64()
      if (reply != null) {
        messenger.send(ProcessServerMessage(reply.toByteArray().toList()))
        action("serverAnswered") { state = state.copy(toServer = null) }
      } else {
        messenger.send(NotifySecureSessionServerError)
        // Only a NetworkError means the reader is offline. Every other non-reply, accepted
        // responses included, becomes OperationFailed.
        action("serverFailed") {
          state = ServerSecureSessionState(
            if (answer is ReceivedResponse.Error.NetworkError) NotReady.Failed.ReaderOffline else NotReady.Failed.OperationFailed
          )
        }
      }
    }
    return renderState.readiness
  }

  /**
   * No snapshot is kept, so a restored workflow starts waiting again and re-initializes the
   * reader's feature.
   */
  override fun snapshotState(state: ServerSecureSessionState): Snapshot? = null
}

/** Where a server secure session stands, and the reader's message on its way to the server, if one is. */
internal data class ServerSecureSessionState(
  val readiness: SecureSessionReadiness,
  val toServer: List<Byte>? = null,
)

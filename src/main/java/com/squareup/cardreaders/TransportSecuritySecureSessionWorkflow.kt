/*
 * Brings up the transport security feature on a card reader and reports, through its rendering,
 * whether a secure session is ready. In WaitingForFeatureInit it sends the init message and waits
 * for a successful result for it. In WaitingForSession it then waits for the reader to report the
 * session as valid or invalid. Both waiting states read one shared stream of transport security
 * outputs and ignore anything else. ValidSession and InvalidSession run no workers, so they are
 * final and render Online or FatalError; the workflow never emits output.
 */
package com.squareup.cardreaders

import com.squareup.cardreader.SingleCardreaderMessenger
import com.squareup.cardreader.StsFeatureResult.SUCCESS
import com.squareup.cardreader.TransportSecurityFeatureMessage
import com.squareup.cardreader.TransportSecurityFeatureMessage.InitializeTransportSecurityFeature
import com.squareup.cardreader.TransportSecurityFeatureOutput
import com.squareup.cardreader.TransportSecurityFeatureOutput.OnSessionInvalid
import com.squareup.cardreader.TransportSecurityFeatureOutput.OnSessionValid
import com.squareup.cardreader.TransportSecurityFeatureOutput.TransportSecurityResult
import com.squareup.cardreaders.SecureSessionReadiness.NotReady
import com.squareup.cardreaders.SecureSessionReadiness.Ready
import com.squareup.cardreaders.TransportSecuritySessionState.FeatureInitialized
import com.squareup.cardreaders.TransportSecuritySessionState.FeatureInitialized.InvalidSession
import com.squareup.cardreaders.TransportSecuritySessionState.FeatureInitialized.ValidSession
import com.squareup.cardreaders.TransportSecuritySessionState.WaitingForFeatureInit
import com.squareup.workflow1.Snapshot
import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.Worker
import com.squareup.workflow1.WorkflowAction.Companion.noAction
import com.squareup.workflow1.action
import com.squareup.workflow1.asWorker
import com.squareup.workflow1.runningWorker
import kotlinx.coroutines.rx2.asFlow

internal class TransportSecuritySecureSessionWorkflow(
  private val messenger: SingleCardreaderMessenger,
  private val logger: StateLogger
) : StatefulWorkflow<Unit, TransportSecuritySessionState, Unit, SecureSessionReadiness>(),
  SecureSessionWorkflow {

  /**
   * Reader responses narrowed to transport security outputs; both waiting states use this one
   * worker, each supplying its own handler.
   */
  private val readerMessageOutputWorker: Worker<TransportSecurityFeatureOutput> =
    messenger.responses.ofType(TransportSecurityFeatureOutput::class.java).asFlow().asWorker()

  override fun initialState(
    props: Unit,
    snapshot: Snapshot?
  ): TransportSecuritySessionState = WaitingForFeatureInit

  override fun render(
    renderProps: Unit,
    renderState: TransportSecuritySessionState,
    context: RenderContext<Unit, TransportSecuritySessionState, Unit>
  ): SecureSessionReadiness {
    logger.onRendered(renderState)

    return when (renderState) {
      WaitingForFeatureInit -> {
        // Sent from a keyed side effect so it goes out once on entering this state, not on every
        // render.
        context.runningSideEffect("initialize_feature") {
          messenger.send(InitializeTransportSecurityFeature)
        }

        // Any output other than a successful result of the init message, including a failed
        // result, leaves the state unchanged.
        context.runningWorker(readerMessageOutputWorker) { output ->
          if (output.isSuccessfulResultOf<InitializeTransportSecurityFeature>()) {
            action("featureInitialized") {
              state = FeatureInitialized.WaitingForSession
            }
          } else {
            noAction()
          }
        }
        NotReady.WaitingForSecureSession(isUserInSetupWizard = false)
      }
      FeatureInitialized.WaitingForSession -> {
        context.runningWorker(readerMessageOutputWorker) { output ->
          when (output) {
            is OnSessionValid -> action("sessionValid") {
              state = ValidSession
            }
            is OnSessionInvalid -> action("sessionInvalid") {
              state = InvalidSession
            }
            else -> noAction()
          }
        }
        NotReady.WaitingForSecureSession()
      }
      // No worker runs here, so an invalid session stays a fatal error for the life of this
      // workflow instance.
      InvalidSession -> NotReady.Failed.FatalError
      ValidSession -> Ready.Online()
    }
  }

  /**
   * Reified so the message type can be checked at runtime: a TransportSecurityResult with SUCCESS
   * for InitializeTransportSecurityFeature gives true, while a non-success code or any output that
   * is not a result gives false.
   */
  private inline fun <reified T : TransportSecurityFeatureMessage> TransportSecurityFeatureOutput.isSuccessfulResultOf() =
    if (this is TransportSecurityResult) {
      this.result == SUCCESS && this.message is T
    } else false

  /**
   * Nothing is saved, so restoring starts over at WaitingForFeatureInit and sends the init message
   * again.
   */
  override fun snapshotState(state: TransportSecuritySessionState): Snapshot? = null
}

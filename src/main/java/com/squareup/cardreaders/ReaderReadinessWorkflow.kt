package com.squareup.cardreaders

import com.squareup.cardreader.NativeCardReaderConstants
import com.squareup.cardreader.dipper.FirmwareUpdateService
import com.squareup.cardreader.CardReaderFeatureOutput
import com.squareup.cardreader.CardreaderType
import com.squareup.cardreader.SecureSessionService
import com.squareup.cardreader.SingleCardreaderMessenger
import com.squareup.cardreader.StsFeatureResult
import com.squareup.cardreader.TransportSecurityFeatureMessage
import com.squareup.cardreader.TransportSecurityFeatureOutput.TransportSecurityResult
import com.squareup.cardreaders.logging.CardreadersEventLogger
import com.squareup.cdx.storeandforward.CardreadersStoreAndForwardSettingsProvider
import com.squareup.connectivity.ConnectivityMonitor
import com.squareup.payment.outagemode.OutageModeMonitor
import com.squareup.posencryption.HieroglyphKeyWorkflow
import com.squareup.settings.server.Features
import com.squareup.settings.server.Features.Feature.CAN_USE_EMV_STORE_AND_FORWARD_R12
import com.squareup.settings.server.Features.Feature.ENABLE_STS_FOR_USB_R12
import com.squareup.util.Clock
import com.squareup.workflow1.Snapshot
import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.StatelessWorkflow
import com.squareup.workflow1.Workflow
import com.squareup.workflow1.action
import com.squareup.workflow1.WorkflowAction.Companion.noAction
import com.squareup.workflow1.runningWorker
import com.squareup.workflow1.rx2.asWorker
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import io.reactivex.Scheduler
import javax.inject.Inject

/** What the readiness workflow renders for. */
data class ReaderReadinessInput(val readerType: CardreaderType)

/** How ready a smart reader is for each interaction, and where its firmware stands. */
data class ReaderReadinessRendering(
  val readiness: InteractionReadiness,
  val fwupState: FirmwareUpdateReadiness,
)

/**
 * Puts together a smart reader's readiness: a firmware update that blocks, then a card left in
 * the slot from before, then the secure session decide whether it can dip, tap and swipe.
 */
class ReaderReadinessWorkflow(
  private val firmwareUpdateWorkflow: FirmwareUpdateWorkflow,
  private val secureSessionReadinessWorkflow: SecureSessionReadinessWorkflow,
  private val secureSessionRevocationWorkflow: SecureSessionRevocationWorkflow,
  private val staleDipWorkflow: StaleDipWorkflow,
  private val cardreaderFeatures: CardreaderFeatures,
  private val logger: StateLogger,
) : StatelessWorkflow<ReaderReadinessInput, Nothing, ReaderReadinessRendering>() {
  override fun render(
    renderProps: ReaderReadinessInput,
    context: RenderContext<ReaderReadinessInput, Nothing>
  ): ReaderReadinessRendering {
    val fwupState = context.renderChild(firmwareUpdateWorkflow, Unit) { noAction() }
    val secureSession = context.renderChild(secureSessionReadinessWorkflow, Unit) { noAction() }
    context.renderChild(secureSessionRevocationWorkflow, Unit) { noAction() }
    val staleDip = context.renderChild(staleDipWorkflow, Unit) { noAction() }

    val emv: Readiness = when {
      fwupState is FirmwareUpdateReadiness.NotReady -> Readiness.NotReady.FirmwareUpdateNotReady(fwupState)
      secureSession is SecureSessionReadiness.NotReady -> Readiness.NotReady.SecureSessionNotReady(secureSession)
      secureSession is SecureSessionReadiness.Ready.OfflineStoreAndForward ->
        Readiness.Ready.EmvStoreAndForwardReady(secureSession.expirationDetails)
      else -> Readiness.Ready.Online
    }
    val dip = if (staleDip && emv is Readiness.Ready) Readiness.NotReady.StaleDippedCard else emv
    val swipe = when {
      !cardreaderFeatures.supportsSwipes -> Readiness.NotReady.InteractionNotSupported
      emv is Readiness.Ready.EmvStoreAndForwardReady -> Readiness.Ready.Online
      else -> emv
    }
    val readiness = InteractionReadiness(
      swipeReady = swipe,
      emvDipReady = dip,
      emvTapReady = emv,
      tmnTapReady = Readiness.NotReady.InteractionNotSupported,
      recordReady = emv.readinessForRecord(true),
      cardInserted = staleDip,
    )
    return ReaderReadinessRendering(readiness, fwupState).also { logger.onRendered(it) }
  }
}

/** Where a reader's firmware stands, from the comms versions it reported. */
class FirmwareUpdateWorkflow(
  private val commsVersion: CardReaderFeatureOutput.OnCommsVersionAcquired,
) : StatelessWorkflow<Unit, Nothing, FirmwareUpdateReadiness>() {
  override fun render(renderProps: Unit, context: RenderContext<Unit, Nothing>): FirmwareUpdateReadiness =
    when (commsVersion.resultValue) {
      // The reader's firmware is older than the host's library needs: it must update before payments.
      CardReaderFeatureOutput.CommsVersionResult.FirmwareUpdateRequired -> FirmwareUpdateReadiness.NotReady.UpdatingBlocking(0)
      else -> FirmwareUpdateReadiness.UpToDate
    }
}

interface FirmwareUpdateProgressTracker {
  /** Whether the reader is expected to restart (after loading new firmware). */
  val readerRebootExpected: Boolean
}

class RealFirmwareUpdateProgressTracker @Inject constructor() : FirmwareUpdateProgressTracker {
  @Volatile override var readerRebootExpected: Boolean = false
}

interface FirmwareUpdateWorkflowFactory {
  fun create(
    messenger: SingleCardreaderMessenger,
    cardreaderConnectionId: CardreaderConnectionId,
    commsVersion: CardReaderFeatureOutput.OnCommsVersionAcquired,
    fwupProgressTracker: FirmwareUpdateProgressTracker,
  ): FirmwareUpdateWorkflow
}

class RealFirmwareUpdateWorkflowFactory @Inject constructor(
  firmwareUpdateService: FirmwareUpdateService,
  nativeCardReaderConstants: NativeCardReaderConstants,
  loggerFactory: StateLoggerFactory,
) : FirmwareUpdateWorkflowFactory {
  override fun create(
    messenger: SingleCardreaderMessenger,
    cardreaderConnectionId: CardreaderConnectionId,
    commsVersion: CardReaderFeatureOutput.OnCommsVersionAcquired,
    fwupProgressTracker: FirmwareUpdateProgressTracker,
  ) = FirmwareUpdateWorkflow(commsVersion)
}

/**
 * Makes a reader's secure session workflow: transport security between this device and the reader
 * when the account turns it on, else the session the reader makes with Square's server. The rest it
 * is given (the PIN keys, retries, the clock, the network, the embedded reader's setup) serve the
 * session kinds this build does not run.
 */
class SecureSessionWorkflowFactory @Inject constructor(
  private val hieroglyphKeyWorkflow: HieroglyphKeyWorkflow,
  private val secureSessionService: SecureSessionService,
  private val secureSessionRetryRequests: SecureSessionRetryRequests,
  private val loggerFactory: StateLoggerFactory,
  private val cardreadersEventLogger: CardreadersEventLogger,
  private val features: Features,
  private val mainScheduler: Scheduler,
  private val clock: Clock,
  private val connectivityMonitor: ConnectivityMonitor,
  private val ecrInitializationStateStream: EcrInitializationStateStream,
) {
  fun create(
    messenger: SingleCardreaderMessenger,
    cardreaderFeatures: CardreaderFeatures,
    cardreaderConnectionId: CardreaderConnectionId,
    storeAndForwardSettingsProvider: CardreadersStoreAndForwardSettingsProvider,
    outageModeMonitor: OutageModeMonitor,
  ): SecureSessionWorkflow = if (features.isEnabled(ENABLE_STS_FOR_USB_R12)) {
    TransportSecuritySecureSessionWorkflow(messenger, logger("TransportSecuritySecureSessionWorkflow", cardreaderConnectionId))
  } else {
    ServerSecureSessionWorkflow(messenger, secureSessionService, logger("ServerSecureSessionWorkflow", cardreaderConnectionId))
  }

  private fun logger(name: String, id: CardreaderConnectionId) = loggerFactory.create(name, id.cardreaderIdentifier, id.id)
}

/**
 * Runs the secure session and asks the reader for one once its transport security feature is up.
 * While the servers are down and store and forward is on, a session that could not be made is
 * replaced by the one kept on this device, which lets the reader take payments to send later.
 */
class SecureSessionReadinessWorkflow @AssistedInject constructor(
  @Assisted private val messenger: SingleCardreaderMessenger,
  @Assisted private val secureSessionWorkflow: SecureSessionWorkflow,
  @Assisted private val storeAndForwardSettingsProvider: CardreadersStoreAndForwardSettingsProvider,
  @Assisted private val cardreaderFeatures: CardreaderFeatures,
  @Assisted private val outageModeMonitor: OutageModeMonitor,
  storeAndForwardSecureSessionWorkflowFactory: RealStoreAndForwardSecureSessionWorkflow.Factory,
  private val features: Features,
) : StatelessWorkflow<Unit, Nothing, SecureSessionReadiness>() {
  private val storeAndForwardWorkflow by lazy {
    storeAndForwardSecureSessionWorkflowFactory.create(
      messenger, storeAndForwardSettingsProvider, outageModeMonitor
    )
  }

  private val featureInitialized = messenger.responses
    .ofType(TransportSecurityResult::class.java)
    .filter {
      it.result == StsFeatureResult.SUCCESS &&
        it.message == TransportSecurityFeatureMessage.InitializeTransportSecurityFeature
    }
    .take(1)
    .asWorker()

  override fun render(renderProps: Unit, context: RenderContext<Unit, Nothing>): SecureSessionReadiness {
    context.runningWorker(featureInitialized, "establish_session") {
      messenger.send(TransportSecurityFeatureMessage.EstablishSession)
      action("establishSession") {}
    }
    val session = context.renderChild(secureSessionWorkflow, Unit) { noAction() }
    if (session !is SecureSessionReadiness.NotReady.Failed ||
      !features.isEnabled(CAN_USE_EMV_STORE_AND_FORWARD_R12)
    ) {
      return session
    }
    val offline = context.renderChild(storeAndForwardWorkflow, Unit) { noAction() }
    return if (offline is StoreAndForwardSecureSessionState.FeatureInitialized.OutageModeEnabled) {
      SecureSessionReadiness.Ready.OfflineStoreAndForward(offline.expirationDetails)
    } else {
      session
    }
  }

  @AssistedFactory
  interface Factory {
    fun create(
      messenger: SingleCardreaderMessenger,
      secureSessionWorkflow: SecureSessionWorkflow,
      storeAndForwardSettingsProvider: CardreadersStoreAndForwardSettingsProvider,
      cardreaderFeatures: CardreaderFeatures,
      outageModeMonitor: OutageModeMonitor,
    ): SecureSessionReadinessWorkflow
  }
}

/**
 * Drops the secure session when the server revokes it, with the one kept on this device for
 * offline payments; the reader reports nothing of the kind yet.
 */
class SecureSessionRevocationWorkflow @AssistedInject constructor(
  @Assisted private val messenger: SingleCardreaderMessenger,
  @Assisted private val logger: StateLogger,
  private val keystoreFactory: SecureSessionKeystoreFactory,
) : StatelessWorkflow<Unit, Nothing, Unit>() {
  override fun render(renderProps: Unit, context: RenderContext<Unit, Nothing>) = Unit

  @AssistedFactory
  interface Factory {
    fun create(messenger: SingleCardreaderMessenger, logger: StateLogger): SecureSessionRevocationWorkflow
  }
}

/** Whether a card left in the slot from before still sits there: true until it is taken out. */
class StaleDipWorkflow(
  private val messenger: SingleCardreaderMessenger,
  private val initialDipState: Boolean,
  private val logger: StateLogger,
) : StatefulWorkflow<Unit, Boolean, Nothing, Boolean>() {
  override fun initialState(props: Unit, snapshot: Snapshot?) = initialDipState

  override fun render(renderProps: Unit, renderState: Boolean, context: RenderContext<Unit, Boolean, Nothing>): Boolean {
    logger.onRendered(renderState)
    if (renderState) {
      context.runningWorker(cardPresenceWorker(messenger, shouldWakeup = false), "stale_dip") { present ->
        action("cardPresence") { if (!present) state = false }
      }
    }
    return renderState
  }

  override fun snapshotState(state: Boolean): Snapshot? = null
}

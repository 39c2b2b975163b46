/*
 * Drives one card reader through connection, reader initialization and the connected states as a
 * workflow state machine, and renders a public Cardreader value for each state.
 * WaitingForConnection renders the connector child. When it reports Connected, the workflow builds
 * a messenger scoped to the connection, plus the LCR and event child workflows, and moves to
 * InitializingReader. The LCR child's output then leads to a magstripe or smart initialized state,
 * or to ReaderTearingDown when it fails. Any disconnect passes through waitingForConnection, which
 * updates the shared ConnectionErrors and returns to WaitingForConnection. One relay of outbound
 * messages lives for the whole instance, but it is drained into the reader only while a smart
 * reader is initialized.
 */
package com.squareup.cardreaders

import com.jakewharton.rxrelay2.PublishRelay
import com.squareup.CountryCode
import com.squareup.cardreader.CardreaderMessenger
import com.squareup.cardreader.ReaderMessage
import com.squareup.cardreaders.Readiness.NotReady
import com.squareup.cardreaders.Readiness.Ready
import com.squareup.cardreaders.logging.CardreadersEventLogger
import com.squareup.cdx.storeandforward.CardreadersStoreAndForwardSettingsProvider
import com.squareup.deviceid.DeviceIdProvider
import com.squareup.payment.outagemode.OutageModeMonitor
import com.squareup.pcicompliance.PciComplianceChecker
import com.squareup.protos.common.countries.Country
import com.squareup.settings.server.Features
import com.squareup.workflow1.Snapshot
import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.WorkflowAction
import com.squareup.workflow1.asWorker
import com.squareup.workflow1.runningWorker
import com.squareup.workflow1.rx2.asWorker
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import io.reactivex.BackpressureStrategy
import io.reactivex.Single
import kotlinx.coroutines.reactive.asFlow
import logcat.LogPriority
import logcat.logcat

/**
 * The identifier and init parameters are supplied per reader through Factory. All other
 * dependencies are injected, so one instance serves exactly one reader.
 */
internal class CardreaderWorkflow @AssistedInject constructor(
  private val deviceIdProvider: DeviceIdProvider,
  @Assisted val cardreaderIdentifier: CardreaderIdentifier,
  @Assisted val cardreaderInitParameters: CardreaderInitParameters,
  cardreaderConnectionFactory: CardreaderConnectionFactory,
  val lcrFactory: LcrFactory,
  val readinessWorkflowFactory: ReaderReadinessFactory,
  loggerFactory: StateLoggerFactory,
  private val readerMessenger: CardreaderMessenger,
  val eventWorkflowFactory: ReaderEventWorkflowFactory,
  val coreDumpWorkflowFactory: CoreDumpWorkflowFactory,
  val cardreadersEventLogger: CardreadersEventLogger,
  val fwupProgressTracker: FirmwareUpdateProgressTracker,
  private val cardreaderStore: CardreaderStore,
  private val pciComplianceChecker: PciComplianceChecker,
  private val features: Features,
  private val storeAndForwardSettingsProvider: CardreadersStoreAndForwardSettingsProvider,
  private val outageModeMonitor: OutageModeMonitor
) : StatefulWorkflow<CardreaderInput, ReaderState, CardreaderWorkflowOutput, Cardreader>() {
  /**
   * This relay is handed to callers as ConnectedSmartCardreader.messages. A PublishRelay delivers
   * only to current subscribers, and the only subscriber is the "reader messages" worker in
   * SmartReaderInitialized. Messages published in any other state therefore reach no reader.
   */
  private val outboundMessages = PublishRelay.create<ReaderMessage.ReaderInput>()
  /**
   * Lives across every state and render. connected(), lcrError(), bleError() and reset() update
   * it, and previousReason is read whenever a Disconnected rendering or status is built.
   */
  val connectionErrors = ConnectionErrors()
  /**
   * Created once, so the same connector instance is rendered as a child in every state except
   * ReaderTearingDown, and the runtime keeps its child state between those renders.
   */
  val connector = cardreaderConnectionFactory.create(cardreaderIdentifier)
  private val logger = loggerFactory.create("CardreaderWorkflow", cardreaderIdentifier)

  /**
   * The snapshot is ignored and snapshotState returns null, so every start, including a restore,
   * begins at Idle.
   */
  override fun initialState(
    props: CardreaderInput,
    snapshot: Snapshot?
  ): ReaderState {
    logcat("CardreaderWorkflow", LogPriority.INFO) { "initialState" }
    return ReaderState.WaitingForConnection(CardreaderConnectionStatus.Disconnected.Idle())
  }

  override fun render(
    renderProps: CardreaderInput,
    renderState: ReaderState,
    context: RenderContext<CardreaderInput, ReaderState, CardreaderWorkflowOutput>
  ): Cardreader {
    // The logging worker is requested on every render, and its fixed key keeps a single
    // subscription running across all states.
    logger.onRendered(renderState)
    renderLoggingWorker(context)
    return when (renderState) {
      is ReaderState.WaitingForConnection -> {
        // The id is read on each render of this state and captured by the handler below. The
        // scoped messenger, the LCR workflow and the stored InitializingReader state all use this
        // one id.
        val id = CardreaderConnectionId.getNextId(cardreaderIdentifier)
        context.renderChild(
            connector,
            CardreaderConnectorProps(id, shouldAutoConnect = renderState.connectionStatus
                .shouldAutoConnect(cardreaderIdentifier))
        ) { connectionState ->
          when (connectionState) {
            is CardreaderConnectionStatus.Disconnected.Connecting -> action {
              // Only the status changes here. The next render then shows Disconnected.Connecting
              // together with its hardware revision.
              state = ReaderState.WaitingForConnection(connectionState)
            }
            is CardreaderConnectionStatus.Connected -> {
              logcat("CardreaderWorkflow", LogPriority.INFO) { "init LCR" }
              // The messenger is built once outside the action, so the LCR, event and later
              // readiness workflows all share the same instance.
              val cardreaderMessenger =
                readerMessenger.asSingleCardreaderMessenger(id)
              action {
                state = ReaderState.InitializingReader(
                    lcrFeatureWorkflow = lcrFactory.create(
                      id,
                      cardreaderInitParameters,
                      connectionState.backendWorkflow,
                      cardreaderIdentifier,
                      cardreaderMessenger,
                      fwupProgressTracker
                    ),
                    readerMessenger = cardreaderMessenger,
                    cardreaderConnectionId = id,
                    readerEventWorkflow = eventWorkflowFactory.create(
                      cardreaderMessenger,
                      cardreaderIdentifier
                    ),
                    hardwareRevisionId = connectionState.hardwareRevisionId
                )
              }
            }
            is CardreaderConnectionStatus.Disconnected -> waitingForConnection(connectionState)
          }
        }
        // Maps the internal disconnect status to the public rendering. Each variant carries
        // connectionErrors.previousReason and the stored nickname.
        val disconnectedStatus = when (renderState.connectionStatus) {
          is CardreaderConnectionStatus.Disconnected.Idle -> {
            Cardreader.Disconnected.Idle(
                identifier = renderProps.identifier,
                disconnectReason = connectionErrors.previousReason,
                name = cardreaderStore.getCardreaderNickname(renderProps.identifier)
            )
          }
          is CardreaderConnectionStatus.Disconnected.Searching -> {
            Cardreader.Disconnected.Searching(
                identifier = renderProps.identifier,
                disconnectReason = connectionErrors.previousReason,
                name = cardreaderStore.getCardreaderNickname(renderProps.identifier)
            )
          }
          is CardreaderConnectionStatus.Disconnected.Connecting -> {
            Cardreader.Disconnected.Connecting(
                identifier = renderProps.identifier,
                disconnectReason = connectionErrors.previousReason,
                hardwareRevisionId = renderState.connectionStatus
                    .hardwareRevisionId,
                name = cardreaderStore.getCardreaderNickname(renderProps.identifier)
            )
          }
        }
        disconnectedStatus
      }
      is ReaderState.InitializingReader -> {
        // Passes only the stored connection id. Non-disconnect statuses are ignored because
        // progress in this state comes from the LCR child.
        context.renderChild(
            connector,
            CardreaderConnectorProps(
                cardreaderConnectionId = renderState.cardreaderConnectionId
            )
        ) { connectionState ->
          when (connectionState) {
            is CardreaderConnectionStatus.Disconnected -> waitingForConnection(connectionState)
            else -> WorkflowAction.noAction()
          }
        }
        // The event workflow is kept running during initialization so that it stays alive into
        // SmartReaderInitialized. Its output is dropped.
        context.renderChild(renderState.readerEventWorkflow, Unit) { WorkflowAction.noAction() }
        context.renderChild(
            renderState.lcrFeatureWorkflow,
            renderProps.identifier
        ) { lcrState ->
          when (lcrState) {
            is LcrOutput.MagstripeReady -> action {
              // The cast relies on the state still being InitializingReader when the action is
              // applied. The LCR child's output is mapped with this handler only while in that
              // state.
              val lcrInitializingState = (state as ReaderState.InitializingReader)
              // Success is recorded before leaving initialization, so later Disconnected
              // renderings take previousReason from the updated tracker.
              connectionErrors.connected()
              // The LCR workflow is carried forward so that a later LcrFailed can still tear the
              // reader down. The swipe type child reuses the scoped messenger.
              state = ReaderState.ReaderInitialized.MagstripeReaderInitialized(
                  cardreaderConnectionId = lcrInitializingState.cardreaderConnectionId,
                  readerType = lcrState.readerType,
                  features = lcrState.features,
                  lcrFeatureWorkflow = lcrInitializingState.lcrFeatureWorkflow,
                  swipeReaderTypeWorkflow = SwipeReaderTypeWorkflow(lcrInitializingState.readerMessenger)
              )
            }
            is LcrOutput.SmartReady -> action {
              val lcrInitializingState = (state as ReaderState.InitializingReader)
              connectionErrors.connected()
              // The readiness workflow is created here, not on connect, because it needs the
              // features, comms version and initial card presence that only the SmartReady output
              // provides.
              state = ReaderState.ReaderInitialized.SmartReaderInitialized(
                  cardreaderConnectionId = lcrInitializingState.cardreaderConnectionId,
                  readerType = lcrState.readerType,
                  features = lcrState.features,
                  lcrFeatureWorkflow = lcrInitializingState.lcrFeatureWorkflow,
                  readerMessenger = lcrInitializingState.readerMessenger,
                  readerProperties = lcrState.readerProperties,
                  messages = lcrState.messages,
                  readerEventWorkflow = lcrInitializingState.readerEventWorkflow,
                  readerStatusWorkflow = lcrState.readerStatusWorkflow,
                  readinessWorkflow = readinessWorkflowFactory.create(
                    lcrInitializingState.readerMessenger,
                    lcrState.features,
                    lcrState.commsVersion,
                    lcrInitializingState.cardreaderConnectionId,
                    cardreaderIdentifier,
                    lcrState.readerStatusWorkflow.initialStatus.cardPresence,
                    fwupProgressTracker,
                    storeAndForwardSettingsProvider,
                    outageModeMonitor
                  ),
                  coreDumpWorkflow = coreDumpWorkflowFactory.create(lcrInitializingState.readerMessenger)
              )
            }
            is LcrOutput.LcrFailed -> action {
              // Logs the failure and records it in the tracker. ReaderTearingDown stops rendering
              // every child, including the connector.
              cardreadersEventLogger.logLcrFailed(cardreaderIdentifier, lcrState)
              connectionErrors.lcrError()
              state = ReaderState.ReaderTearingDown
            }
          }
        }
        // Outwardly the reader still appears as connecting until the LCR child finishes.
        Cardreader.Disconnected.Connecting(
            identifier = renderProps.identifier,
            hardwareRevisionId = renderState.hardwareRevisionId,
            name = cardreaderStore.getCardreaderNickname(renderProps.identifier)
        )
      }
      is ReaderState.ReaderInitialized -> {
        context.renderChild(
            connector,
            CardreaderConnectorProps(
                cardreaderConnectionId = renderState.cardreaderConnectionId
            )
        ) { connectionState ->
          when (connectionState) {
            is CardreaderConnectionStatus.Disconnected -> waitingForConnection(connectionState)
            else -> WorkflowAction.noAction()
          }
        }
        // After initialization only an LCR failure changes state. This branch records the error
        // but does not log it, unlike the branch used during initialization.
        context.renderChild(renderState.lcrFeatureWorkflow, renderProps.identifier) { lcrOutput ->
          when (lcrOutput) {
            is LcrOutput.LcrFailed -> action {
              connectionErrors.lcrError()
              state = ReaderState.ReaderTearingDown
            }
            else -> WorkflowAction.noAction()
          }
        }
        when (renderState) {
          is ReaderState.ReaderInitialized.MagstripeReaderInitialized -> {
            // Each output of this child is a reader type. copy replaces readerType, so the next
            // render reports the new type and derives the features from it.
            context.renderChild(renderState.swipeReaderTypeWorkflow, Unit) { output ->
              action {
                val initializedState =
                  state as ReaderState.ReaderInitialized.MagstripeReaderInitialized
                state = initializedState.copy(readerType = output)
              }
            }
            // A magstripe reader can only swipe. Swipe is Online when features.supportsSwipes is
            // true and NotConnected otherwise, and every other interaction is always NotConnected
            // with no card inserted.
            return Cardreader.Connected.ConnectedMagstripe(
                cardreaderConnectionId = renderState.cardreaderConnectionId,
                type = renderState.readerType,
                interactionReadiness = InteractionReadiness(
                    swipeReady = if (renderState.features.supportsSwipes) Readiness.Ready.Online else Readiness.NotReady.NotConnected,
                    emvDipReady = Readiness.NotReady.NotConnected,
                    emvTapReady = Readiness.NotReady.NotConnected,
                    tmnTapReady = Readiness.NotReady.NotConnected,
                    recordReady = Readiness.NotReady.NotConnected,
                    cardInserted = false
                ),
                name = cardreaderStore.getCardreaderNickname(renderProps.identifier),
                posDeviceId = deviceIdProvider.getDeviceId(useSharedInstallationId = false).id,
                cardreaderFeatures = featuresFor(
                    readerType = renderState.readerType,
                    cardProcessingEligible = cardreaderInitParameters.eligibleForSquareCardProcessing
                )
            )
          }
          is ReaderState.ReaderInitialized.SmartReaderInitialized -> {
            // Each message published to outboundMessages is sent through this state's messenger.
            // BUFFER backpressure queues messages while the send runs, and noAction leaves the
            // state unchanged.
            context.runningWorker(
                outboundMessages.toFlowable(BackpressureStrategy.BUFFER).asFlow().asWorker(),
                key = "reader messages"
            ) { message ->
              renderState.readerMessenger.send(message)
              WorkflowAction.noAction()
            }
            // The status rendering supplies card presence, battery state and nickname for the
            // output built below.
            context.renderChild(
                renderState.readerStatusWorkflow,
                ReaderStatusProp(
                    readerType = renderState.readerType,
                    features = renderState.features,
                    disconnectAnalyticsId = renderState.cardreaderConnectionId.cardreaderIdentifier.analyticsName(),
                    firmwareVersion = renderState.readerProperties.firmwareVersion,
                    serialNumber = renderState.readerProperties.serialNumber
                )
            ) { WorkflowAction.noAction() }.let { status ->
              val smartReadinessRendering = context.renderChild(
                  renderState.readinessWorkflow,
                  ReaderReadinessInput(renderState.readerType)
              ) { WorkflowAction.noAction() }
              val eventState = context.renderChild(
                  renderState.readerEventWorkflow,
                  Unit
              ) { WorkflowAction.noAction() }
              // When supportsCoreDump is false the child is not rendered, so the runtime stops any
              // core dump workflow started on an earlier pass.
              if (renderState.features.supportsCoreDump) {
                context.renderChild(
                    renderState.coreDumpWorkflow,
                    CoreDumpProps(
                        renderState.readerType,
                        cardreaderInitParameters.merchantToken,
                        renderState.readerProperties.serialNumber
                    )
                ) { WorkflowAction.noAction() }
              }
              return ConnectedSmartCardreader(
                  cardreaderConnectionId = renderState.cardreaderConnectionId,
                  cardreaderType = renderProps.identifier,
                  readerType = renderState.readerType,
                  readerEvents = renderState.messages,
                  messages = outboundMessages,
                  readiness = smartReadinessRendering.readiness,
                  smartReaderFeatures = renderState.features,
                  readerSerialNumber = renderState.readerProperties.serialNumber,
                  readerFirmwareVersion = renderState.readerProperties.firmwareVersion,
                  fwupState = smartReadinessRendering.fwupState,
                  cardPresence = status.cardPresence,
                  batteryState = status.batteryState,
                  tamperState = renderState.readerProperties.tamperState,
                  readerErrors = eventState.readerErrors,
                  readerNickname = status.readerNickname,
                  accountCountryCode = cardreaderInitParameters.convertedAccountCountryCode,
                  keyLoadChecker = pciComplianceChecker,
                  features = features
              )
            }
          }
        }
      }
      // The single-value worker emits at once, so this state lasts only until the next pass.
      // During that pass no child, including the connector, is rendered, so the runtime discards
      // their state before WaitingForConnection renders them again.
      ReaderState.ReaderTearingDown -> {
        context.runningWorker(Single.just(Unit).asWorker(), handler = {
          waitingForConnection(CardreaderConnectionStatus.Disconnected.Idle())
        })
        return Cardreader.Disconnected.Idle(
            identifier = renderProps.identifier,
            disconnectReason = connectionErrors.previousReason,
            name = cardreaderStore.getCardreaderNickname(renderProps.identifier)
        )
      }
    }
  }

  /**
   * Responses are filtered by this reader's identifier. The action only logs and never sets state.
   */
  private fun renderLoggingWorker(context: RenderContext<CardreaderInput, ReaderState, CardreaderWorkflowOutput>) {
    context.runningWorker(
        readerMessenger.responses(cardreaderIdentifier)
            .toFlowable(BackpressureStrategy.BUFFER)
            .asFlow()
            .asWorker(),
        key = "logging_worker"
    ) { message ->
      action {
        cardreadersEventLogger.logReaderOutput(cardreaderIdentifier, message)
      }
    }
  }

  /**
   * The order matters. The BLE error is recorded first, the tracker is reset only for Idle, and
   * then previousReason is folded into the new WaitingForConnection status. If a BLE reader goes
   * Idle with BONDING_FAILED, the workflow also emits ForgetBleCardreader.
   */
  private fun waitingForConnection(connectionState: CardreaderConnectionStatus.Disconnected) =
    action {
      connectionErrors.bleError(connectionState.disconnectReason.ble)
      if (connectionState is CardreaderConnectionStatus.Disconnected.Idle) {
        connectionErrors.reset()
      }
      state =
        ReaderState.WaitingForConnection((connectionState.updateDisconnectReason(connectionErrors.previousReason)))

      if (cardreaderIdentifier is CardreaderIdentifier.BleCardreaderIdentifier &&
        connectionState is CardreaderConnectionStatus.Disconnected.Idle &&
        (connectionState).bleConnectionError == com.squareup.cardreader.ble.Error.BONDING_FAILED) {
        setOutput(CardreaderWorkflowOutput.ForgetBleCardreader(cardreaderIdentifier))
      }
    }

  /**
   * Looks up the Country entry whose value equals the stored code and parses that entry's name
   * into a CountryCode. The result is null when the code is absent or matches no entry.
   */
  private val CardreaderInitParameters.convertedAccountCountryCode: CountryCode?
    get() = accountCountryCode?.let { code ->
      Country.values().find { it.value == code }?.name?.let { CountryCode.parseCountryCode(it) }
    }

  override fun snapshotState(state: ReaderState): Snapshot? = null

  @AssistedFactory
  interface Factory {
    fun create(
      cardreaderIdentifier: CardreaderIdentifier,
      cardreaderInitParameters: CardreaderInitParameters
    ): CardreaderWorkflow
  }
}

/**
 * Returns NotConnected when condition is false, and otherwise the receiver unchanged. For example,
 * Ready.Online with false gives NotConnected.
 */
internal fun Readiness.readinessFor(condition: Boolean): Readiness {
  if (!condition) {
    return NotReady.NotConnected
  }

  return this
}

/**
 * Also downgrades store-and-forward readiness. For example, EmvStoreAndForwardReady with condition
 * true gives NotConnected, so only online-capable readiness passes through.
 */
public fun Readiness.readinessForOnlinePayments(condition: Boolean): Readiness = when {
  !condition -> NotReady.NotConnected
  this is Ready.EmvStoreAndForwardReady -> NotReady.NotConnected
  else -> this
}

/**
 * Any Ready becomes Ready.Online, and so does SecureSessionNotReady. Other NotReady values pass
 * through, and a false condition always gives NotConnected.
 */
internal fun Readiness.readinessForRecord(condition: Boolean): Readiness = when {
  !condition -> NotReady.NotConnected
  this is Ready -> Ready.Online
  this is NotReady.SecureSessionNotReady -> Ready.Online
  else -> this
}

/**
 * For BLE readers only an LcrError cause disables auto-reconnect, and a null reason allows it. The
 * when has no else branch, so adding a new Reason cause requires changing this code.
 */
internal fun CardreaderConnectionStatus.Disconnected.shouldAutoConnect(
  cardreaderIdentifier: CardreaderIdentifier,
): Boolean = when (cardreaderIdentifier) {
  is CardreaderIdentifier.BleCardreaderIdentifier -> when (disconnectReason.reason?.cause) {
    // Attempt auto-reconnecting for every disconnect reason, except LCR errors
    Reason.LcrError -> false
    is Reason.UnableToCreateBond,
    Reason.BluetoothDisabled,
    Reason.ServiceVersionIncompatible,
    Reason.Timeout,
    Reason.Unknown,
    null,
    -> true
  }
  // We allow reconnecting for other cardreader types
  else -> true
}

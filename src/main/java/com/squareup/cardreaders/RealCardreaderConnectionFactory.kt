package com.squareup.cardreaders

import com.squareup.btscan.BleCardreaderScanner
import com.squareup.btscan.BluetoothStatusStream
import com.squareup.cardreader.BluetoothUtils
import com.squareup.cardreader.CardReaderFeatureOutput.OnReaderReady
import com.squareup.cardreader.Lifecycle
import com.squareup.cardreader.RemoteCardreaderMessenger
import com.squareup.cardreader.SingleCardreaderMessenger
import com.squareup.cardreader.ble.Error
import com.squareup.cardreaders.CardreaderIdentifier.AudioCardreaderIdentifier
import com.squareup.cardreaders.CardreaderIdentifier.BleCardreaderIdentifier
import com.squareup.cardreaders.CardreaderIdentifier.EmbeddedCardreaderIdentifier
import com.squareup.cardreaders.CardreaderIdentifier.InternalCardreaderIdentifier
import com.squareup.cardreaders.CardreaderIdentifier.RemoteCardreaderIdentifier
import com.squareup.cardreaders.CardreaderIdentifier.TcpCardreaderIdentifier
import com.squareup.cardreaders.CardreaderIdentifier.UsbCardreaderIdentifier
import com.squareup.cardreaders.logging.CardreadersEventLogger
import com.squareup.cdx.analytics.CardreaderAnalyticsLogger
import com.squareup.nfcutils.NfcStateStream
import com.squareup.settings.server.Features
import com.squareup.wavpool.swipe.HeadsetConnectionListener
import com.squareup.workflow1.Snapshot
import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.action
import com.squareup.workflow1.runningWorker
import com.squareup.workflow1.rx2.asWorker
import io.reactivex.Observable
import javax.inject.Inject
import shadow.com.f2prateek.rx.preferences2.Preference

/**
 * Connects each reader by how it is reached: Bluetooth readers through their state machine while
 * Bluetooth is on, the audio reader while a headset is plugged in, USB readers while attached, TCP
 * readers at once, the embedded (ECR) reader while it is enabled and NFC is on, and remote and
 * internal readers through their own factories.
 */
class RealCardreaderConnectionFactory @Inject constructor(
  private val stateMachineFactory: StateMachineFactory,
  private val connectionListener: HeadsetConnectionListener,
  private val audioBackendWorkflowFactory: AudioBackendWorkflowFactory,
  private val bluetoothStatusStream: BluetoothStatusStream,
  private val loggerFactory: StateLoggerFactory,
  private val ecrBackendWorkflowFactory: EcrBackendWorkflowFactory,
  private val nfcStateStream: NfcStateStream,
  cardreadersEventLogger: CardreadersEventLogger,
  private val remoteCardreaderMessenger: RemoteCardreaderMessenger,
  private val remoteBackendFactory: RemoteBackendFactory,
  private val usbListener: UsbCardreaderConnectionListener,
  private val bluetoothUtils: BluetoothUtils,
  private val internalConnectorFactory: InternalConnectorFactory,
  private val ecrEnabled: Preference<Boolean>,
  bleCardreaderScanner: BleCardreaderScanner,
  features: Features,
  cardreaderAnalyticsLogger: CardreaderAnalyticsLogger,
  private val tcpConnectorFactory: TcpConnectorFactory,
) : CardreaderConnectionFactory {
  override fun create(cardreaderIdentifier: CardreaderIdentifier): CardreaderConnector = when (cardreaderIdentifier) {
    is BleCardreaderIdentifier -> {
      val stateMachine = stateMachineFactory.create(cardreaderIdentifier)
      LinkCardreaderConnector(
        bluetoothStatusStream.bluetoothEnabled.switchMap { enabled ->
          if (enabled) stateMachine.connected else Observable.just(false)
        },
        BackendWorkflowCreator { messenger, _ -> LinkBackendWorkflow(messenger) },
        loggerFactory.create("BleConnector", cardreaderIdentifier),
        // A link that drops while Bluetooth is on failed; one that Bluetooth took down did not.
        linkError = { if (bluetoothUtils.isEnabled) Error.CONNECTION_FAILED else null },
      )
    }
    AudioCardreaderIdentifier -> LinkCardreaderConnector(
      // The reader talks back through the jack's microphone line.
      connectionListener.headsetConnection.map { it.isConnected && it.hasMicrophone },
      BackendWorkflowCreator { messenger, _ -> audioBackendWorkflowFactory.create(messenger) },
      loggerFactory.create("AudioConnector", cardreaderIdentifier),
    )
    is UsbCardreaderIdentifier -> usbListener.connector(cardreaderIdentifier)
    is TcpCardreaderIdentifier -> tcpConnectorFactory.create(cardreaderIdentifier)
    EmbeddedCardreaderIdentifier -> LinkCardreaderConnector(
      Observable.combineLatest(ecrEnabled.asObservable(), nfcStateStream.nfcEnabled) { enabled, nfc -> enabled && nfc },
      BackendWorkflowCreator { messenger, _ -> ecrBackendWorkflowFactory.create(messenger) },
      loggerFactory.create("EcrConnector", cardreaderIdentifier),
    )
    is RemoteCardreaderIdentifier -> {
      val backend = remoteBackendFactory.create(cardreaderIdentifier, remoteCardreaderMessenger)
      LinkCardreaderConnector(
        Observable.just(backend != null),
        backend ?: BackendWorkflowCreator { _, _ -> error("No remote backend for $cardreaderIdentifier") },
        loggerFactory.create("RemoteConnector", cardreaderIdentifier),
      )
    }
    InternalCardreaderIdentifier -> internalConnectorFactory.create(cardreaderIdentifier)
  }
}

/**
 * Connects a reader whose link is up while [linkUp] says so: connected through [backend] while it
 * is, idle (with the Bluetooth [linkError], if any) once it goes. Without auto-connect, a link that
 * is down is not looked at.
 */
class LinkCardreaderConnector(
  private val linkUp: Observable<Boolean>,
  private val backend: BackendWorkflowCreator,
  private val logger: StateLogger,
  private val linkError: () -> Error? = { null },
) : StatefulWorkflow<CardreaderConnectorProps, Boolean, CardreaderConnectionStatus, Unit>(), CardreaderConnector {
  override fun initialState(props: CardreaderConnectorProps, snapshot: Snapshot?) = false

  override fun render(
    renderProps: CardreaderConnectorProps,
    renderState: Boolean,
    context: RenderContext<CardreaderConnectorProps, Boolean, CardreaderConnectionStatus>
  ) {
    logger.onRendered(renderState)
    if (!renderProps.shouldAutoConnect && !renderState) return
    context.runningWorker(linkUp.distinctUntilChanged().asWorker(), "link") { up ->
      action("link") {
        if (up && !state) {
          state = true
          setOutput(CardreaderConnectionStatus.Connected(backend))
        } else if (!up && state) {
          state = false
          val error = linkError()
          setOutput(CardreaderConnectionStatus.Disconnected.Idle(DisconnectionReason(ble = error), error))
        }
      }
    }
  }

  override fun snapshotState(state: Boolean): Snapshot? = null
}

/** The backend of a reader whose features run in the native library here; it is up once the reader reports ready. */
class LinkBackendWorkflow(
  private val messenger: SingleCardreaderMessenger,
) : StatefulWorkflow<Unit, Boolean, BackendOutput, Unit>(), InternalBackendWorkflow {
  override fun featureCreationMessage(): Lifecycle.CreateFeatures = Lifecycle.CreateFeatures.CreateInternalFeatures.Standard

  override fun initialState(props: Unit, snapshot: Snapshot?) = false

  override fun render(renderProps: Unit, renderState: Boolean, context: RenderContext<Unit, Boolean, BackendOutput>) {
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

/** Makes the backends of readers whose features run on another device. */
interface RemoteBackendFactory {
  /** The backend of [identifier] over [messenger], or null where no such reader can be reached. */
  fun create(identifier: RemoteCardreaderIdentifier, messenger: RemoteCardreaderMessenger): BackendWorkflowCreator?
}

/** This app reaches no reader on another device. */
class NoopRemoteBackendFactory @Inject constructor() : RemoteBackendFactory {
  override fun create(identifier: RemoteCardreaderIdentifier, messenger: RemoteCardreaderMessenger): BackendWorkflowCreator? = null
}

/** Connects the reader built into the device (its own secure processor). */
interface InternalConnectorFactory {
  fun create(identifier: CardreaderIdentifier): CardreaderConnector
}

/** This device has no built-in reader: its connector never connects. */
object NoopInternalConnectorFactory : InternalConnectorFactory {
  override fun create(identifier: CardreaderIdentifier): CardreaderConnector = LinkCardreaderConnector(
    Observable.never(),
    BackendWorkflowCreator { _, _ -> error("No built-in reader") },
    StateLogger("InternalConnector", identifier),
  )
}

/** Makes the backend of the reader built into the device. */
interface InternalBackendFactory

/** This device has no built-in reader, so no backend for one. */
class NoopInternalBackendFactory @Inject constructor() : InternalBackendFactory

/** Connects the readers reached over TCP. */
interface TcpConnectorFactory {
  fun create(identifier: TcpCardreaderIdentifier): CardreaderConnector
}

/** A TCP reader's link is up at once; whether it answers is the native library's concern, which fails its backend otherwise. */
class RealTcpConnectorFactory @Inject constructor(
  private val tcpBackendWorkflowFactory: TcpBackendWorkflowFactory,
) : TcpConnectorFactory {
  override fun create(identifier: TcpCardreaderIdentifier): CardreaderConnector = LinkCardreaderConnector(
    Observable.just(true),
    BackendWorkflowCreator { messenger, fwupProgressTracker ->
      tcpBackendWorkflowFactory.create(messenger, identifier, fwupProgressTracker)
    },
    StateLogger("TcpConnector", identifier),
  )
}

class TcpBackendWorkflowFactory @Inject constructor(
  private val loggerFactory: StateLoggerFactory,
  private val features: Features,
) {
  fun create(
    messenger: SingleCardreaderMessenger,
    identifier: CardreaderIdentifier,
    fwupProgressTracker: FirmwareUpdateProgressTracker,
  ): BackendWorkflow = TcpBackendWorkflow(
    messenger,
    loggerFactory.create("TcpBackendWorkflow", identifier),
    fwupProgressTracker,
    features,
  )
}

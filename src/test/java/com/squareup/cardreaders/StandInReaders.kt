/*
 * Builds the whole reader stack, once per test instance, for a USB reader backed by
 * StandInCardreader. It wires the feature holders and messenger, Robolectric USB discovery, a
 * preference-backed store, readiness and per-reader workflows, the readers object and, on first
 * use, the payments layer. Fields initialize top to bottom, so each may use only those above it,
 * and cardreaders receives params and therefore initializes during construction. Tests trigger the
 * hardware with plugInUsbReader or readyReader and then idle the main looper, because handlers,
 * executors and outputs are all bound to it. Collaborators that the tested paths never call are
 * unreached() proxies, which throw and name the method if one is called.
 */
package com.squareup.cardreaders

import android.app.Application
import android.bluetooth.BluetoothManager
import android.hardware.usb.UsbDevice
import android.os.Handler
import android.os.Looper
import com.squareup.btscan.BleCardreaderScanner
import com.squareup.btscan.BtPermissionHolder
import com.squareup.btscan.RealBluetoothUtils
import com.squareup.cardreader.BluetoothUtils
import com.squareup.cardreader.CardReaderFeatureV2
import com.squareup.cardreader.CardreaderFeatureHolder
import com.squareup.cardreader.CardreaderType
import com.squareup.cardreader.EventLogFeatureV2
import com.squareup.cardreader.standInFeatureHolders
import com.squareup.cardreader.transportSecurityOn
import com.squareup.cardreader.FeatureHolderFactory.BackendHolder
import com.squareup.cardreader.FirmwareUpdateFeatureV2
import com.squareup.cardreader.LinkBackend
import com.squareup.cardreader.Lifecycle
import com.squareup.cardreader.LocalFirmwareUpdateBuilderFeature
import com.squareup.cardreader.PaymentFeatureV2
import com.squareup.cardreader.PowerFeatureV2
import com.squareup.cardreader.ReaderMessage
import com.squareup.cardreader.ReaderMessage.ReaderOutput
import com.squareup.cardreader.ReaderPayload
import com.squareup.cardreader.RealCardreaderMessenger
import com.squareup.cardreader.RealTransportSecurityFeature
import com.squareup.cardreader.SecureSessionFeatureV2
import com.squareup.cardreader.SecureSessionRevocationFeatureV2
import com.squareup.cardreader.SendsToPos
import com.squareup.cardreader.SingleCardreaderMessenger
import com.squareup.cardreader.SystemFeatureV2
import com.squareup.cardreader.TamperFeatureV2
import com.squareup.cardreader.TimerApiV2
import com.squareup.cardreader.UsbBackendMessage
import com.squareup.cardreader.UserInteractionFeatureV2
import com.squareup.cardreader.NativeCardReaderConstants
import com.squareup.cardreader.ReportCoredumpService
import com.squareup.cardreader.dipper.FirmwareUpdateService
import com.squareup.cardreader.lcr.StandInCardreader
import com.squareup.cardreader.loader.LibraryLoader
import com.squareup.cardreader.usb.RealUsbHidStateMachineFactory
import com.squareup.cdx.cardreaders.ExternalModule
import com.squareup.ms.Minesweeper
import com.squareup.ms.MinesweeperExecutorService
import com.squareup.ms.Ms
import com.squareup.ms.MsFactory
import com.squareup.cardreaders.logging.CardreadersEventLogger
import com.squareup.cardreaders.logging.ReaderMessageLogger
import com.squareup.cdx.storeandforward.CardreadersStoreAndForwardSettingsProvider
import com.squareup.deviceid.DeviceId
import com.squareup.deviceid.DeviceIdProvider
import com.squareup.deviceid.DeviceSerialProvider
import com.squareup.environment.EnvironmentResolver
import com.squareup.features.buyer.AvailableBuyerFeature
import com.squareup.features.buyer.SharedBuyerFeatures
import com.squareup.payment.outagemode.OutageModeMonitor
import com.squareup.pcicompliance.PciComplianceChecker
import com.squareup.protos.client.tarkin.ReportDamagedReaderRequest
import com.squareup.receiving.ReceivedResponse
import com.squareup.server.AcceptedResponse
import com.squareup.server.DamagedReaderService
import com.squareup.settings.server.Features
import com.squareup.thread.executor.Executors
import com.squareup.thread.executor.MainThread
import com.squareup.thread.executor.SerialExecutor
import com.squareup.usb.RealUsbDiscoverer
import com.squareup.usb.RealUsbManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.android.asCoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.util.ReflectionHelpers
import shadow.com.f2prateek.rx.preferences2.RxSharedPreferences
import android.hardware.usb.UsbManager as AndroidUsbManager

import com.squareup.cardreader.MagSwipeFailureFilter
import com.squareup.cardreaders.*
import com.squareup.cdx.analytics.CardreaderAnalyticsLogger
import com.squareup.cdx.interactions.InteractionWorkflow
import com.squareup.cdx.payment.CardreaderEmvPaymentWorkflowFactory
import com.squareup.cdx.payment.CardreaderPayments
import com.squareup.cdx.payment.RealCardreaderPayments
import com.squareup.cdx.payment.V2InPaymentState
import com.squareup.cdx.record.CardreaderRecordWorkflowFactory
import com.squareup.cdx.tmn.CardreaderTmnPaymentWorkflowFactory
import com.squareup.cdx.tmn.TmnAudioPlayer
import com.squareup.cdx.tmn.TmnTransactionIdGenerator
import com.squareup.tmn.NoopTmnTimings
import com.squareup.tmn.miryo.NoOpMiryoWorkerDelayer
import com.squareup.wavpool.swipe.SwipeBus
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy

/**
 * The card reader stack on the stand-in reader (a USB reader), joined as the SDK's component
 * joins it, with the readers' payments (the interaction workflow) on top: what the payment engine
 * takes a card from.
 */
internal open class StandInReaders {
  val app = RuntimeEnvironment.getApplication()
  val reader = StandInCardreader()
  val main = Handler(Looper.getMainLooper())
  /**
   * Every buyer feature is off, here and in the messenger.
   */
  val buyerFeatures = object : SharedBuyerFeatures {
    override fun isEnabled(feature: AvailableBuyerFeature) = false
  }

  /** The features of a USB reader, made on the stand-in reader. */
  val featureHolders = standInFeatureHolders(app, reader, main, buyerFeatures, "TABLET-0042")
  /**
   * The same main handler fills all three handler slots, so every message and output runs on the
   * main looper.
   */
  val messenger = RealCardreaderMessenger(
    main, main, main, featureHolders,
    object : ReaderMessageLogger {
      override fun logReaderMessage(readerId: CardreaderConnectionId, message: ReaderMessage) = Unit
    },
    buyerFeatures,
  )

  val android = app.getSystemService(AndroidUsbManager::class.java)
  /**
   * A MainThread that posts onto the main handler through a stoppable executor.
   */
  private val mainThread = object : MainThread,
    SerialExecutor by Executors.stoppableHandlerExecutor(main, false) {}
  val usbManager = RealUsbManager(app)
  val usbDiscoverer = RealUsbDiscoverer(app, usbManager, mainThread)

  /**
   * Every flag is off and latest is always false, so paths gated on a flag stay disabled.
   */
  val features = object : Features {
    override fun isEnabled(feature: Features.Feature) = false
    override fun latest(feature: Features.Feature) = MutableStateFlow(false)
  }
  /**
   * Discovery feeds this listener. Its USB HID state machine runs unconfined, on the caller's
   * thread.
   */
  val usbListener = RealUsbCardreaderConnectionListener(
    usbDiscoverer, features, usbManager, RealUsbHidStateMachineFactory(usbManager, Dispatchers.Unconfined),
  )
  /** The analytics events logged, by name. */
  val analytics = mutableListOf<String>()
  /**
   * Records each called method's name in analytics and returns null for every call.
   */
  val analyticsLogger = Proxy.newProxyInstance(
    javaClass.classLoader, arrayOf(CardreaderAnalyticsLogger::class.java)
  ) { _, method, _ -> analytics += method.name; null } as CardreaderAnalyticsLogger
  val loggerFactory = StateLoggerFactory(features, analyticsLogger)
  /**
   * Paired BLE addresses are kept as one comma-joined string. deserialize splits it on commas and
   * drops empty pieces.
   */
  val store = RealCardreaderStore(
    RxSharedPreferences.create(app.getSharedPreferences("cardreaders", 0)).getObject(
      "saved", SavedCardreaders(),
      object : shadow.com.f2prateek.rx.preferences2.Preference.Converter<SavedCardreaders> {
        override fun deserialize(serialized: String) = SavedCardreaders(serialized.split(",").filter { it.isNotEmpty() })
        override fun serialize(value: SavedCardreaders) = value.bleAddresses.joinToString(",")
      },
    ),
    app.getSharedPreferences("nicknames", 0),
  )
  /**
   * The events logger below appends every LCR failure reported by a reader's workflow.
   */
  val lcrFailures = mutableListOf<LcrOutput.LcrFailed>()
  /**
   * Handed to cardreaders at construction. The tests compare merchantToken and mcc against these
   * values.
   */
  val params = CardreaderInitParameters(
    merchantToken = "MERCHANT-1", mcc = 4121, currencyCode = 840, accountCountryCode = 840,
    canUseR6 = true, eligibleForSquareCardProcessing = true,
  )

  /**
   * The transportSecurityOn argument selects the session with the reader itself. The session
   * factory's other dependencies are unreached proxies.
   */
  val readinessFactory = ReaderReadinessFactory(
    RealFirmwareUpdateWorkflowFactory(object : FirmwareUpdateService {}, NativeCardReaderConstants(), loggerFactory),
    loggerFactory,
    SecureSessionWorkflowFactory(
      unreached(), unreached(), SecureSessionRetryRequests(), loggerFactory, unreached(),
      // The session with the reader itself, as the feature holders make it.
      transportSecurityOn,
      Schedulers.trampoline(), unreached(), unreached(), RealEcrInitializationStateStream(),
    ),
    object : SecureSessionReadinessWorkflow.Factory {
      // Builds the readiness workflow from the given parts plus one unreached dependency and the
      // all-off features.
      override fun create(
        messenger: SingleCardreaderMessenger,
        secureSessionWorkflow: SecureSessionWorkflow,
        storeAndForwardSettingsProvider: CardreadersStoreAndForwardSettingsProvider,
        cardreaderFeatures: CardreaderFeatures,
        outageModeMonitor: OutageModeMonitor,
      ) = SecureSessionReadinessWorkflow(
        messenger, secureSessionWorkflow, storeAndForwardSettingsProvider, cardreaderFeatures, outageModeMonitor,
        unreached(), features,
      )
    },
    object : SecureSessionRevocationWorkflow.Factory {
      // Revocation gets its keystore from the application context.
      override fun create(messenger: SingleCardreaderMessenger, logger: StateLogger) =
        SecureSessionRevocationWorkflow(messenger, logger, SecureSessionKeystoreFactory(app))
    },
  )

  /**
   * Makes one CardreaderWorkflow per identifier.
   */
  val workflowFactory = object : CardreaderWorkflow.Factory {
    override fun create(cardreaderIdentifier: CardreaderIdentifier, cardreaderInitParameters: CardreaderInitParameters) =
      CardreaderWorkflow(
        object : DeviceIdProvider {
          override fun getDeviceId(useSharedInstallationId: Boolean) = DeviceId.InstallationId("install-1")
        },
        cardreaderIdentifier,
        cardreaderInitParameters,
        object : CardreaderConnectionFactory {
          // The cast means only USB identifiers work. Any other kind throws ClassCastException
          // when its connection is made.
          override fun create(cardreaderIdentifier: CardreaderIdentifier) =
            usbListener.connector(cardreaderIdentifier as CardreaderIdentifier.UsbCardreaderIdentifier)
        },
        LcrFactory(
          loggerFactory,
          ReaderStatusInitializationWorkflowFactory(loggerFactory, ReaderStatusWorkflowFactory(loggerFactory, analyticsLogger, store), store),
          object : DamagedReaderService {
            // Every damaged-reader report is answered with a network error.
            override fun send(request: ReportDamagedReaderRequest) =
              AcceptedResponse<com.squareup.protos.client.tarkin.ReportDamagedReaderResponse> { ReceivedResponse.Error.NetworkError }
          },
          false,
          features,
        ),
        readinessFactory,
        loggerFactory,
        messenger,
        ReaderEventWorkflowFactory(loggerFactory),
        CoreDumpWorkflowFactory(loggerFactory, object : ReportCoredumpService {}),
        object : CardreadersEventLogger {
          // Keeps LCR failures for the tests. Other reader outputs are ignored.
          override fun logLcrFailed(cardreaderIdentifier: CardreaderIdentifier, failure: LcrOutput.LcrFailed) {
            lcrFailures += failure
          }
          override fun logReaderOutput(cardreaderIdentifier: CardreaderIdentifier, message: ReaderOutput) = Unit
        },
        RealFirmwareUpdateProgressTracker(),
        store,
        object : PciComplianceChecker {
          // Every key load counts as compliant, whatever the serial number.
          override fun isKeyLoadCompliant(serialNumber: String) = true
        },
        features,
        object : CardreadersStoreAndForwardSettingsProvider {
          override val isStoreAndForwardEnabled = false
        },
        object : OutageModeMonitor {
          override val isInOutageMode = false
        },
      )
  }

  /**
   * Built last, with params, so it is initialized at construction and takes attached USB readers
   * from usbListener.
   */
  val cardreaders = realCardreaders(
    app,
    RealCardreaderWorkflowRunnerFactory(workflowFactory),
    store,
    RealBluetoothUtils(app, app.getSystemService(BluetoothManager::class.java), BtPermissionHolder()),
    object : BleCardreaderScanner {
      override fun startScan(onFound: (address: String) -> Unit) = Unit
      override fun stopScan() = Unit
    },
    params,
    usbListener,
  )

  /** A dependency the reader stack is given but these tests never reach. */
  private inline fun <reified T : Any> unreached(): T =
    Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, method, _ ->
      error("${T::class.simpleName}.${method.name} is not reached here")
    } as T

  val usbReader = CardreaderIdentifier.UsbCardreaderIdentifier("/dev/bus/usb/001/002")

  /**
   * Creates a UsbDevice named by usbReader, attaches it to the shadow USB manager with permission
   * granted, and starts discovery so the listener sees it.
   */
  fun plugInUsbReader() {
    val device = Shadow.newInstanceOf(UsbDevice::class.java).also {
      // UsbDevice is filled by reflection. mName comes from usbReader, so the device and the
      // identifier name the same path.
      ReflectionHelpers.setField(it, "mName", usbReader.deviceName)
      ReflectionHelpers.setField(it, "mVendorId", 0x1234)
    }
    shadowOf(android).addOrUpdateUsbDevice(device, true)
    usbDiscoverer.start()
  }


  /** The readers' payments as the SDK holds them: the interaction workflow over the readers. */
  val payments: CardreaderPayments by lazy {
    // Lazy, so tests that never start a payment build none of this layer. On first access it is
    // built over the same cardreaders, with the TMN factory's extra dependencies left unreached.
    RealCardreaderPayments(
      cardreaders,
      InteractionWorkflow(
        CardreaderEmvPaymentWorkflowFactory(cardreaders, loggerFactory, analyticsLogger),
        CardreaderRecordWorkflowFactory(cardreaders, loggerFactory, analyticsLogger),
        CardreaderTmnPaymentWorkflowFactory(
          cardreaders, loggerFactory, TmnAudioPlayer(unreached()), unreached(), unreached(), unreached(),
          NoopTmnTimings(), features, NoOpMiryoWorkerDelayer(), TmnTransactionIdGenerator(), unreached(),
        ),
        cardreaders,
        V2InPaymentState(),
        loggerFactory,
      ),
      MagSwipeFailureFilter.NeverFilterMagSwipeFailures(),
      main.asCoroutineDispatcher(),
      Schedulers.trampoline(),
      SwipeBus(),
    )
  }

  /** A USB reader plugged in (the readers add it by themselves), set up and ready. */
  fun readyReader() {
    // Idling after plugging in lets discovery, connection and setup all run, so the reader is
    // ready on return.
    plugInUsbReader()
    shadowOf(Looper.getMainLooper()).idle()
  }
}

/**
 * The app's readers over [runnerFactory] as the SDK's component joins them (on the main thread,
 * the readers an outside app supports), initialized for [params] if given.
 */
internal fun realCardreaders(
  app: Application,
  runnerFactory: CardreaderWorkflowRunnerFactory,
  store: CardreaderStore,
  bluetoothUtils: BluetoothUtils,
  scanner: BleCardreaderScanner,
  params: CardreaderInitParameters?,
  usbListener: UsbCardreaderConnectionListener = object : UsbCardreaderConnectionListener {
    // The default listener attaches no readers, and asking it for a connector throws.
    override val attachedReaders = Observable.never<List<CardreaderIdentifier.UsbCardreaderIdentifier>>()
    override fun connector(identifier: CardreaderIdentifier.UsbCardreaderIdentifier) = error("No USB here")
  },
) = RealCardreaders(
  runnerFactory, Dispatchers.Unconfined, store, ExternalModule.providesSupportedReaders(), loader,
  MsFactory(
    app, MinesweeperExecutorService(), {}, testMainThread, loader, {}, Ms({ it.run() }, {}),
    object : Minesweeper { override fun updateTicketAsync() = Unit },
  ),
  bluetoothUtils, BleCardreaderSearcher(scanner), SecureSessionRetryRequests(),
  RealCardreadersLifecycleListener(app), object : EcrAvailable { override val isEcrAvailable = false }, usbListener,
).also { readers -> params?.let { readers.initialize(it) } }

/** The readers' library: loaded in-process (the reader stand-in), once asked to. */
private val loader = object : LibraryLoader {
  // Loading only flips this flag. One instance serves every readers object built in the process.
  override var isLoaded = false
  override fun load() {
    isLoaded = true
  }
}

/**
 * Main-thread executor for MsFactory, posting onto the main looper just as mainThread in
 * StandInReaders does.
 */
private val testMainThread = object : MainThread,
  SerialExecutor by Executors.stoppableHandlerExecutor(Handler(Looper.getMainLooper()), false) {}

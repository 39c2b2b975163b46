package com.squareup.cardreaders

import android.bluetooth.BluetoothManager
import android.hardware.usb.UsbDevice
import android.os.Handler
import android.os.Looper
import com.squareup.btscan.BleCardreaderScanner
import com.squareup.btscan.BtPermissionHolder
import com.squareup.btscan.RealBluetoothUtils
import com.squareup.cardreader.CardReaderFeatureV2
import com.squareup.cardreader.CardreaderFeatureHolder
import com.squareup.cardreader.CardreaderType
import com.squareup.cardreader.EventLogFeatureV2
import com.squareup.cardreader.FeatureHolderFactory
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
import com.squareup.cardreader.lcr.StandInCardreader
import com.squareup.cardreaders.CardreaderIdentifier.UsbCardreaderIdentifier
import com.squareup.cardreaders.Cardreaders.CardreadersState.StateUpdateReason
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
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.util.ReflectionHelpers
import shadow.com.f2prateek.rx.preferences2.RxSharedPreferences
import android.hardware.usb.UsbManager as AndroidUsbManager

/** The app's reader stack on the stand-in reader, joined as the SDK's component joins it. */
@RunWith(RobolectricTestRunner::class)
class CardreadersTest {
  private val app = RuntimeEnvironment.getApplication()
  private val reader = StandInCardreader()
  private val main = Handler(Looper.getMainLooper())
  private val buyerFeatures = object : SharedBuyerFeatures {
    override fun isEnabled(feature: AvailableBuyerFeature) = false
  }

  /** The features of a USB reader, made on the stand-in reader. */
  private val featureHolders = object : FeatureHolderFactory {
    override fun create(
      readerId: CardreaderConnectionId,
      messenger: RealCardreaderMessenger,
      lifecycle: Lifecycle.CreateFeatures
    ): CardreaderFeatureHolder {
      val toPos = SendsToPos<ReaderOutput> { messenger.sendResponseToPos(ReaderPayload(readerId, it)) }
      val timer = TimerApiV2(reader)
      val usb = object : LinkBackend<UsbBackendMessage> {
        private val pointer = reader.newBackend()
        override fun backendPointer() = pointer
        override fun resetIfInitialized() = Unit
        override fun handleMessage(message: UsbBackendMessage, context: CardReaderFeatureV2?) = ReaderOutput.Failure(message)
      }
      val cardreader = CardReaderFeatureV2(
        toPos, timer, usb, reader, reader, "install-1",
        object : EnvironmentResolver { override val isProduction = false },
        object : EcrCustomTmsCache { override val ecrCustomTms = null },
        main, buyerFeatures,
      )
      val sts = RealTransportSecurityFeature(
        toPos, cardreader, reader, reader, reader,
        object : DeviceSerialProvider { override val deviceSerial: String? = "TABLET-0042" },
      )
      return CardreaderFeatureHolder.LocalCardreaderFeatureHolder(
        readerId, timer, cardreader, BackendHolder.Usb(usb),
        PowerFeatureV2({ toPos.sendResponseToPos(it) }, cardreader, reader),
        SystemFeatureV2({ toPos.sendResponseToPos(it) }, cardreader, reader), null,
        TamperFeatureV2({ toPos.sendResponseToPos(it) }, cardreader, reader),
        PaymentFeatureV2({ toPos.sendResponseToPos(it) }, cardreader, reader), EventLogFeatureV2(), SecureSessionFeatureV2(),
        SecureSessionRevocationFeatureV2(), FirmwareUpdateFeatureV2(), null, UserInteractionFeatureV2(cardreader, reader), null,
        null, LocalFirmwareUpdateBuilderFeature(), sts,
      )
    }
  }
  private val messenger = RealCardreaderMessenger(
    main, main, main, featureHolders,
    object : ReaderMessageLogger {
      override fun logReaderMessage(readerId: CardreaderConnectionId, message: ReaderMessage) = Unit
    },
    buyerFeatures,
  )

  private val android = app.getSystemService(AndroidUsbManager::class.java)
  private val mainThread = object : MainThread,
    SerialExecutor by Executors.stoppableHandlerExecutor(main, false) {}
  private val usbManager = RealUsbManager(app)
  private val usbDiscoverer = RealUsbDiscoverer(app, usbManager, mainThread)

  private val features = object : Features {
    override fun isEnabled(feature: Features.Feature) = false
    override fun latest(feature: Features.Feature) = MutableStateFlow(false)
  }
  /** The analytics events logged, by name. */
  private val analytics = mutableListOf<String>()
  private val analyticsLogger = java.lang.reflect.Proxy.newProxyInstance(
    javaClass.classLoader, arrayOf(com.squareup.cdx.analytics.CardreaderAnalyticsLogger::class.java)
  ) { _, method, _ -> analytics += method.name; null } as com.squareup.cdx.analytics.CardreaderAnalyticsLogger

  private val loggerFactory = StateLoggerFactory(features, analyticsLogger)
  private val store = RealCardreaderStore(
    RxSharedPreferences.create(app.getSharedPreferences("cardreaders", 0)).getObject(
      "saved", SavedCardreaders(),
      object : shadow.com.f2prateek.rx.preferences2.Preference.Converter<SavedCardreaders> {
        override fun deserialize(serialized: String) = SavedCardreaders(serialized.split(",").filter { it.isNotEmpty() })
        override fun serialize(value: SavedCardreaders) = value.bleAddresses.joinToString(",")
      },
    ),
    app.getSharedPreferences("nicknames", 0),
  )
  private val lcrFailures = mutableListOf<LcrOutput.LcrFailed>()
  private val params = CardreaderInitParameters(
    merchantToken = "MERCHANT-1", mcc = 4121, currencyCode = 840, accountCountryCode = 840,
    canUseR6 = true, eligibleForSquareCardProcessing = true,
  )

  private val readinessFactory = ReaderReadinessFactory(
    RealFirmwareUpdateWorkflowFactory(),
    loggerFactory,
    SecureSessionWorkflowFactory(loggerFactory),
    object : SecureSessionReadinessWorkflow.Factory {
      override fun create(
        messenger: SingleCardreaderMessenger,
        secureSessionWorkflow: SecureSessionWorkflow,
        storeAndForwardSettingsProvider: CardreadersStoreAndForwardSettingsProvider,
        cardreaderFeatures: CardreaderFeatures,
        outageModeMonitor: OutageModeMonitor,
      ) = SecureSessionReadinessWorkflow(
        messenger, secureSessionWorkflow, storeAndForwardSettingsProvider, cardreaderFeatures, outageModeMonitor,
      )
    },
    object : SecureSessionRevocationWorkflow.Factory {
      override fun create(messenger: SingleCardreaderMessenger, logger: StateLogger) =
        SecureSessionRevocationWorkflow(messenger, logger)
    },
  )

  private val workflowFactory = object : CardreaderWorkflow.Factory {
    override fun create(cardreaderIdentifier: CardreaderIdentifier, cardreaderInitParameters: CardreaderInitParameters) =
      CardreaderWorkflow(
        object : DeviceIdProvider {
          override fun getDeviceId(useSharedInstallationId: Boolean) = DeviceId.InstallationId("install-1")
        },
        cardreaderIdentifier,
        cardreaderInitParameters,
        UsbCardreaderConnectionFactory(usbDiscoverer, usbManager, messenger),
        LcrFactory(
          loggerFactory,
          ReaderStatusInitializationWorkflowFactory(loggerFactory, ReaderStatusWorkflowFactory(loggerFactory, analyticsLogger, store), store),
          object : DamagedReaderService {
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
        CoreDumpWorkflowFactory(),
        object : CardreadersEventLogger {
          override fun logLcrFailed(cardreaderIdentifier: CardreaderIdentifier, failure: LcrOutput.LcrFailed) {
            lcrFailures += failure
          }
          override fun logReaderOutput(cardreaderIdentifier: CardreaderIdentifier, message: ReaderOutput) = Unit
        },
        RealFirmwareUpdateProgressTracker(),
        store,
        object : PciComplianceChecker {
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

  private val cardreaders = RealCardreaders(
    RealCardreaderWorkflowRunnerFactory(workflowFactory, { params }, Dispatchers.Unconfined),
    store,
    RealBluetoothUtils(app, app.getSystemService(BluetoothManager::class.java), BtPermissionHolder()),
    BleCardreaderSearcher(object : BleCardreaderScanner {
      override fun startScan(onFound: (address: String) -> Unit) = Unit
      override fun stopScan() = Unit
    }),
  )

  private val usbReader = UsbCardreaderIdentifier("/dev/bus/usb/001/002")

  private fun plugInUsbReader() {
    val device = Shadow.newInstanceOf(UsbDevice::class.java).also {
      ReflectionHelpers.setField(it, "mName", usbReader.deviceName)
      ReflectionHelpers.setField(it, "mVendorId", 0x1234)
    }
    shadowOf(android).addOrUpdateUsbDevice(device, true)
    usbDiscoverer.start()
  }

  private fun idle() = shadowOf(Looper.getMainLooper()).idle()

  private fun smartReader() = cardreaders.currentCardreadersState.allCardreaders.single() as ConnectedSmartCardreader

  @Test fun aUsbReaderIsFoundConnectsIsSetUpAndBecomesReady() {
    val states = cardreaders.cardreadersState.test()
    cardreaders.addCardreader(usbReader)
    idle()
    // Not attached yet: the reader is known but idle.
    assertTrue(cardreaders.currentCardreadersState.allCardreaders.single() is Cardreader.Disconnected.Idle)

    reader.batteryPercentage = 64
    plugInUsbReader()
    idle()

    val ready = smartReader()
    assertEquals(CardreaderType.R12, ready.type)
    assertEquals(usbReader, ready.identifier)
    assertEquals("SQ-R12-000001", ready.serialNumber)
    assertEquals("5.4.1", ready.firmwareVersion)
    assertEquals(BatteryState.HasBattery(64, isCharging = false), ready.batteryState)
    assertEquals(TamperState.NotTampered, ready.tamperState)
    assertEquals(FirmwareUpdateReadiness.UpToDate, ready.fwupState)
    assertEquals(Readiness.Ready.Online, ready.interactionReadiness.emvDipReady)
    assertEquals(Readiness.Ready.Online, ready.interactionReadiness.emvTapReady)
    assertEquals(SecureSessionReadiness.Ready.Online(), ready.secureSessionReadiness())
    // The payment feature was set up for the merchant.
    assertEquals(4121, reader.mcc)
    assertEquals(emptyList<LcrOutput.LcrFailed>(), lcrFailures)

    // The reader was added once, then only updated as it came up.
    val reasons = states.values().map { it.updateReason }
    assertTrue(reasons.first() is StateUpdateReason.NoChange)
    assertTrue(reasons[1] is StateUpdateReason.CardreaderAdded)
    assertTrue(reasons.drop(2).all { it is StateUpdateReason.CardreaderUpdated })

    // A card put in the slot shows in the reader's state.
    reader.cardInserted = true
    idle()
    assertTrue(smartReader().cardInserted())
  }

  @Test fun aReadyReaderBlinksWhenIdentifiedAndIsDroppedWhenForgotten() {
    plugInUsbReader()
    cardreaders.addCardreader(usbReader)
    idle()
    val ready = smartReader()
    store.setCardreaderNickname(usbReader, "Back seat")

    ready.identify()
    idle()
    assertEquals(1, reader.blinks)
    // The name given shows on the reader once its state is rendered again.
    reader.cardInserted = true
    idle()
    val named = smartReader()
    assertEquals("Back seat", named.name)

    val states = cardreaders.cardreadersState.test()
    val single = messenger.asSingleCardreaderMessenger(ready.cardreaderConnectionId)
    cardreaders.forget(usbReader)
    idle()
    assertEquals(StateUpdateReason.CardreaderRemoved(named), states.values().last().updateReason)
    assertEquals(emptyList<Cardreader>(), cardreaders.currentCardreadersState.allCardreaders)
    // Its features were cleaned up, and its name forgotten.
    val answer = single.submit(com.squareup.cardreader.UserInteractionFeatureMessage.IdentifyReader).test()
    idle()
    assertEquals(com.squareup.cardreader.LifecycleOutput.Error.NonExistantCardReader, answer.values().single())
    assertEquals(1, reader.blinks)
    assertEquals("USB Reader", store.getCardreaderNickname(usbReader))
  }

  private val events = mutableListOf<com.squareup.cdx.payment.PaymentInteractionEvent>()
  private lateinit var interaction: com.squareup.cdx.interactions.RealEmvPaymentInteraction

  /** The readers' payments as the SDK holds them: the interaction workflow over the readers. */
  private val payments by lazy {
    com.squareup.cdx.payment.RealCardreaderPayments(
      cardreaders,
      com.squareup.cdx.interactions.InteractionWorkflow(
        com.squareup.cdx.payment.CardreaderEmvPaymentWorkflowFactory(cardreaders, loggerFactory, analyticsLogger),
        com.squareup.cdx.record.CardreaderRecordWorkflowFactory(cardreaders, loggerFactory, analyticsLogger),
        com.squareup.cdx.tmn.CardreaderTmnPaymentWorkflowFactory(cardreaders, loggerFactory, com.squareup.cdx.tmn.TmnTransactionIdGenerator()),
        cardreaders,
        com.squareup.cdx.payment.V2InPaymentState(),
        loggerFactory,
      ),
      com.squareup.cardreader.MagSwipeFailureFilter.NeverFilterMagSwipeFailures(),
      main.asCoroutineDispatcher(),
      io.reactivex.schedulers.Schedulers.trampoline(),
      com.squareup.wavpool.swipe.SwipeBus(),
    )
  }

  /** Starts a payment of [amount] on the readers, as the SDK's payment engine does. */
  private fun startPayment(amount: Long) {
    interaction = payments.startEmvPaymentInteraction(
      com.squareup.cdx.payment.EmvPaymentInteractionRequest.PaymentInteraction(
        com.squareup.cdx.payment.EmvPaymentInteractionRequest.PaymentInteraction.TransactionType.Payment,
        startTimestamp = 1_700_000_000_000, paymentAmountMoney = amount, processOffline = false,
      ),
      com.squareup.cdx.payment.CardreaderPayments.CardreaderSelection.AllCardreaders,
    ) as com.squareup.cdx.interactions.RealEmvPaymentInteraction
    interaction.events.subscribe { events += it }
    idle()
  }

  private fun readyReader() {
    plugInUsbReader()
    cardreaders.addCardreader(usbReader)
    idle()
    smartReader()
  }

  @Test fun anEmvPaymentOnAnInsertedCardIsAuthorizedByTheIssuersReply() {
    readyReader()
    reader.paymentCard = StandInCardreader.PaymentCard("4111111111111111", "2812", "A PASSENGER", StandInCardreader.CardEntry.INSERTED)
    assertEquals(Readiness.Ready.Online, payments.readerReadinessStates.value.emvDipReady)
    startPayment(2350)
    // While the payment runs, the readers take no other.
    assertEquals(Readiness.NotReady.InPayment, payments.readerReadinessStates.value.emvDipReady)

    val request = events.last() as com.squareup.cdx.payment.PaymentInteractionEvent.Request.EmvAuthRequest
    assertEquals(false, request.contactless)
    assertEquals(true, request.cardPresenceRequired)
    assertEquals(com.squareup.cardreader.CardBrand.VISA, request.cardDescription.cardBrand)
    assertEquals("1111", request.cardDescription.last4)
    // The card's request names its number and the amount (BCD), for the issuer.
    val hex = request.requestData.joinToString("") { "%02X".format(it) }
    assertTrue(hex, hex.startsWith("5A084111111111111111") && hex.contains("9F0206000000002350"))

    // The issuer approves ("00").
    interaction.sendAuthorizationResponse("00".toByteArray())
    idle()
    val approved = events.last() as com.squareup.cdx.payment.PaymentInteractionEvent.Result.PaymentApprovedByCard
    assertEquals(false, approved.approvedOffline)
    assertEquals(false, approved.signatureRequested)
    assertTrue(approved.data.joinToString("") { "%02X".format(it) }.endsWith("8A023030"))
    assertEquals(Readiness.Ready.Online, payments.readerReadinessStates.value.emvDipReady)
  }

  @Test fun aDeclineAndACancelledPaymentEndTheInteraction() {
    readyReader()
    reader.paymentCard = StandInCardreader.PaymentCard("5500000000000004", "2701", null, StandInCardreader.CardEntry.TAPPED)
    startPayment(990)
    val tapped = events.last() as com.squareup.cdx.payment.PaymentInteractionEvent.Request.EmvAuthRequest
    assertEquals(true, tapped.contactless)
    assertEquals(com.squareup.cardreader.CardBrand.MASTERCARD, tapped.cardDescription.cardBrand)
    interaction.sendAuthorizationResponse("05".toByteArray())
    idle()
    val declined = events.last() as com.squareup.cdx.payment.PaymentInteractionEvent.Result.PaymentTerminated
    assertEquals(com.squareup.cdx.payment.PaymentInteractionEvent.Result.PaymentTerminated.TerminatedReason.Declined, declined.terminatedReason)

    // A payment with no card yet is cancelled by the app.
    reader.paymentCard = null
    events.clear()
    startPayment(500)
    assertEquals(emptyList<Any>(), events)
    interaction.sendAction(com.squareup.cdx.payment.InteractionAction.Cancel)
    idle()
    assertEquals(listOf(com.squareup.cdx.payment.PaymentInteractionEvent.Result.PaymentCanceled), events)
  }

  @Test fun aPaymentWithNoReadyReaderOrWhileAnotherRunsIsRefused() {
    startPayment(100)
    assertEquals(listOf(com.squareup.cdx.payment.InteractionEvent.FatalError.ErrorStartingInteraction(Readiness.NotReady.NotConnected)), events)

    readyReader()
    events.clear()
    startPayment(200)
    val first = interaction
    startPayment(300)
    assertEquals(listOf(com.squareup.cdx.payment.InteractionEvent.FatalError.ErrorStartingInteraction(Readiness.NotReady.InPayment)), events)
    // The first one still runs, and can be cancelled.
    events.clear()
    first.sendAction(com.squareup.cdx.payment.InteractionAction.Cancel)
    idle()
    assertEquals(listOf(com.squareup.cdx.payment.PaymentInteractionEvent.Result.PaymentCanceled), events)
  }

  @Test fun aCardSwipedOnAMagstripeCapableReaderIsPassedThroughAsASwipe() {
    reader.readerType = com.squareup.cardreader.lcr.CrCardreaderType.CR_CARDREADER_READER_TYPE_T2
    readyReader()
    reader.paymentCard = StandInCardreader.PaymentCard("4111111111111111", "2812", "A PASSENGER", StandInCardreader.CardEntry.SWIPED)
    startPayment(1200)
    val swipe = (events.last() as com.squareup.cdx.payment.PaymentInteractionEvent.Request.SwipePassthrough).successfulSwipe
    assertEquals(";4111111111111111=2812101?", String(swipe.cardData.toByteArray()))
    assertEquals(shadow.com.squareup.Card.InputType.T2_ENCRYPTED_TRACK, swipe.cardSwipeData.card.inputType)
    assertEquals("A PASSENGER", swipe.cardSwipeData.card.name)
    assertEquals(shadow.com.squareup.Card.Brand.VISA, swipe.cardSwipeData.card.brand)
  }
}

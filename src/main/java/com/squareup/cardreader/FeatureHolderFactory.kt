/*
 * create wraps the messenger in a sender that tags each output with the reader's connection id,
 * then chooses by lifecycle. CreateRemoteFeatures gets a remote holder; the other kind gets local
 * features. The local path builds one CardReaderFeatureV2 around a new timer and the reader's link
 * backend, then hands it to each feature that also gets a native interface. Features that report
 * outputs send them through the same tagged sender. Each link backend wraps a native alloc and
 * free pair: it allocates on first need and frees on reset.
 */
package com.squareup.cardreader

import android.os.Handler
import com.squareup.cardreader.CardreaderFeatureHolder.LocalCardreaderFeatureHolder
import com.squareup.cardreader.CardreaderFeatureHolder.RemoteCardreaderFeatureHolder
import com.squareup.cardreader.Lifecycle.CreateFeatures.CreateInternalFeatures
import com.squareup.cardreader.Lifecycle.CreateFeatures.CreateRemoteFeatures
import com.squareup.cardreader.ReaderMessage.ReaderOutput
import com.squareup.cardreader.lcr.AudioBackendNativeInterface
import com.squareup.cardreader.lcr.BleBackendNativeInterface
import com.squareup.cardreader.lcr.CardreaderNativeInterface
import com.squareup.cardreader.lcr.CoredumpFeatureNativeInterface
import com.squareup.cardreader.lcr.EcrFeatureNativeInterface
import com.squareup.cardreader.lcr.EventlogFeatureNativeInterface
import com.squareup.cardreader.lcr.FirmwareUpdateFeatureNativeInterface
import com.squareup.cardreader.lcr.LogNativeInterface
import com.squareup.cardreader.lcr.PaymentFeatureNativeInterface
import com.squareup.cardreader.lcr.PowerFeatureNativeInterface
import com.squareup.cardreader.lcr.SWIGTYPE_p_cr_comms_backend_api_t
import com.squareup.cardreader.lcr.SecureSessionFeatureNativeInterface
import com.squareup.cardreader.lcr.SecureTouchFeatureNativeInterface
import com.squareup.cardreader.lcr.SystemFeatureNativeInterface
import com.squareup.cardreader.lcr.TamperFeatureNativeInterface
import com.squareup.cardreader.lcr.TimerNativeInterface
import com.squareup.cardreader.lcr.TransportSecurityHostNativeInterface
import com.squareup.cardreader.lcr.TransportSecurityNativeInterface
import com.squareup.cardreader.lcr.UsbBackendNativeInterface
import com.squareup.cardreader.lcr.UserInteractionFeatureNativeInterface
import com.squareup.cardreaders.CardreaderConnectionId
import com.squareup.cardreaders.CardreaderIdentifier
import com.squareup.cardreaders.EcrCustomTmsCache
import com.squareup.cardreaders.Lcr
import com.squareup.cardreaders.LocalFirmwareUpdateBuilder
import com.squareup.environment.EnvironmentResolver
import com.squareup.features.buyer.SharedBuyerFeatures
import com.squareup.ms.MinesweeperTicket
import com.squareup.ms.MsFactory
import com.squareup.posencryption.HieroglyphKeyEncryptor
import com.squareup.settings.InstallationId
import com.squareup.tmn.TmnTimings
import dagger.Lazy
import javax.inject.Inject

/**
 * Makes the features of a reader that connects: on the native library for a reader linked here
 * (over USB, Bluetooth LE or the headset jack, or run inside this device), or a holder that forwards
 * to the other device for a reader whose features run there. The features whose native part is not
 * written yet (event log, secure session, firmware update, core dump, local firmware builder) are
 * made without it and fail what they are sent.
 */
internal class FeatureHolderFactory @Inject constructor(
  @Suppress("unused") private val isReaderSdkApp: Boolean,
  @InstallationId private val installationId: String,
  @Suppress("unused") private val minesweeperTicket: MinesweeperTicket,
  private val legacyDelegate: SingleReaderLegacyDelegateProvider,
  private val cardreaderNative: CardreaderNativeInterface,
  private val systemFeatureNative: SystemFeatureNativeInterface,
  private val tamperFeatureNative: TamperFeatureNativeInterface,
  @Suppress("unused") private val firmwareUpdateFeatureNative: FirmwareUpdateFeatureNativeInterface,
  @Suppress("unused") private val coredumpFeatureNative: CoredumpFeatureNativeInterface,
  private val powerFeatureNative: PowerFeatureNativeInterface,
  @Suppress("unused") private val eventlogFeatureNative: EventlogFeatureNativeInterface,
  private val paymentFeatureNative: PaymentFeatureNativeInterface,
  private val secureSessionFeatureNative: SecureSessionFeatureNativeInterface,
  private val secureTouchFeatureNative: SecureTouchFeatureNativeInterface,
  private val userInteractionFeatureNative: UserInteractionFeatureNativeInterface,
  private val bleBackendNative: BleBackendNativeInterface,
  private val audioBackendNative: AudioBackendNativeInterface,
  private val usbBackendNative: UsbBackendNativeInterface,
  private val timerNative: TimerNativeInterface,
  @Suppress("unused") private val ecrFeatureNative: EcrFeatureNativeInterface,
  private val logNative: LogNativeInterface,
  private val transportSecurityNative: TransportSecurityNativeInterface,
  private val transportSecurityHostNative: TransportSecurityHostNativeInterface,
  @Suppress("unused") private val msFactory: MsFactory,
  @Suppress("unused") private val secureSessionRevocationState: SecureSessionRevocationState,
  @Lcr private val lcrHandler: Handler,
  private val environmentResolver: EnvironmentResolver,
  private val ecrCustomTmsCache: EcrCustomTmsCache,
  private val remoteCardreaderMessenger: RemoteCardreaderMessenger,
  @Suppress("unused") private val localFirmwareUpdateBuilder: LocalFirmwareUpdateBuilder,
  private val features: SharedBuyerFeatures,
  private val secureTouchFeatureFactory: SecureTouchFeatureV2Factory,
  @Suppress("unused") private val hieroglyphKeyEncryptor: HieroglyphKeyEncryptor,
  @Suppress("unused") private val tmnTimings: TmnTimings,
  private val transportSecurityFeatureFactory: TransportSecurityFeatureFactory,
) {
  // Called for each reader connection. The returned holder owns new feature objects, so two calls
  // for one reader give two independent holders.
  fun create(
    readerId: CardreaderConnectionId,
    messenger: RealCardreaderMessenger,
    lifecycle: Lifecycle.CreateFeatures
  ): CardreaderFeatureHolder {
    // Tagging with readerId here lets RealSingleCardreaderMessenger keep only this reader's
    // outputs by matching readerId.
    val toPos = SendsToPos<ReaderOutput> { messenger.sendResponseToPos(ReaderPayload(readerId, it)) }
    // The when has no else, so it must cover every lifecycle kind; a new kind fails to compile
    // until it is handled here.
    return when (lifecycle) {
      is CreateRemoteFeatures -> RemoteCardreaderFeatureHolder(toPos, readerId, remoteCardreaderMessenger)
      is CreateInternalFeatures -> localFeatures(readerId, toPos, lifecycle)
    }
  }

  // Nothing built here is shared with another reader's holder, except the injected native
  // interfaces and factories.
  private fun localFeatures(
    readerId: CardreaderConnectionId,
    toPos: SendsToPos<ReaderOutput>,
    lifecycle: CreateInternalFeatures,
  ): LocalCardreaderFeatureHolder {
    // One timer per reader, given to its reader feature and stored in the holder.
    val timer = TimerApiV2(timerNative)
    // Only makes the backend object; no native memory is taken until something asks for the
    // pointer.
    val backend = backendFor(readerId.cardreaderIdentifier)
    // Built before the other features because those that use a native interface take it as an
    // argument.
    val cardreader = CardReaderFeatureV2(
      toPos, timer, backend.link, cardreaderNative, logNative, installationId, environmentResolver,
      ecrCustomTmsCache, lcrHandler, features,
    )
    // The lambda forwards to toPos, so secure touch outputs carry this reader's id like the rest.
    val secureTouch = secureTouchFeatureFactory.create(
      { toPos.sendResponseToPos(it) }, cardreader, legacyDelegate, secureTouchFeatureNative, lcrHandler,
    )
    // Both native interfaces are already injected; wrapping them in Lazy only adapts them to the
    // type the factory takes, and get returns that same instance each time.
    val transportSecurity = transportSecurityFeatureFactory.create(
      { toPos.sendResponseToPos(it) }, cardreader, Lazy { transportSecurityNative }, Lazy { transportSecurityHostNative },
    )
    // ecrFeature is null for every local reader.
    return LocalCardreaderFeatureHolder(
      cardreaderId = readerId,
      timerApi = timer,
      cardReaderFeature = cardreader,
      backend = backend,
      powerFeature = PowerFeatureV2({ toPos.sendResponseToPos(it) }, cardreader, powerFeatureNative),
      systemFeature = SystemFeatureV2({ toPos.sendResponseToPos(it) }, cardreader, systemFeatureNative),
      // Only a Bran (X2) reader runs the X2 system feature.
      x2SystemFeature = if (lifecycle == CreateInternalFeatures.Bran) X2SystemFeatureV2() else null,
      tamperFeature = TamperFeatureV2({ toPos.sendResponseToPos(it) }, cardreader, tamperFeatureNative),
      paymentFeature = PaymentFeatureV2({ toPos.sendResponseToPos(it) }, cardreader, paymentFeatureNative),
      eventLogFeature = EventLogFeatureV2(),
      secureSessionFeature = SecureSessionFeatureV2({ toPos.sendResponseToPos(it) }, cardreader, secureSessionFeatureNative),
      secureSessionRevocationFeature = SecureSessionRevocationFeatureV2(),
      firmwareUpdateFeature = FirmwareUpdateFeatureV2(),
      coreDumpFeature = CoreDumpFeatureV2(),
      userInteractionFeature = UserInteractionFeatureV2(cardreader, userInteractionFeatureNative),
      secureTouchFeature = secureTouch,
      ecrFeature = null,
      localFirmwareUpdateBuilderFeature = LocalFirmwareUpdateBuilderFeature(),
      transportSecurityFeature = transportSecurity,
    )
  }

  /**
   * The native link the reader is reached by: Bluetooth LE, the headset jack, or else USB. A reader
   * that is set up without a link backend (TCP, ECR) never asks for it, so none is made.
   */
  private fun backendFor(identifier: CardreaderIdentifier): BackendHolder = when (identifier) {
    is CardreaderIdentifier.BleCardreaderIdentifier -> BackendHolder.Ble(
      NativeLinkBackend({ bleBackendNative.cr_comms_backend_ble_alloc() }, bleBackendNative::cr_comms_backend_ble_free)
    )
    // The audio identifier is matched by equality, as it is a single object rather than a type;
    // every other identifier that is neither BLE nor audio falls to USB.
    CardreaderIdentifier.AudioCardreaderIdentifier -> BackendHolder.Audio(
      NativeLinkBackend({ audioBackendNative.cr_comms_backend_audio_alloc() }, audioBackendNative::cr_comms_backend_audio_free)
    )
    else -> BackendHolder.Usb(
      NativeLinkBackend({ usbBackendNative.cr_comms_backend_usb_alloc() }, usbBackendNative::cr_comms_backend_usb_free)
    )
  }

  /** The link the reader's features talk through. */
  sealed class BackendHolder : CanReset {
    /**
     * Exposed without its message type so CardReaderFeatureV2 can take whichever link the reader
     * has.
     */
    abstract val link: LinkBackend<*>

    /**
     * Each subclass resets only its own backend, which frees native memory only if it was
     * allocated.
     */
    class Audio(val audioBackend: LinkBackend<AudioBackendMessage>) : BackendHolder() {
      override val link get() = audioBackend
      override fun resetIfInitialized() = audioBackend.resetIfInitialized()
    }

    class Ble(val bleBackend: LinkBackend<BleBackendMessage>) : BackendHolder() {
      override val link get() = bleBackend
      override fun resetIfInitialized() = bleBackend.resetIfInitialized()
    }

    class Usb(val usbBackend: LinkBackend<UsbBackendMessage>) : BackendHolder() {
      override val link get() = usbBackend
      override fun resetIfInitialized() = usbBackend.resetIfInitialized()
    }
  }
}

/** A link to a reader (audio, BLE, USB): the native backend and the inputs about the link. */
interface LinkBackend<M : ReaderMessage.ReaderInput> :
  BackendPointerProvider, CanReset, ReaderMessageHandler<M, CardReaderFeatureV2, ReaderMessage.ReaderOutput>

/**
 * A link whose native comms backend is made ([alloc]) when the reader is first set up on it and
 * freed ([free]) when the reader goes. It takes no link input of its own yet: each fails.
 */
internal class NativeLinkBackend<M : ReaderMessage.ReaderInput>(
  private val alloc: () -> SWIGTYPE_p_cr_comms_backend_api_t,
  private val free: (SWIGTYPE_p_cr_comms_backend_api_t) -> Unit,
) : LinkBackend<M> {
  /**
   * Null until backendPointer first runs, and null again after each reset.
   */
  private var pointer: SWIGTYPE_p_cr_comms_backend_api_t? = null

  /**
   * Synchronized with reset, so two first callers share one allocation. The first call allocates
   * and the second returns the same pointer; after a reset, the next call allocates a new one.
   */
  @Synchronized override fun backendPointer(): SWIGTYPE_p_cr_comms_backend_api_t =
    pointer ?: alloc().also { pointer = it }

  /**
   * Frees only if allocated, so a reset before any use, or a second reset in a row, frees nothing.
   */
  @Synchronized override fun resetIfInitialized() {
    pointer?.let(free)
    pointer = null
  }

  /**
   * Every link input comes back as a Failure that wraps the same message; the reader feature
   * passed in is not read.
   */
  override fun handleMessage(message: M, context: CardReaderFeatureV2?): ReaderOutput = ReaderOutput.Failure(message)
}

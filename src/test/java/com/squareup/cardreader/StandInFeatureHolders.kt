/*
 * Test support that builds a FeatureHolderFactory with the StandInCardreader in every native slot.
 * Minesweeper, TMN timings, firmware update, secure touch and PIN encryption are filled with no-op
 * or minimal objects. transportSecurityOn switches on only ENABLE_STS_FOR_USB_R12, and it reaches
 * the transport security factory together with the device serial passed in.
 */
package com.squareup.cardreader

import android.app.Application
import android.os.Handler
import com.squareup.cardreader.lcr.StandInCardreader
import com.squareup.cardreader.loader.RelinkerLibraryLoader
import com.squareup.cardreaders.EcrCustomTmsCache
import com.squareup.deviceid.DeviceSerialProvider
import com.squareup.cardreaders.NoopLocalFirmwareUpdateBuilder
import com.squareup.environment.EnvironmentResolver
import com.squareup.features.buyer.SharedBuyerFeatures
import com.squareup.ms.Minesweeper
import com.squareup.ms.MinesweeperExecutorService
import com.squareup.ms.MinesweeperTicket
import com.squareup.ms.Ms
import com.squareup.ms.MsFactory
import com.squareup.posencryption.HieroglyphKeyEncryptor
import com.squareup.settings.server.Features
import com.squareup.settings.server.Features.Feature.ENABLE_STS_FOR_USB_R12
import com.squareup.thread.executor.Executors
import com.squareup.thread.executor.MainThread
import com.squareup.thread.executor.SerialExecutor
import com.squareup.tmn.NoopTmnTimings
import kotlinx.coroutines.flow.MutableStateFlow

/** The account's switches with only transport security (the session with the reader itself) on. */
internal val transportSecurityOn = object : Features {
  // Every other switch reads false.
  override fun isEnabled(feature: Features.Feature) = feature == ENABLE_STS_FOR_USB_R12
  // The flow is fixed at the current answer and never changes.
  override fun latest(feature: Features.Feature) = MutableStateFlow(isEnabled(feature))
}

/**
 * The app's [FeatureHolderFactory] with the stand-in [reader] behind every native seam, as the
 * SDK's component makes it: features on the native library for a reader linked here, with
 * transport security on (for the device serial [deviceSerial]).
 */
internal fun standInFeatureHolders(
  app: Application,
  reader: StandInCardreader,
  lcrHandler: Handler,
  features: SharedBuyerFeatures,
  deviceSerial: String?,
): FeatureHolderFactory {
  // Ticket updates do nothing.
  val noMinesweeper = object : Minesweeper { override fun updateTicketAsync() = Unit }
  val minesweeperLog = Minesweeper.MinesweeperLogger {}
  // A MainThread that delegates to an executor on the given handler, so its work runs when that
  // handler's looper is idled.
  val mainThread = object : MainThread, SerialExecutor by Executors.stoppableHandlerExecutor(lcrHandler, false) {}
  return FeatureHolderFactory(
    true, "install-1", MinesweeperTicket(app) { noMinesweeper }, { null },
    reader, reader, reader, reader, reader, reader, reader, reader, reader, reader, reader, reader, reader, reader,
    reader, reader, reader, reader, reader,
    MsFactory(
      app, MinesweeperExecutorService(), {}, mainThread, RelinkerLibraryLoader(app, {}, false), minesweeperLog,
      Ms(Runnable::run, minesweeperLog), noMinesweeper,
    ),
    SecureSessionRevocationState(), lcrHandler,
    object : EnvironmentResolver { override val isProduction = false },
    object : EcrCustomTmsCache { override val ecrCustomTms = null },
    RealRemoteCardreaderMessenger(NoopTmnTimings()), NoopLocalFirmwareUpdateBuilder, features,
    NoopSecureTouchFeatureV2Factory(),
    object : HieroglyphKeyEncryptor { override fun encryptPinData(pinBlock: ByteArray) = null },
    NoopTmnTimings(),
    RealTransportSecurityFeatureFactory(
      transportSecurityOn,
      { RealTransportSecurityAllocator(reader) },
      { object : DeviceSerialProvider { override val deviceSerial = deviceSerial } },
    ),
  )
}

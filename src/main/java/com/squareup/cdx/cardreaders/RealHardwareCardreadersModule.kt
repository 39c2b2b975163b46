/*
 * Binds each native-interface seam of the card reader library to one shared object, and builds the
 * app's single StateMachineFactory. Every native provider returns the same lazily created reader,
 * so state held by that object is seen through all nineteen interfaces at once: a caller asking
 * for the payment seam and another asking for the BLE backend talk to the same instance. The state
 * machine factory is scoped to AppScope, so its seven inputs are read once within that component.
 */
package com.squareup.cdx.cardreaders

import android.app.Application
import android.bluetooth.BluetoothAdapter
import com.squareup.cardreader.ble.lock.BleLock
import com.squareup.cardreader.lcr.AudioBackendNativeInterface
import com.squareup.cardreader.lcr.BleBackendNativeInterface
import com.squareup.cardreader.lcr.CoredumpFeatureNativeInterface
import com.squareup.cardreader.lcr.EventlogFeatureNativeInterface
import com.squareup.cardreader.lcr.FirmwareUpdateFeatureNativeInterface
import com.squareup.cardreader.lcr.SecureSessionFeatureNativeInterface
import com.squareup.cardreader.lcr.UsbBackendNativeInterface
import com.squareup.cardreader.lcr.CardreaderNativeInterface
import com.squareup.cardreader.lcr.EcrFeatureNativeInterface
import com.squareup.cardreader.lcr.LogNativeInterface
import com.squareup.cardreader.lcr.PaymentFeatureNativeInterface
import com.squareup.cardreader.lcr.PowerFeatureNativeInterface
import com.squareup.cardreader.lcr.SecureTouchFeatureNativeInterface
import com.squareup.cardreader.lcr.StandInCardreader
import com.squareup.cardreader.lcr.SystemFeatureNativeInterface
import com.squareup.cardreader.lcr.TamperFeatureNativeInterface
import com.squareup.cardreader.lcr.TimerNativeInterface
import com.squareup.cardreader.lcr.TransportSecurityHostNativeInterface
import com.squareup.cardreader.lcr.TransportSecurityNativeInterface
import com.squareup.cardreader.lcr.UserInteractionFeatureNativeInterface
import com.squareup.cardreaders.StateMachineFactory
import com.squareup.dagger.AppScope
import com.squareup.dagger.SingleIn
import com.squareup.thread.executor.MainThread
import com.squareup.tmn.TmnTimings
import dagger.Module
import dagger.Provides
import kotlin.coroutines.CoroutineContext

/**
 * The native card reader library behind each of its seams. The library and the reader device are
 * not on this machine: every seam is the one reader stand-in of the process ([StandInCardreader]).
 */
@Module
abstract class RealHardwareCardreadersModule {
  companion object {
    /**
     * by lazy uses synchronized initialization by default, so the object is built once on the
     * first call to any seam provider, even from several threads, and lives for the whole process
     * because it sits in the companion.
     */
    private val reader by lazy { StandInCardreader() }

    /**
     * Each seam provider is unscoped yet returns the same object, so scoping them would change
     * nothing; that object must implement every interface listed here, or these lines will not
     * compile.
     */
    @Provides fun cardreaderNative(): CardreaderNativeInterface = reader

    @Provides fun systemFeatureNative(): SystemFeatureNativeInterface = reader

    @Provides fun tamperFeatureNative(): TamperFeatureNativeInterface = reader

    @Provides fun powerFeatureNative(): PowerFeatureNativeInterface = reader

    @Provides fun paymentFeatureNative(): PaymentFeatureNativeInterface = reader

    @Provides fun secureTouchFeatureNativeInterface(): SecureTouchFeatureNativeInterface = reader

    @Provides fun userInteractionnFeatureNative(): UserInteractionFeatureNativeInterface = reader

    @Provides fun timerNative(): TimerNativeInterface = reader

    @Provides fun logNative(): LogNativeInterface = reader

    @Provides fun transportSecurityNative(): TransportSecurityNativeInterface = reader

    @Provides fun transportSecurityHostNative(): TransportSecurityHostNativeInterface = reader

    @Provides fun ecrFeatureNative(): EcrFeatureNativeInterface = reader

    @Provides fun firmwareUpdateFeatureNative(): FirmwareUpdateFeatureNativeInterface = reader

    @Provides fun coredumpFeatureNative(): CoredumpFeatureNativeInterface = reader

    @Provides fun eventlogFeatureNative(): EventlogFeatureNativeInterface = reader

    @Provides fun secureSessionFeatureNative(): SecureSessionFeatureNativeInterface = reader

    @Provides fun bleBackendNative(): BleBackendNativeInterface = reader

    @Provides fun audioBackendNative(): AudioBackendNativeInterface = reader

    @Provides fun usbBackendNative(): UsbBackendNativeInterface = reader

    /**
     * Arguments go to the StateMachineFactory constructor by position, so reordering parameters
     * here must keep the constructor's order; bluetoothAdapter is nullable and is passed on as is.
     */
    @Provides @SingleIn(AppScope::class)
    fun provideStateMachineFactory(
      application: Application,
      bluetoothAdapter: BluetoothAdapter?,
      tmnTimings: TmnTimings,
      mainThread: MainThread,
      bleLock: BleLock,
      mainContext: CoroutineContext,
      unconfinedContext: CoroutineContext,
    ): StateMachineFactory = StateMachineFactory(
      application, bluetoothAdapter, tmnTimings, mainThread, bleLock, mainContext, unconfinedContext,
    )
  }
}

/*
 * Builds RealCardreaderConnectionFactory objects for Dagger's Factory interface from eighteen
 * injected Providers, one per constructor dependency. The instance stores only these Providers and
 * resolves nothing until get() is called. get() pulls a value from each Provider and passes them
 * to newInstance, which calls the constructor with the same positional order. The static create
 * wraps a set of Providers into this factory, and newInstance builds the target directly from
 * values that are already resolved. Apart from the stored Providers there is no shared state, and
 * no order of calls is required.
 */
package com.squareup.cardreaders

import com.squareup.btscan.BleCardreaderScanner
import com.squareup.btscan.BluetoothStatusStream
import com.squareup.cardreader.BluetoothUtils
import com.squareup.cardreader.RemoteCardreaderMessenger
import com.squareup.cardreaders.logging.CardreadersEventLogger
import com.squareup.cdx.analytics.CardreaderAnalyticsLogger
import com.squareup.nfcutils.NfcStateStream
import com.squareup.settings.server.Features
import com.squareup.wavpool.swipe.HeadsetConnectionListener
import dagger.internal.Factory
import javax.inject.Provider
import shadow.com.f2prateek.rx.preferences2.Preference

/**
 * Fields hold Providers rather than values, so building this factory has no side effects and no
 * dependency is created yet.
 */
class RealCardreaderConnectionFactory_Factory(
  private val stateMachineFactory: Provider<StateMachineFactory>,
  private val connectionListener: Provider<HeadsetConnectionListener>,
  private val audioBackendWorkflowFactory: Provider<AudioBackendWorkflowFactory>,
  private val bluetoothStatusStream: Provider<BluetoothStatusStream>,
  private val loggerFactory: Provider<StateLoggerFactory>,
  private val ecrBackendWorkflowFactory: Provider<EcrBackendWorkflowFactory>,
  private val nfcStateStream: Provider<NfcStateStream>,
  private val cardreadersEventLogger: Provider<CardreadersEventLogger>,
  private val remoteCardreaderMessenger: Provider<RemoteCardreaderMessenger>,
  private val remoteBackendFactory: Provider<RemoteBackendFactory>,
  private val usbListener: Provider<UsbCardreaderConnectionListener>,
  private val bluetoothUtils: Provider<BluetoothUtils>,
  private val internalConnectorFactory: Provider<InternalConnectorFactory>,
  private val ecrEnabled: Provider<Preference<Boolean>>,
  private val bleCardreaderScanner: Provider<BleCardreaderScanner>,
  private val features: Provider<Features>,
  private val cardreaderAnalyticsLogger: Provider<CardreaderAnalyticsLogger>,
  private val tcpConnectorFactory: Provider<TcpConnectorFactory>
) : Factory<RealCardreaderConnectionFactory> {
  /**
   * Each call resolves every Provider again, left to right in argument order, and constructs a
   * fresh RealCardreaderConnectionFactory. Whether dependencies are shared between results depends
   * on how each Provider is scoped. If any Provider's get() throws, the exception propagates and
   * no instance is built.
   */
  override fun `get`(): RealCardreaderConnectionFactory =
      newInstance(stateMachineFactory.get(), connectionListener.get(),
      audioBackendWorkflowFactory.get(), bluetoothStatusStream.get(), loggerFactory.get(),
      ecrBackendWorkflowFactory.get(), nfcStateStream.get(), cardreadersEventLogger.get(),
      remoteCardreaderMessenger.get(), remoteBackendFactory.get(), usbListener.get(),
      bluetoothUtils.get(), internalConnectorFactory.get(), ecrEnabled.get(),
      bleCardreaderScanner.get(), features.get(), cardreaderAnalyticsLogger.get(),
      tcpConnectorFactory.get())

  /**
   * The companion holds the static entry points: one wraps Providers into a factory, the other
   * builds the target from ready values.
   */
  companion object {
    // @JvmStatic exposes create as a static method, so Java callers can use it without going
    // through Companion. It only stores the Providers it is given and invokes none of them.
    @JvmStatic
    fun create(
      stateMachineFactory: Provider<StateMachineFactory>,
      connectionListener: Provider<HeadsetConnectionListener>,
      audioBackendWorkflowFactory: Provider<AudioBackendWorkflowFactory>,
      bluetoothStatusStream: Provider<BluetoothStatusStream>,
      loggerFactory: Provider<StateLoggerFactory>,
      ecrBackendWorkflowFactory: Provider<EcrBackendWorkflowFactory>,
      nfcStateStream: Provider<NfcStateStream>,
      cardreadersEventLogger: Provider<CardreadersEventLogger>,
      remoteCardreaderMessenger: Provider<RemoteCardreaderMessenger>,
      remoteBackendFactory: Provider<RemoteBackendFactory>,
      usbListener: Provider<UsbCardreaderConnectionListener>,
      bluetoothUtils: Provider<BluetoothUtils>,
      internalConnectorFactory: Provider<InternalConnectorFactory>,
      ecrEnabled: Provider<@JvmSuppressWildcards Preference<@JvmSuppressWildcards Boolean>>,
      bleCardreaderScanner: Provider<BleCardreaderScanner>,
      features: Provider<Features>,
      cardreaderAnalyticsLogger: Provider<CardreaderAnalyticsLogger>,
      tcpConnectorFactory: Provider<TcpConnectorFactory>
    ): RealCardreaderConnectionFactory_Factory =
        RealCardreaderConnectionFactory_Factory(stateMachineFactory, connectionListener,
        audioBackendWorkflowFactory, bluetoothStatusStream, loggerFactory, ecrBackendWorkflowFactory,
        nfcStateStream, cardreadersEventLogger, remoteCardreaderMessenger, remoteBackendFactory,
        usbListener, bluetoothUtils, internalConnectorFactory, ecrEnabled, bleCardreaderScanner,
        features, cardreaderAnalyticsLogger, tcpConnectorFactory)

    // Builds the target from dependencies that are already resolved, without touching any
    // Provider. The arguments must stay in the constructor's parameter order. The
    // @JvmSuppressWildcards on ecrEnabled keeps wildcard types out of this parameter's Java
    // signature.
    @JvmStatic
    fun newInstance(
      stateMachineFactory: StateMachineFactory,
      connectionListener: HeadsetConnectionListener,
      audioBackendWorkflowFactory: AudioBackendWorkflowFactory,
      bluetoothStatusStream: BluetoothStatusStream,
      loggerFactory: StateLoggerFactory,
      ecrBackendWorkflowFactory: EcrBackendWorkflowFactory,
      nfcStateStream: NfcStateStream,
      cardreadersEventLogger: CardreadersEventLogger,
      remoteCardreaderMessenger: RemoteCardreaderMessenger,
      remoteBackendFactory: RemoteBackendFactory,
      usbListener: UsbCardreaderConnectionListener,
      bluetoothUtils: BluetoothUtils,
      internalConnectorFactory: InternalConnectorFactory,
      ecrEnabled: @JvmSuppressWildcards Preference<@JvmSuppressWildcards Boolean>,
      bleCardreaderScanner: BleCardreaderScanner,
      features: Features,
      cardreaderAnalyticsLogger: CardreaderAnalyticsLogger,
      tcpConnectorFactory: TcpConnectorFactory
    ): RealCardreaderConnectionFactory = RealCardreaderConnectionFactory(stateMachineFactory,
        connectionListener, audioBackendWorkflowFactory, bluetoothStatusStream, loggerFactory,
        ecrBackendWorkflowFactory, nfcStateStream, cardreadersEventLogger, remoteCardreaderMessenger,
        remoteBackendFactory, usbListener, bluetoothUtils, internalConnectorFactory, ecrEnabled,
        bleCardreaderScanner, features, cardreaderAnalyticsLogger, tcpConnectorFactory)
  }
}

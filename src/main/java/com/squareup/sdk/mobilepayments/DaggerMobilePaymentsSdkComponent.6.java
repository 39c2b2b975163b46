package com.squareup.sdk.mobilepayments;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.HandlerThread;
import anvil.register.service.com.squareup.sdk.mobilepayments.services.auth.LocationServiceModule_ProvideLocationServiceFactory;
import com.squareup.analytics.EventStreamAnalytics;
import com.squareup.android.util.ClockModule_ProvideClockFactory;
import com.squareup.android.util.RealAndroidVersionProvider_AndroidVersionProvider_AppScope_BindingModule_3bdf5819_ProvideAndroidVersionProviderFactory;
import com.squareup.api.ServiceCreator;
import com.squareup.brandaudio.BrandAudioSettingsController;
import com.squareup.brandaudio.BrandAudioSettingsController_Factory;
import com.squareup.brandaudio.MediaPlayerFactory_Factory;
import com.squareup.brandaudio.RealBrandAudioPlayer_Factory;
import com.squareup.brandaudio.RealPosBrandAudioVolumeAdjustment_BrandAudioVolumeAdjustment_AppScope_BindingModule_a7c58830_ProvideBrandAudioVolumeAdjustmentFactory;
import com.squareup.btscan.BleScanFilter_Factory;
import com.squareup.btscan.BluetoothModule_Companion_ProvideBluetoothLeScannerFactory;
import com.squareup.btscan.BluetoothStatusReceiver;
import com.squareup.btscan.BtPermissionHolder;
import com.squareup.btscan.RealBleCardreaderScanner_Factory;
import com.squareup.cardreader.FeatureHolderFactory;
import com.squareup.cardreader.FeatureHolderFactory_Factory;
import com.squareup.cardreader.FelicaServiceReleaseModule_ProvideFelicaLongTimeoutServiceFactory;
import com.squareup.cardreader.FelicaServiceReleaseModule_ProvideFelicaMediumTimeoutServiceFactory;
import com.squareup.cardreader.FelicaServiceReleaseModule_ProvideFelicaServiceFactory;
import com.squareup.cardreader.MagSwipeFailureFilter_NeverFilterMagSwipeFailures_Factory;
import com.squareup.cardreader.NativeCardReaderConstants_Factory;
import com.squareup.cardreader.NoopSecureTouchFeatureV2Factory_Factory;
import com.squareup.cardreader.NoopTransportSecurityFeatureFactory_Factory;
import com.squareup.cardreader.RealCardreaderMessenger_Factory;
import com.squareup.cardreader.RealCardreaderServiceModule_ProvideRealDamagedReaderServiceFactory;
import com.squareup.cardreader.RealCardreaderServiceModule_ProvideRealFirmwareUpdateServiceFactory;
import com.squareup.cardreader.RealCardreaderServiceModule_ProvideRealSecureSessionServiceFactory;
import com.squareup.cardreader.RealCardreaderServiceModule_ProvideReportCoreDumpServiceFactory;
import com.squareup.cardreader.SecureSessionRevocationState_Factory;
import com.squareup.cardreader.loader.LibraryLoader;
import com.squareup.cardreader.usb.RealUsbHidStateMachineFactory_Factory;
import com.squareup.cardreaders.AudioBackendWorkflowFactory;
import com.squareup.cardreaders.BleCardreaderSearcher;
import com.squareup.cardreaders.BleCardreaderSearcher_Factory;
import com.squareup.cardreaders.CardreaderWorkflow;
import com.squareup.cardreaders.CardreaderWorkflow_Factory;
import com.squareup.cardreaders.CardreaderWorkflow_Factory_Impl;
import com.squareup.cardreaders.Cardreaders;
import com.squareup.cardreaders.CoreDumpWorkflowFactory;
import com.squareup.cardreaders.CoreDumpWorkflowFactory_Factory;
import com.squareup.cardreaders.EcrBackendWorkflowFactory;
import com.squareup.cardreaders.LcrFactory;
import com.squareup.cardreaders.LcrFactory_Factory;
import com.squareup.cardreaders.NoOpEcrCustomTmsCache_EcrCustomTmsCache_AppScope_BindingModule_d6844c54_ProvideEcrCustomTmsCacheFactory;
import com.squareup.cardreaders.NoopInternalConnectorFactory_InternalConnectorFactory_AppScope_BindingModule_737feb65_ProvideInternalConnectorFactoryFactory;
import com.squareup.cardreaders.NoopLocalFirmwareUpdateBuilder_LocalFirmwareUpdateBuilder_AppScope_BindingModule_e29465d3_ProvideLocalFirmwareUpdateBuilderFactory;
import com.squareup.cardreaders.NoopRemoteBackendFactory_Factory;
import com.squareup.cardreaders.ReaderEventWorkflowFactory_Factory;
import com.squareup.cardreaders.ReaderReadinessFactory_Factory;
import com.squareup.cardreaders.ReaderStatusInitializationWorkflowFactory_Factory;
import com.squareup.cardreaders.ReaderStatusWorkflowFactory_Factory;
import com.squareup.cardreaders.RealCardreaderConnectionFactory_Factory;
import com.squareup.cardreaders.RealCardreaderStore_Factory;
import com.squareup.cardreaders.RealCardreaderWorkflowRunnerFactory_Factory;
import com.squareup.cardreaders.RealCardreaders_Factory;
import com.squareup.cardreaders.RealEcrAvailable_Factory;
import com.squareup.cardreaders.RealEcrInitializationStateStream_Factory;
import com.squareup.cardreaders.RealFirmwareUpdateProgressTracker_Factory;
import com.squareup.cardreaders.RealFirmwareUpdateWorkflowFactory_Factory;
import com.squareup.cardreaders.RealStoreAndForwardSecureSessionWorkflow;
import com.squareup.cardreaders.RealStoreAndForwardSecureSessionWorkflow_Factory;
import com.squareup.cardreaders.RealStoreAndForwardSecureSessionWorkflow_Factory_Impl;
import com.squareup.cardreaders.RealTcpConnectorFactory_Factory;
import com.squareup.cardreaders.RealUsbCardreaderConnectionListener_Factory;
import com.squareup.cardreaders.SecureSessionKeystoreFactory_Factory;
import com.squareup.cardreaders.SecureSessionReadinessWorkflow;
import com.squareup.cardreaders.SecureSessionReadinessWorkflow_Factory;
import com.squareup.cardreaders.SecureSessionReadinessWorkflow_Factory_Impl;
import com.squareup.cardreaders.SecureSessionRetryRequests_Factory;
import com.squareup.cardreaders.SecureSessionRevocationWorkflow;
import com.squareup.cardreaders.SecureSessionRevocationWorkflow_Factory;
import com.squareup.cardreaders.SecureSessionRevocationWorkflow_Factory_Impl;
import com.squareup.cardreaders.SecureSessionWorkflowFactory_Factory;
import com.squareup.cardreaders.TcpBackendWorkflowFactory_Factory;
import com.squareup.cardreaders.logging.RealReaderMessageLogger_Factory;
import com.squareup.cdx.analytics.RealConnectionAnalyticsLogger_Factory;
import com.squareup.cdx.analytics.RealEmoneyAnalyticsLogger_Factory;
import com.squareup.cdx.cardreaders.CardreadersModule_Companion_ProvideLcrHandlerFactory;
import com.squareup.cdx.cardreaders.CardreadersModule_Companion_ProvidePosHandlerFactory;
import com.squareup.cdx.cardreaders.CardreadersModule_Companion_ProvideReaderNicknamePreferencesFactory;
import com.squareup.cdx.cardreaders.CardreadersModule_Companion_ProvideSavedCardreadersPreferenceFactory;
import com.squareup.cdx.cardreaders.CardreadersModule_Companion_ProvideTmnHandlerFactory;
import com.squareup.cdx.cardreaders.EcrAppModule_ProvideEcrEnabledFactory;
import com.squareup.cdx.cardreaders.ExternalModule_Companion_ProvidesSupportedReadersFactory;
import com.squareup.cdx.cardreaders.ExternalReleaseModule_ProvideNativeLoggingEnabledFactory;
import com.squareup.cdx.cardreaders.RealCardreadersAppModule_ProvideLegacyDelegateFactory;
import com.squareup.cdx.cardreaders.RealHardwareCardreadersModule_Companion_AudioBackendNativeFactory;
import com.squareup.cdx.cardreaders.RealHardwareCardreadersModule_Companion_BleBackendNativeFactory;
import com.squareup.cdx.cardreaders.RealHardwareCardreadersModule_Companion_CardreaderNativeFactory;
import com.squareup.cdx.cardreaders.RealHardwareCardreadersModule_Companion_CoredumpFeatureNativeFactory;
import com.squareup.cdx.cardreaders.RealHardwareCardreadersModule_Companion_EcrFeatureNativeFactory;
import com.squareup.cdx.cardreaders.RealHardwareCardreadersModule_Companion_EventlogFeatureNativeFactory;
import com.squareup.cdx.cardreaders.RealHardwareCardreadersModule_Companion_FirmwareUpdateFeatureNativeFactory;
import com.squareup.cdx.cardreaders.RealHardwareCardreadersModule_Companion_LogNativeFactory;
import com.squareup.cdx.cardreaders.RealHardwareCardreadersModule_Companion_PaymentFeatureNativeFactory;
import com.squareup.cdx.cardreaders.RealHardwareCardreadersModule_Companion_PowerFeatureNativeFactory;
import com.squareup.cdx.cardreaders.RealHardwareCardreadersModule_Companion_SecureSessionFeatureNativeFactory;
import com.squareup.cdx.cardreaders.RealHardwareCardreadersModule_Companion_SecureTouchFeatureNativeInterfaceFactory;
import com.squareup.cdx.cardreaders.RealHardwareCardreadersModule_Companion_SystemFeatureNativeFactory;
import com.squareup.cdx.cardreaders.RealHardwareCardreadersModule_Companion_TamperFeatureNativeFactory;
import com.squareup.cdx.cardreaders.RealHardwareCardreadersModule_Companion_TimerNativeFactory;
import com.squareup.cdx.cardreaders.RealHardwareCardreadersModule_Companion_TransportSecurityHostNativeFactory;
import com.squareup.cdx.cardreaders.RealHardwareCardreadersModule_Companion_TransportSecurityNativeFactory;
import com.squareup.cdx.cardreaders.RealHardwareCardreadersModule_Companion_UsbBackendNativeFactory;
import com.squareup.cdx.cardreaders.RealHardwareCardreadersModule_Companion_UserInteractionnFeatureNativeFactory;
import com.squareup.cdx.interactions.InteractionWorkflow;
import com.squareup.cdx.interactions.InteractionWorkflow_Factory;
import com.squareup.cdx.payment.CardreaderEmvPaymentWorkflowFactory;
import com.squareup.cdx.payment.CardreaderEmvPaymentWorkflowFactory_Factory;
import com.squareup.cdx.payment.CardreaderPayments;
import com.squareup.cdx.payment.V2InPaymentState_Factory;
import com.squareup.cdx.record.CardreaderRecordWorkflowFactory;
import com.squareup.cdx.record.CardreaderRecordWorkflowFactory_Factory;
import com.squareup.cdx.storeandforward.CardreadersStoreAndForwardSettingsProvider;
import com.squareup.cdx.tmn.CardreaderTmnPaymentWorkflowFactory;
import com.squareup.cdx.tmn.CardreaderTmnPaymentWorkflowFactory_Factory;
import com.squareup.cdx.tmn.TmnAudioPlayer_Factory;
import com.squareup.cdx.tmn.TmnTransactionIdGenerator_Factory;
import com.squareup.connectivity.RealConnectivityMonitor_Factory;
import com.squareup.connectivity.RealConnectivityStatusLogger_Factory;
import com.squareup.crash.CrashReporter;
import com.squareup.cryptoattestation.compatibilitycheck.BlockedDevicesProvider;
import com.squareup.cryptoattestation.compatibilitycheck.BlockedDevicesProvider_Factory;
import com.squareup.cryptoattestation.compatibilitycheck.RealKeyProvisionCompatibilityChecker_Factory;
import com.squareup.cryptoattestation.compatibilitycheck.featureflags.UseCachedCompatibilityReportFeatureFlag_Factory;
import com.squareup.deviceid.DeviceIdProvider;
import com.squareup.featureflags.analytics.FeatureFlagsTimeModule;
import com.squareup.features.buyer.impl.PosSharedBuyerFeatures;
import com.squareup.features.buyer.impl.PosSharedBuyerFeatures_Factory;
import com.squareup.gson.GsonModule_ProvideGsonFactory;
import com.squareup.gson.GsonModule_ProvideWireGsonFactory;
import com.squareup.http.ConnectVersionModule_ProvideConnectVersionFactory;
import com.squareup.http.HttpModule_Companion_ProvideFelicaLongTimeoutServiceOkHttpClientFactory;
import com.squareup.http.HttpModule_Companion_ProvideFelicaMediumTimeoutServiceOkHttpClientFactory;
import com.squareup.http.HttpModule_Companion_ProvideFelicaShortTimeoutServiceOkHttpClientFactory;
import com.squareup.logging.BtScanAnalytics;
import com.squareup.logging.BtScanAnalytics_Factory;
import com.squareup.mortar.AppServiceProvider;
import com.squareup.ms.MsFactory;
import com.squareup.nfcutils.NfcStateReceiver;
import com.squareup.pcicompliance.NoOpPciComplianceChecker_PciComplianceChecker_AppScope_BindingModule_8952f12c_ProvidePciComplianceCheckerFactory;
import com.squareup.posencryption.EncryptionOperatorFactory_Factory;
import com.squareup.posencryption.HieroglyphKeyCommonProviderModule_ProvideHieroglyphKeyExpirationCacheFactory;
import com.squareup.posencryption.HieroglyphKeyCommonProviderModule_ProvideHieroglyphServiceFactory;
import com.squareup.posencryption.HieroglyphKeyCommonProviderModule_ProvideKeyGenAlgorithmParameterSpecTestWrapperFactory;
import com.squareup.posencryption.HieroglyphKeyCommonProviderModule_ProvideKeyPairGeneratorTestWrapperFactory;
import com.squareup.posencryption.HieroglyphKeyCommonProviderModule_WrappedKeyAlgorithmParameterSpecTestWrapperFactory;
import com.squareup.posencryption.HieroglyphKeyEncryptor;
import com.squareup.posencryption.HieroglyphKeyEncryptorModule;
import com.squareup.posencryption.HieroglyphKeyEncryptorModule_HieroglyphKeyEncryptorFactory;
import com.squareup.posencryption.HieroglyphKeyProviderModule;
import com.squareup.posencryption.HieroglyphKeyProviderModule_ProvideHieroglyphKeyProviderFactory;
import com.squareup.posencryption.RealHieroglyphKeyProviderRequirementChecker_Factory;
import com.squareup.posencryption.RealHieroglyphKeyProvider_Factory;
import com.squareup.posencryption.RealHieroglyphKeyWorkflow_Factory;
import com.squareup.sdk.mobilepayments.authorization.MobilePaymentsSdkAuthenticationHolder;
import com.squareup.sdk.mobilepayments.authorization.MobilePaymentsSdkSessionExpiredHandler;
import com.squareup.sdk.mobilepayments.cardreader.PairingHelper;
import com.squareup.sdk.mobilepayments.cardreader.PairingHelper_Factory;
import com.squareup.sdk.mobilepayments.cardreader.RealReaderManager_Factory;
import com.squareup.sdk.mobilepayments.environment.Environment;
import com.squareup.sdk.mobilepayments.logging.MobilePaymentsSdkCardreadersEventLogger;
import com.squareup.sdk.mobilepayments.payment.manager.MobilePaymentsSdkPaymentModule;
import com.squareup.sdk.mobilepayments.payment.offline.OfflinePaymentsSqliteDriver;
import com.squareup.sdk.mobilepayments.payment.offline.OfflinePaymentsSqliteDriver_Factory;
import com.squareup.sdk.mobilepayments.payment.offline.RealOfflinePaymentsDatabase_Factory;
import com.squareup.sdk.mobilepayments.payment.offline.RealOfflineStorage_Factory;
import com.squareup.sdk.mobilepayments.shared.DateTimeFormat;
import com.squareup.sdk.mobilepayments.shared.analytics.MobilePaymentsSdkAnalytics;
import com.squareup.sdk.mobilepayments.shared.android.AndroidPermissionChecker;
import com.squareup.sdk.mobilepayments.shared.android.AppDelegate;
import com.squareup.server.RetrofitModule_ProvideFelicaLongTimeoutAuthenticatedRetrofitFactory;
import com.squareup.server.RetrofitModule_ProvideFelicaLongTimeoutAuthenticatedServiceCreatorFactory;
import com.squareup.server.RetrofitModule_ProvideFelicaMediumTimeoutAuthenticatedRetrofitFactory;
import com.squareup.server.RetrofitModule_ProvideFelicaMediumTimeoutAuthenticatedServiceCreatorFactory;
import com.squareup.server.RetrofitModule_ProvideFelicaShortTimeoutAuthenticatedRetrofitFactory;
import com.squareup.server.RetrofitModule_ProvideFelicaShortTimeoutAuthenticatedServiceCreatorFactory;
import com.squareup.settings.server.Features;
import com.squareup.thread.CoroutineContextModule_ProvideIoContextFactory;
import com.squareup.thread.CoroutineContextModule_ProvideMainContextFactory;
import com.squareup.thread.MainThreadModule_ProvideMainThreadEnforcerFactory;
import com.squareup.thread.Rx2SchedulerModule_ProvideComputationSchedulerFactory;
import com.squareup.thread.Rx2SchedulerModule_ProvideIoSchedulerFactory;
import com.squareup.thread.Rx2SchedulerModule_ProvideMainSchedulerFactory;
import com.squareup.thread.enforcer.ThreadEnforcer;
import com.squareup.thread.executor.MainThread;
import com.squareup.tmn.NoopTmnTimings_Factory;
import com.squareup.tmn.miryo.NoOpMiryoWorkerDelayer;
import com.squareup.tmn.miryo.NoOpMiryoWorkerDelayer_Factory;
import com.squareup.usb.RealUsbDiscoverer_Factory;
import com.squareup.usb.RealUsbManager_Factory;
import com.squareup.wavpool.swipe.AndroidHeadsetConnectionListener;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import shadow.com.f2prateek.rx.preferences2.Preference;

public final class DaggerMobilePaymentsSdkComponent {
  /**
   * Holds one provider field per binding of the SDK component. The initialize steps fill these
   * fields, and later bindings read them, so a field read before its assignment is still null.
   */
  private static final class MobilePaymentsSdkComponentImpl implements MobilePaymentsSdkComponent {
    private Provider<AndroidHeadsetConnectionListener> androidHeadsetConnectionListenerProvider;

    private Provider<AndroidPermissionChecker> androidPermissionCheckerProvider;

    private Provider<Application> applicationProvider;

    private Provider<AudioBackendWorkflowFactory> audioBackendWorkflowFactoryProvider;

    private Provider<LibraryLoader> bindRelinkerLoaderProvider;

    private Provider<BleCardreaderSearcher> bleCardreaderSearcherProvider;

    private Provider<BlockedDevicesProvider> blockedDevicesProvider;

    private Provider<BluetoothStatusReceiver> bluetoothStatusReceiverProvider;

    private Provider<BrandAudioSettingsController> brandAudioSettingsControllerProvider;

    private Provider<BtPermissionHolder> btPermissionHolderProvider;

    private Provider<BtScanAnalytics> btScanAnalyticsProvider;

    private Provider<CardreaderEmvPaymentWorkflowFactory> cardreaderEmvPaymentWorkflowFactoryProvider;

    private Provider<CardreaderRecordWorkflowFactory> cardreaderRecordWorkflowFactoryProvider;

    private Provider<CardreaderTmnPaymentWorkflowFactory> cardreaderTmnPaymentWorkflowFactoryProvider;

    /**
     * Kept as the concrete CardreaderWorkflow_Factory because createFactoryProvider wraps that
     * type to produce factoryProvider5.
     */
    private CardreaderWorkflow_Factory cardreaderWorkflowProvider;

    private Provider<CoreDumpWorkflowFactory> coreDumpWorkflowFactoryProvider;

    private Provider<EcrBackendWorkflowFactory> ecrBackendWorkflowFactoryProvider;

    private Provider<EventStreamAnalytics> eventStreamAnalyticsProvider;

    /**
     * factoryProvider2 through factoryProvider5 hold the Factory interfaces produced by the
     * _Factory_Impl wrappers. This one serves the store-and-forward secure session workflow.
     */
    private Provider<RealStoreAndForwardSecureSessionWorkflow.Factory> factoryProvider2;

    private Provider<SecureSessionReadinessWorkflow.Factory> factoryProvider3;

    private Provider<SecureSessionRevocationWorkflow.Factory> factoryProvider4;

    private Provider<CardreaderWorkflow.Factory> factoryProvider5;

    private Provider<FeatureHolderFactory> featureHolderFactoryProvider;

    private Provider<MsFactory> getMsFactoryProvider;

    private Provider<HieroglyphKeyEncryptor> hieroglyphKeyEncryptorProvider;

    private Provider<InteractionWorkflow> interactionWorkflowProvider;

    private Provider<LcrFactory> lcrFactoryProvider;

    private Provider<MobilePaymentsSdkAnalytics> mobilePaymentsSdkAnalyticsProvider;

    private Provider<MobilePaymentsSdkAuthenticationHolder> mobilePaymentsSdkAuthenticationHolderProvider;

    private Provider<MobilePaymentsSdkCardreadersEventLogger> mobilePaymentsSdkCardreadersEventLoggerProvider;

    private Provider<MobilePaymentsSdkSessionExpiredHandler> mobilePaymentsSdkSessionExpiredHandlerProvider;

    private Provider<NfcStateReceiver> nfcStateReceiverProvider;

    private Provider<NoOpMiryoWorkerDelayer> noOpMiryoWorkerDelayerProvider;

    private Provider<OfflinePaymentsSqliteDriver> offlinePaymentsSqliteDriverProvider;

    private Provider<PairingHelper> pairingHelperProvider;

    private Provider<PosSharedBuyerFeatures> posSharedBuyerFeaturesProvider;

    private Provider<BluetoothAdapter> provideAdapterProvider;

    private Provider<MainThread> provideAndroidMainThreadProvider;

    private Provider<AppDelegate.AppDelegateLocator> provideAppDelegateLocatorProvider;

    private Provider<HandlerThread> provideAudioHandlerThreadProvider;

    private Provider<AudioManager> provideAudioManagerProvider;

    private Provider<ThreadEnforcer> provideAudioThreadEnforcerProvider;

    private Provider<OkHttpClient> provideAuthenticatedOkHttpClientProvider;

    private Provider<ServiceCreator> provideAuthenticatedServiceCreatorProvider;

    private Provider<BluetoothLeScanner> provideBluetoothLeScannerProvider;

    private Provider<Features> provideBooleanFeaturesProvider;

    private Provider<Cardreaders> provideCardReadersProvider;

    private Provider<CardreaderPayments> provideCardreaderPaymentsProvider;

    private Provider<CardreadersStoreAndForwardSettingsProvider> provideCardreaderStoreAndForwardSettingsProvider;

    private Provider<ConnectivityManager> provideConnectivityManagerProvider;

    private Provider<DateTimeFormat> provideDateTimeFormatProvider;

    private Provider<DeviceIdProvider> provideDeviceIdProvider;

    private Provider<Preference<Boolean>> provideEcrEnabledProvider;

    private Provider<Environment> provideEnvironmentProvider;

    private Provider<Retrofit> provideFelicaLongTimeoutAuthenticatedRetrofitProvider;

    private Provider<ServiceCreator> provideFelicaLongTimeoutAuthenticatedServiceCreatorProvider;

    // Wires the USB, Bluetooth, card reader, payment, Felica and offline storage providers.
    private void initialize3(
        HieroglyphKeyEncryptorModule hieroglyphKeyEncryptorModuleParam, 
        HieroglyphKeyProviderModule hieroglyphKeyProviderModuleParam, 
        FeatureFlagsTimeModule featureFlagsTimeModuleParam, 
        MobilePaymentsSdkPaymentModule mobilePaymentsSdkPaymentModuleParam, Application applicationParam, String versionNameParam,
        CrashReporter crashReporterParam, AppServiceProvider appServiceProviderParam) {
      // Each create() call captures the provider objects it is handed at that moment, not the
      // fields themselves. Every field read on the right-hand side must therefore already be
      // assigned, either higher up in this method or before initialize3 runs. A field that is
      // still null here leaves the factory holding null in place of the binding. New lines must
      // stay below every binding they read. DoubleCheck.provider keeps the first value and returns
      // it on every later get(). That is why one USB manager is shared by the discoverer, the HID
      // state machine factory and the connection listener.
      this.realUsbManagerProvider = DoubleCheck.provider(RealUsbManager_Factory.create(applicationProvider));
      this.realUsbDiscovererProvider = DoubleCheck.provider(RealUsbDiscoverer_Factory.create(applicationProvider, realUsbManagerProvider, provideAndroidMainThreadProvider));
      // The raw (javax.inject.Provider) casts drop the type argument, so a provider declared for
      // one element type is accepted where the factory parameter names another. The compiler no
      // longer checks that the object fits. A wrong binding can surface only as a
      // ClassCastException once the value is fetched. This holds for every such cast in this
      // method.
      this.realUsbHidStateMachineFactoryProvider = DoubleCheck.provider(RealUsbHidStateMachineFactory_Factory.create((javax.inject.Provider) realUsbManagerProvider, CoroutineContextModule_ProvideIoContextFactory.create()));
      this.realUsbCardreaderConnectionListenerProvider = DoubleCheck.provider(RealUsbCardreaderConnectionListener_Factory.create((javax.inject.Provider) realUsbDiscovererProvider, provideBooleanFeaturesProvider, (javax.inject.Provider) realUsbManagerProvider, realUsbHidStateMachineFactoryProvider));
      // Not cached, so each get() asks the rx preferences provider again for the ECR-enabled
      // Preference<Boolean>.
      this.provideEcrEnabledProvider = EcrAppModule_ProvideEcrEnabledFactory.create(provideRxPreferencesProvider);
      this.provideBluetoothLeScannerProvider = BluetoothModule_Companion_ProvideBluetoothLeScannerFactory.create(provideAdapterProvider);
      this.btScanAnalyticsProvider = BtScanAnalytics_Factory.create((javax.inject.Provider) eventStreamAnalyticsProvider, (javax.inject.Provider) realBluetoothUtilsProvider, GsonModule_ProvideGsonFactory.create());
      this.realConnectionAnalyticsLoggerProvider = RealConnectionAnalyticsLogger_Factory.create((javax.inject.Provider) eventStreamAnalyticsProvider);
      // Cached, so the connection factory and BleCardreaderSearcher below work through one scanner
      // object.
      this.realBleCardreaderScannerProvider = DoubleCheck.provider(RealBleCardreaderScanner_Factory.create(provideAndroidMainThreadProvider, (javax.inject.Provider) realBluetoothUtilsProvider, BleScanFilter_Factory.create(), provideBluetoothLeScannerProvider, MainThreadModule_ProvideMainThreadEnforcerFactory.create(), btScanAnalyticsProvider, (javax.inject.Provider) realConnectionAnalyticsLoggerProvider));
      this.tcpBackendWorkflowFactoryProvider = TcpBackendWorkflowFactory_Factory.create(stateLoggerFactoryProvider, provideBooleanFeaturesProvider);
      this.realTcpConnectorFactoryProvider = RealTcpConnectorFactory_Factory.create(tcpBackendWorkflowFactoryProvider);
      // The connection factory itself is unscoped. It takes the cached BLE scanner and USB
      // connection listener, the ECR-enabled preference, and the TCP connector factory built just
      // above. Those bindings must stay ahead of it.
      this.realCardreaderConnectionFactoryProvider = RealCardreaderConnectionFactory_Factory.create(provideStateMachineFactoryProvider, (javax.inject.Provider) androidHeadsetConnectionListenerProvider, audioBackendWorkflowFactoryProvider, (javax.inject.Provider) bluetoothStatusReceiverProvider, stateLoggerFactoryProvider, ecrBackendWorkflowFactoryProvider, (javax.inject.Provider) nfcStateReceiverProvider, (javax.inject.Provider) mobilePaymentsSdkCardreadersEventLoggerProvider, (javax.inject.Provider) realRemoteCardreaderMessengerProvider, (javax.inject.Provider) NoopRemoteBackendFactory_Factory.create(), (javax.inject.Provider) realUsbCardreaderConnectionListenerProvider, (javax.inject.Provider) realBluetoothUtilsProvider, NoopInternalConnectorFactory_InternalConnectorFactory_AppScope_BindingModule_737feb65_ProvideInternalConnectorFactoryFactory.create(), provideEcrEnabledProvider, (javax.inject.Provider) realBleCardreaderScannerProvider, provideBooleanFeaturesProvider, (javax.inject.Provider) realCardreaderAnalyticsLoggerProvider, (javax.inject.Provider) realTcpConnectorFactoryProvider);
      this.provideSavedCardreadersPreferenceProvider = CardreadersModule_Companion_ProvideSavedCardreadersPreferenceFactory.create(provideRxPreferencesProvider, GsonModule_ProvideGsonFactory.create());
      this.provideReaderNicknamePreferencesProvider = CardreadersModule_Companion_ProvideReaderNicknamePreferencesFactory.create(applicationProvider);
      // Cached, so the reader status workflows, the card reader workflow and RealCardreaders all
      // use one store. That store is built from the saved-readers preference and the nickname
      // preferences.
      this.realCardreaderStoreProvider = DoubleCheck.provider(RealCardreaderStore_Factory.create(provideSavedCardreadersPreferenceProvider, provideReaderNicknamePreferencesProvider));
      this.readerStatusWorkflowFactoryProvider = ReaderStatusWorkflowFactory_Factory.create(stateLoggerFactoryProvider, (javax.inject.Provider) realCardreaderAnalyticsLoggerProvider, realCardreaderStoreProvider);
      this.readerStatusInitializationWorkflowFactoryProvider = ReaderStatusInitializationWorkflowFactory_Factory.create(stateLoggerFactoryProvider, readerStatusWorkflowFactoryProvider, (javax.inject.Provider) realCardreaderStoreProvider);
      // The damaged-reader, firmware update, secure session and core dump services all come from
      // provideAuthenticatedServiceCreatorProvider and are cached. The hieroglyph service is built
      // from the same creator but is not cached.
      this.provideRealDamagedReaderServiceProvider = DoubleCheck.provider(RealCardreaderServiceModule_ProvideRealDamagedReaderServiceFactory.create(provideAuthenticatedServiceCreatorProvider));
      this.lcrFactoryProvider = LcrFactory_Factory.create(stateLoggerFactoryProvider, readerStatusInitializationWorkflowFactoryProvider, provideRealDamagedReaderServiceProvider, ExternalReleaseModule_ProvideNativeLoggingEnabledFactory.create(), provideBooleanFeaturesProvider);
      this.provideRealFirmwareUpdateServiceProvider = DoubleCheck.provider(RealCardreaderServiceModule_ProvideRealFirmwareUpdateServiceFactory.create(provideAuthenticatedServiceCreatorProvider));
      this.realFirmwareUpdateWorkflowFactoryProvider = RealFirmwareUpdateWorkflowFactory_Factory.create(provideRealFirmwareUpdateServiceProvider, (javax.inject.Provider) NativeCardReaderConstants_Factory.create(), stateLoggerFactoryProvider);
      this.provideHieroglyphServiceProvider = HieroglyphKeyCommonProviderModule_ProvideHieroglyphServiceFactory.create(provideAuthenticatedServiceCreatorProvider);
      this.provideMaybeMerchantTokenProvider = MobilePaymentsSdkCoreModule_Companion_ProvideMaybeMerchantTokenFactory.create((javax.inject.Provider) mobilePaymentsSdkAuthenticationHolderProvider);
      // Created once and shared with the key provider. Its input is
      // provideMaybeMerchantTokenProvider, which is built from the authentication holder.
      this.provideHieroglyphKeyExpirationCacheProvider = DoubleCheck.provider(HieroglyphKeyCommonProviderModule_ProvideHieroglyphKeyExpirationCacheFactory.create(applicationProvider, provideMaybeMerchantTokenProvider));
      this.blockedDevicesProvider = BlockedDevicesProvider_Factory.create((javax.inject.Provider) realFeatureFlagsClientProvider);
      this.useCachedCompatibilityReportFeatureFlagProvider = UseCachedCompatibilityReportFeatureFlag_Factory.create((javax.inject.Provider) realFeatureFlagsClientProvider);
      // Cached and shared by the hieroglyph key provider and the requirement checker. The
      // blocked-devices provider and the cached-report flag provider it takes are not cached.
      this.realKeyProvisionCompatibilityCheckerProvider = DoubleCheck.provider(RealKeyProvisionCompatibilityChecker_Factory.create(blockedDevicesProvider, useCachedCompatibilityReportFeatureFlagProvider, applicationProvider, GsonModule_ProvideGsonFactory.create()));
      this.realHieroglyphKeyProvider = RealHieroglyphKeyProvider_Factory.create(provideHieroglyphServiceProvider, provideMinesweeperTicketProvider, HieroglyphKeyCommonProviderModule_ProvideKeyPairGeneratorTestWrapperFactory.create(), HieroglyphKeyCommonProviderModule_ProvideKeyGenAlgorithmParameterSpecTestWrapperFactory.create(), HieroglyphKeyCommonProviderModule_WrappedKeyAlgorithmParameterSpecTestWrapperFactory.create(), provideHieroglyphKeyExpirationCacheProvider, provideMaybeMerchantTokenProvider, (javax.inject.Provider) realKeyProvisionCompatibilityCheckerProvider);
      // The module instance passed into this method decides what gets bound from
      // realHieroglyphKeyProvider. The result is cached, so the key workflow and the key encryptor
      // share one key provider even though realHieroglyphKeyProvider itself is unscoped.
      this.provideHieroglyphKeyProvider = DoubleCheck.provider(HieroglyphKeyProviderModule_ProvideHieroglyphKeyProviderFactory.create(hieroglyphKeyProviderModuleParam, realHieroglyphKeyProvider));
      this.realHieroglyphKeyWorkflowProvider = DoubleCheck.provider(RealHieroglyphKeyWorkflow_Factory.create(provideHieroglyphKeyProvider, CoroutineContextModule_ProvideIoContextFactory.create()));
      this.provideRealSecureSessionServiceProvider = DoubleCheck.provider(RealCardreaderServiceModule_ProvideRealSecureSessionServiceFactory.create(provideAuthenticatedServiceCreatorProvider));
      // Cached, so the secure session workflow factory and RealCardreaders share one
      // SecureSessionRetryRequests. If it were unscoped, each would hold a separate instance.
      this.secureSessionRetryRequestsProvider = DoubleCheck.provider(SecureSessionRetryRequests_Factory.create());
      this.realConnectivityStatusLoggerProvider = DoubleCheck.provider(RealConnectivityStatusLogger_Factory.create((javax.inject.Provider) eventStreamAnalyticsProvider, ClockModule_ProvideClockFactory.create()));
      // Cached, so the secure session workflow factory and the store-and-forward workflow use one
      // connectivity monitor and one status logger.
      this.realConnectivityMonitorProvider = DoubleCheck.provider(RealConnectivityMonitor_Factory.create(applicationProvider, provideConnectivityManagerProvider, realConnectivityStatusLoggerProvider, provideBooleanFeaturesProvider, MainThreadModule_ProvideMainThreadEnforcerFactory.create(), CoroutineContextModule_ProvideMainContextFactory.create()));
      // Cached, so the secure session workflow factory sees a single ECR initialization state
      // stream.
      this.realEcrInitializationStateStreamProvider = DoubleCheck.provider(RealEcrInitializationStateStream_Factory.create());
      this.secureSessionWorkflowFactoryProvider = SecureSessionWorkflowFactory_Factory.create((javax.inject.Provider) realHieroglyphKeyWorkflowProvider, provideRealSecureSessionServiceProvider, secureSessionRetryRequestsProvider, stateLoggerFactoryProvider, (javax.inject.Provider) mobilePaymentsSdkCardreadersEventLoggerProvider, provideBooleanFeaturesProvider, Rx2SchedulerModule_ProvideMainSchedulerFactory.create(), ClockModule_ProvideClockFactory.create(), (javax.inject.Provider) realConnectivityMonitorProvider, (javax.inject.Provider) realEcrInitializationStateStreamProvider);
      this.secureSessionKeystoreFactoryProvider = SecureSessionKeystoreFactory_Factory.create(applicationProvider);
      this.realStoreAndForwardSecureSessionWorkflowProvider = RealStoreAndForwardSecureSessionWorkflow_Factory.create(secureSessionKeystoreFactoryProvider, (javax.inject.Provider) realConnectivityMonitorProvider, ClockModule_ProvideClockFactory.create(), (javax.inject.Provider) realPosBuildProvider);
      // Exposes the store-and-forward workflow through its assisted Factory interface. The
      // readiness workflow takes factoryProvider2, not the _Factory behind it. The same pattern is
      // used for factoryProvider3, factoryProvider4 and factoryProvider5. Each must be assigned
      // after the _Factory it wraps and before its first consumer.
      this.factoryProvider2 = RealStoreAndForwardSecureSessionWorkflow_Factory_Impl.createFactoryProvider(realStoreAndForwardSecureSessionWorkflowProvider);
      this.secureSessionReadinessWorkflowProvider = SecureSessionReadinessWorkflow_Factory.create(factoryProvider2, provideBooleanFeaturesProvider);
      this.factoryProvider3 = SecureSessionReadinessWorkflow_Factory_Impl.createFactoryProvider(secureSessionReadinessWorkflowProvider);
      this.secureSessionRevocationWorkflowProvider = SecureSessionRevocationWorkflow_Factory.create(secureSessionKeystoreFactoryProvider);
      this.factoryProvider4 = SecureSessionRevocationWorkflow_Factory_Impl.createFactoryProvider(secureSessionRevocationWorkflowProvider);
      // Readiness needs the firmware update factory, the secure session factory and
      // factoryProvider3 and factoryProvider4. All of these must be assigned above this line. For
      // that reason the whole secure session chain sits ahead of the card reader workflow.
      this.readerReadinessFactoryProvider = ReaderReadinessFactory_Factory.create((javax.inject.Provider) realFirmwareUpdateWorkflowFactoryProvider, stateLoggerFactoryProvider, secureSessionWorkflowFactoryProvider, factoryProvider3, factoryProvider4);
      this.provideLcrHandlerProvider = DoubleCheck.provider(CardreadersModule_Companion_ProvideLcrHandlerFactory.create());
      this.providePosHandlerProvider = DoubleCheck.provider(CardreadersModule_Companion_ProvidePosHandlerFactory.create());
      this.provideTmnHandlerProvider = DoubleCheck.provider(CardreadersModule_Companion_ProvideTmnHandlerFactory.create());
      this.secureSessionRevocationStateProvider = DoubleCheck.provider(SecureSessionRevocationState_Factory.create());
      this.posSharedBuyerFeaturesProvider = PosSharedBuyerFeatures_Factory.create(provideBooleanFeaturesProvider);
      this.hieroglyphKeyEncryptorProvider = HieroglyphKeyEncryptorModule_HieroglyphKeyEncryptorFactory.create(hieroglyphKeyEncryptorModuleParam, provideHieroglyphKeyProvider, EncryptionOperatorFactory_Factory.create(), provideMinesweeperTicketProvider);
      // Arguments reach the factory by position only. Many share the same Provider type or are
      // raw-cast, so swapping two of them can still compile and only show up as a wrong object at
      // get() time. The LCR handler passed here is cached, so the feature holder factory and the
      // messenger see one handler. The hieroglyph key encryptor and
      // provideMinesweeperTicketProvider are the same provider objects used by the key code above.
      this.featureHolderFactoryProvider = FeatureHolderFactory_Factory.create(MobilePaymentsSdkCoreModule_Companion_IsReaderSdkAppFactory.create(), provideInstallationIdProvider, provideMinesweeperTicketProvider, RealCardreadersAppModule_ProvideLegacyDelegateFactory.create(), RealHardwareCardreadersModule_Companion_CardreaderNativeFactory.create(), RealHardwareCardreadersModule_Companion_SystemFeatureNativeFactory.create(), RealHardwareCardreadersModule_Companion_TamperFeatureNativeFactory.create(), RealHardwareCardreadersModule_Companion_FirmwareUpdateFeatureNativeFactory.create(), RealHardwareCardreadersModule_Companion_CoredumpFeatureNativeFactory.create(), RealHardwareCardreadersModule_Companion_PowerFeatureNativeFactory.create(), RealHardwareCardreadersModule_Companion_EventlogFeatureNativeFactory.create(), RealHardwareCardreadersModule_Companion_PaymentFeatureNativeFactory.create(), RealHardwareCardreadersModule_Companion_SecureSessionFeatureNativeFactory.create(), RealHardwareCardreadersModule_Companion_SecureTouchFeatureNativeInterfaceFactory.create(), RealHardwareCardreadersModule_Companion_UserInteractionnFeatureNativeFactory.create(), RealHardwareCardreadersModule_Companion_BleBackendNativeFactory.create(), RealHardwareCardreadersModule_Companion_AudioBackendNativeFactory.create(), RealHardwareCardreadersModule_Companion_UsbBackendNativeFactory.create(), RealHardwareCardreadersModule_Companion_TimerNativeFactory.create(), RealHardwareCardreadersModule_Companion_EcrFeatureNativeFactory.create(), RealHardwareCardreadersModule_Companion_LogNativeFactory.create(), RealHardwareCardreadersModule_Companion_TransportSecurityNativeFactory.create(), RealHardwareCardreadersModule_Companion_TransportSecurityHostNativeFactory.create(), getMsFactoryProvider, secureSessionRevocationStateProvider, provideLcrHandlerProvider, provideSquareEndpointEnvironmentResolverProvider, NoOpEcrCustomTmsCache_EcrCustomTmsCache_AppScope_BindingModule_d6844c54_ProvideEcrCustomTmsCacheFactory.create(), (javax.inject.Provider) realRemoteCardreaderMessengerProvider, NoopLocalFirmwareUpdateBuilder_LocalFirmwareUpdateBuilder_AppScope_BindingModule_e29465d3_ProvideLocalFirmwareUpdateBuilderFactory.create(), (javax.inject.Provider) posSharedBuyerFeaturesProvider, (javax.inject.Provider) NoopSecureTouchFeatureV2Factory_Factory.create(), hieroglyphKeyEncryptorProvider, (javax.inject.Provider) NoopTmnTimings_Factory.create(), (javax.inject.Provider) NoopTransportSecurityFeatureFactory_Factory.create());
      this.realReaderMessageLoggerProvider = RealReaderMessageLogger_Factory.create(provideBooleanFeaturesProvider, (javax.inject.Provider) realCardreaderAnalyticsLoggerProvider);
      // The messenger takes the three cached handlers (LCR, POS and TMN), the feature holder
      // factory and the unscoped reader message logger.
      this.realCardreaderMessengerProvider = RealCardreaderMessenger_Factory.create(provideLcrHandlerProvider, providePosHandlerProvider, provideTmnHandlerProvider, featureHolderFactoryProvider, (javax.inject.Provider) realReaderMessageLoggerProvider, (javax.inject.Provider) posSharedBuyerFeaturesProvider);
      // realCardreaderMessengerProvider is not cached, so each get() on it builds a new messenger.
      // Only this DoubleCheck wrapper yields one shared instance, and the card reader workflow is
      // given the wrapper. Anything that needs the shared messenger must take
      // provideMessengerProvider.
      this.provideMessengerProvider = DoubleCheck.provider(realCardreaderMessengerProvider);
      this.readerEventWorkflowFactoryProvider = ReaderEventWorkflowFactory_Factory.create(stateLoggerFactoryProvider);
      this.provideReportCoreDumpServiceProvider = DoubleCheck.provider(RealCardreaderServiceModule_ProvideReportCoreDumpServiceFactory.create(provideAuthenticatedServiceCreatorProvider));
      this.coreDumpWorkflowFactoryProvider = CoreDumpWorkflowFactory_Factory.create(stateLoggerFactoryProvider, provideReportCoreDumpServiceProvider);
      // This is the last input the card reader workflow waits on. It takes the cached messenger
      // and store, the connection, LCR and readiness factories, and the core dump and reader event
      // factories built above.
      this.cardreaderWorkflowProvider = CardreaderWorkflow_Factory.create(provideDeviceIdProvider, (javax.inject.Provider) realCardreaderConnectionFactoryProvider, lcrFactoryProvider, readerReadinessFactoryProvider, stateLoggerFactoryProvider, provideMessengerProvider, readerEventWorkflowFactoryProvider, coreDumpWorkflowFactoryProvider, (javax.inject.Provider) mobilePaymentsSdkCardreadersEventLoggerProvider, (javax.inject.Provider) RealFirmwareUpdateProgressTracker_Factory.create(), (javax.inject.Provider) realCardreaderStoreProvider, NoOpPciComplianceChecker_PciComplianceChecker_AppScope_BindingModule_8952f12c_ProvidePciComplianceCheckerFactory.create(), provideBooleanFeaturesProvider);
      this.factoryProvider5 = CardreaderWorkflow_Factory_Impl.createFactoryProvider(cardreaderWorkflowProvider);
      // The runner factory takes factoryProvider5, so it must be assigned after the wrapper and
      // before RealCardreaders, which takes the runner factory.
      this.realCardreaderWorkflowRunnerFactoryProvider = RealCardreaderWorkflowRunnerFactory_Factory.create(factoryProvider5);
      this.bleCardreaderSearcherProvider = BleCardreaderSearcher_Factory.create((javax.inject.Provider) realBleCardreaderScannerProvider);
      // Cached and built from the same compatibility checker as the key provider. RealEcrAvailable
      // takes it together with the features and the NFC adapter shim, and RealCardreaders takes
      // RealEcrAvailable.
      this.realHieroglyphKeyProviderRequirementCheckerProvider = DoubleCheck.provider(RealHieroglyphKeyProviderRequirementChecker_Factory.create((javax.inject.Provider) eventStreamAnalyticsProvider, (javax.inject.Provider) realKeyProvisionCompatibilityCheckerProvider));
      this.realEcrAvailableProvider = RealEcrAvailable_Factory.create(provideBooleanFeaturesProvider, (javax.inject.Provider) realNfcAdapterShimProvider, realHieroglyphKeyProviderRequirementCheckerProvider);
      // RealCardreaders is cached and passed directly to the EMV, record and TMN payment
      // factories, the interaction workflow and the real card reader payments. The pairing helper,
      // reader manager, payment workflow and combined card reader payments instead take the
      // environment-dependent wrapper from provideCardReadersProvider. Moving a consumer from one
      // to the other changes which object it receives.
      this.realCardreadersProvider = DoubleCheck.provider(RealCardreaders_Factory.create((javax.inject.Provider) realCardreaderWorkflowRunnerFactoryProvider, CoroutineContextModule_ProvideMainContextFactory.create(), (javax.inject.Provider) realCardreaderStoreProvider, ExternalModule_Companion_ProvidesSupportedReadersFactory.create(), bindRelinkerLoaderProvider, getMsFactoryProvider, (javax.inject.Provider) realBluetoothUtilsProvider, bleCardreaderSearcherProvider, secureSessionRetryRequestsProvider, (javax.inject.Provider) realCardreadersLifecycleListenerProvider, (javax.inject.Provider) realEcrAvailableProvider, (javax.inject.Provider) realUsbCardreaderConnectionListenerProvider));
      // Combines the cached RealCardreaders with the environment and caches the result. It must
      // come after realCardreadersProvider and before the pairing helper, reader manager and
      // payment bindings that take it.
      this.provideCardReadersProvider = DoubleCheck.provider(MobilePaymentsSdkCoreModule_Companion_ProvideCardReadersFactory.create(realCardreadersProvider, provideEnvironmentProvider));
      this.provideLocationServiceProvider = DoubleCheck.provider(LocationServiceModule_ProvideLocationServiceFactory.create(provideRetrofitConnectOAuthServiceCreatorProvider));
      this.pairingHelperProvider = PairingHelper_Factory.create(mobilePaymentsSdkAnalyticsProvider, provideCardReadersProvider, provideLocationServiceProvider);
      // Cached. It takes the wrapped card readers and the pairing helper rather than
      // RealCardreaders directly.
      this.realReaderManagerProvider = DoubleCheck.provider(RealReaderManager_Factory.create((javax.inject.Provider) realAuthorizationManagerProvider, uiThreadHandlerProvider, (javax.inject.Provider) androidPermissionCheckerProvider, RealAndroidVersionProvider_AndroidVersionProvider_AppScope_BindingModule_3bdf5819_ProvideAndroidVersionProviderFactory.create(), mobilePaymentsSdkAnalyticsProvider, provideResourcesProvider, provideCardReadersProvider, pairingHelperProvider, Rx2SchedulerModule_ProvideMainSchedulerFactory.create(), btPermissionHolderProvider, applicationProvider));
      this.cardreaderEmvPaymentWorkflowFactoryProvider = CardreaderEmvPaymentWorkflowFactory_Factory.create((javax.inject.Provider) realCardreadersProvider, stateLoggerFactoryProvider, (javax.inject.Provider) realCardreaderAnalyticsLoggerProvider);
      this.cardreaderRecordWorkflowFactoryProvider = CardreaderRecordWorkflowFactory_Factory.create((javax.inject.Provider) realCardreadersProvider, stateLoggerFactoryProvider, (javax.inject.Provider) realCardreaderAnalyticsLoggerProvider);
      // Cached, so a single enforcer is tied to the audio handler thread. The brand audio player
      // takes it together with the serial audio executor. The player and TmnAudioPlayer are not
      // cached.
      this.provideAudioThreadEnforcerProvider = DoubleCheck.provider(MobilePaymentsSdkSonicBrandingModule_Companion_ProvideAudioThreadEnforcerFactory.create(provideAudioHandlerThreadProvider));
      this.brandAudioSettingsControllerProvider = BrandAudioSettingsController_Factory.create(provideAudioManagerProvider, RealPosBrandAudioVolumeAdjustment_BrandAudioVolumeAdjustment_AppScope_BindingModule_a7c58830_ProvideBrandAudioVolumeAdjustmentFactory.create());
      this.realBrandAudioPlayerProvider = RealBrandAudioPlayer_Factory.create(applicationProvider, provideSerialAudioThreadExecutorProvider, provideAudioThreadEnforcerProvider, brandAudioSettingsControllerProvider, MediaPlayerFactory_Factory.create());
      this.tmnAudioPlayerProvider = TmnAudioPlayer_Factory.create(realBrandAudioPlayerProvider);
      // There are three parallel Felica chains, for short, medium and long timeouts. Each derives
      // its own OkHttpClient from the shared authenticated client, then builds a Retrofit, a
      // ServiceCreator and a Felica service from it. Every step is cached. All three share the
      // server, the IO and main schedulers, the main context, the Wire Gson and the
      // session-expired handler. Only the client differs between them.
      this.provideFelicaShortTimeoutServiceOkHttpClientProvider = DoubleCheck.provider(HttpModule_Companion_ProvideFelicaShortTimeoutServiceOkHttpClientFactory.create(provideAuthenticatedOkHttpClientProvider));
      this.provideFelicaShortTimeoutAuthenticatedRetrofitProvider = DoubleCheck.provider(RetrofitModule_ProvideFelicaShortTimeoutAuthenticatedRetrofitFactory.create(provideServerProvider, provideFelicaShortTimeoutServiceOkHttpClientProvider, Rx2SchedulerModule_ProvideIoSchedulerFactory.create(), Rx2SchedulerModule_ProvideMainSchedulerFactory.create(), CoroutineContextModule_ProvideMainContextFactory.create(), GsonModule_ProvideWireGsonFactory.create(), (javax.inject.Provider) mobilePaymentsSdkSessionExpiredHandlerProvider));
      this.provideFelicaShortTimeoutAuthenticatedServiceCreatorProvider = DoubleCheck.provider(RetrofitModule_ProvideFelicaShortTimeoutAuthenticatedServiceCreatorFactory.create(provideFelicaShortTimeoutAuthenticatedRetrofitProvider));
      // The short-timeout chain ends in provideFelicaServiceProvider. The TMN payment factory and
      // the payment workflow both take the three services in short, medium, long order.
      this.provideFelicaServiceProvider = DoubleCheck.provider(FelicaServiceReleaseModule_ProvideFelicaServiceFactory.create(provideFelicaShortTimeoutAuthenticatedServiceCreatorProvider));
      this.provideFelicaMediumTimeoutServiceOkHttpClientProvider = DoubleCheck.provider(HttpModule_Companion_ProvideFelicaMediumTimeoutServiceOkHttpClientFactory.create(provideAuthenticatedOkHttpClientProvider));
      this.provideFelicaMediumTimeoutAuthenticatedRetrofitProvider = DoubleCheck.provider(RetrofitModule_ProvideFelicaMediumTimeoutAuthenticatedRetrofitFactory.create(provideServerProvider, provideFelicaMediumTimeoutServiceOkHttpClientProvider, Rx2SchedulerModule_ProvideIoSchedulerFactory.create(), Rx2SchedulerModule_ProvideMainSchedulerFactory.create(), CoroutineContextModule_ProvideMainContextFactory.create(), GsonModule_ProvideWireGsonFactory.create(), (javax.inject.Provider) mobilePaymentsSdkSessionExpiredHandlerProvider));
      this.provideFelicaMediumTimeoutAuthenticatedServiceCreatorProvider = DoubleCheck.provider(RetrofitModule_ProvideFelicaMediumTimeoutAuthenticatedServiceCreatorFactory.create(provideFelicaMediumTimeoutAuthenticatedRetrofitProvider));
      this.provideFelicaMediumTimeoutServiceProvider = DoubleCheck.provider(FelicaServiceReleaseModule_ProvideFelicaMediumTimeoutServiceFactory.create(provideFelicaMediumTimeoutAuthenticatedServiceCreatorProvider));
      this.provideFelicaLongTimeoutServiceOkHttpClientProvider = DoubleCheck.provider(HttpModule_Companion_ProvideFelicaLongTimeoutServiceOkHttpClientFactory.create(provideAuthenticatedOkHttpClientProvider));
      this.provideFelicaLongTimeoutAuthenticatedRetrofitProvider = DoubleCheck.provider(RetrofitModule_ProvideFelicaLongTimeoutAuthenticatedRetrofitFactory.create(provideServerProvider, provideFelicaLongTimeoutServiceOkHttpClientProvider, Rx2SchedulerModule_ProvideIoSchedulerFactory.create(), Rx2SchedulerModule_ProvideMainSchedulerFactory.create(), CoroutineContextModule_ProvideMainContextFactory.create(), GsonModule_ProvideWireGsonFactory.create(), (javax.inject.Provider) mobilePaymentsSdkSessionExpiredHandlerProvider));
      this.provideFelicaLongTimeoutAuthenticatedServiceCreatorProvider = DoubleCheck.provider(RetrofitModule_ProvideFelicaLongTimeoutAuthenticatedServiceCreatorFactory.create(provideFelicaLongTimeoutAuthenticatedRetrofitProvider));
      this.provideFelicaLongTimeoutServiceProvider = DoubleCheck.provider(FelicaServiceReleaseModule_ProvideFelicaLongTimeoutServiceFactory.create(provideFelicaLongTimeoutAuthenticatedServiceCreatorProvider));
      this.noOpMiryoWorkerDelayerProvider = DoubleCheck.provider(NoOpMiryoWorkerDelayer_Factory.create());
      this.realEmoneyAnalyticsLoggerProvider = RealEmoneyAnalyticsLogger_Factory.create((javax.inject.Provider) eventStreamAnalyticsProvider);
      // Takes RealCardreaders directly, along with the three Felica services and unscoped
      // TmnTransactionIdGenerator and NoopTmnTimings factories. The payment workflow receives the
      // same kinds of bindings through separate create() calls. Those are unscoped, so the two do
      // not share instances from them.
      this.cardreaderTmnPaymentWorkflowFactoryProvider = CardreaderTmnPaymentWorkflowFactory_Factory.create((javax.inject.Provider) realCardreadersProvider, stateLoggerFactoryProvider, tmnAudioPlayerProvider, provideFelicaServiceProvider, provideFelicaMediumTimeoutServiceProvider, provideFelicaLongTimeoutServiceProvider, (javax.inject.Provider) NoopTmnTimings_Factory.create(), provideBooleanFeaturesProvider, (javax.inject.Provider) noOpMiryoWorkerDelayerProvider, TmnTransactionIdGenerator_Factory.create(), (javax.inject.Provider) realEmoneyAnalyticsLoggerProvider);
      // Cached, so the interaction workflow and the payment workflow see the same
      // V2InPaymentState.
      this.v2InPaymentStateProvider = DoubleCheck.provider(V2InPaymentState_Factory.create());
      // Unscoped. The real card reader payments and the payment workflow each get their own
      // InteractionWorkflow from it. Both still share the cached V2InPaymentState.
      this.interactionWorkflowProvider = InteractionWorkflow_Factory.create(cardreaderEmvPaymentWorkflowFactoryProvider, cardreaderRecordWorkflowFactoryProvider, cardreaderTmnPaymentWorkflowFactoryProvider, (javax.inject.Provider) realCardreadersProvider, v2InPaymentStateProvider, stateLoggerFactoryProvider);
      this.provideRealCardreaderPaymentsProvider = DoubleCheck.provider(MobilePaymentsSdkCoreModule_Companion_ProvideRealCardreaderPaymentsFactory.create((javax.inject.Provider) realCardreadersProvider, interactionWorkflowProvider, (javax.inject.Provider) MagSwipeFailureFilter_NeverFilterMagSwipeFailures_Factory.create(), CoroutineContextModule_ProvideMainContextFactory.create(), Rx2SchedulerModule_ProvideComputationSchedulerFactory.create(), swipeBusProvider));
      this.providePaymentworkflowProvider = DoubleCheck.provider(MobilePaymentsSdkCoreModule_Companion_ProvidePaymentworkflowFactory.create(interactionWorkflowProvider, provideCardReadersProvider, provideEnvironmentProvider, stateLoggerFactoryProvider, v2InPaymentStateProvider, tmnAudioPlayerProvider, provideFelicaServiceProvider, provideFelicaMediumTimeoutServiceProvider, provideFelicaLongTimeoutServiceProvider, (javax.inject.Provider) NoopTmnTimings_Factory.create(), provideBooleanFeaturesProvider, (javax.inject.Provider) noOpMiryoWorkerDelayerProvider, TmnTransactionIdGenerator_Factory.create(), (javax.inject.Provider) realEmoneyAnalyticsLoggerProvider, (javax.inject.Provider) realCardreaderAnalyticsLoggerProvider));
      // Combines the cached real card reader payments and payment workflow with the wrapped card
      // readers and the environment. It must follow both of them. It is given the same
      // NeverFilterMagSwipeFailures binding as the real card reader payments.
      this.provideCardreaderPaymentsProvider = DoubleCheck.provider(MobilePaymentsSdkCoreModule_Companion_ProvideCardreaderPaymentsFactory.create(provideRealCardreaderPaymentsProvider, provideCardReadersProvider, providePaymentworkflowProvider, (javax.inject.Provider) MagSwipeFailureFilter_NeverFilterMagSwipeFailures_Factory.create(), CoroutineContextModule_ProvideMainContextFactory.create(), Rx2SchedulerModule_ProvideComputationSchedulerFactory.create(), provideEnvironmentProvider));
      this.provideAppDelegateLocatorProvider = DoubleCheck.provider(MobilePaymentsSdkCoreModule_Companion_ProvideAppDelegateLocatorFactory.create());
      // Not cached, unlike the merchant feature flag below, so each get() builds a new settings
      // object from the features provider.
      this.provideCardreaderStoreAndForwardSettingsProvider = MobilePaymentsSdkAuthorizationModule_ProvideCardreaderStoreAndForwardSettingsFactory.create(provideBooleanFeaturesProvider);
      // Cached, so the value built from the authentication holder on the first get() is reused
      // afterwards.
      this.provideMerchantFeatureFlagProvider = DoubleCheck.provider(MobilePaymentsSdkAuthorizationModule_ProvideMerchantFeatureFlagFactory.create(mobilePaymentsSdkAuthenticationHolderProvider));
      // The driver, database and storage are each cached, so the app holds one SQLite driver and
      // one offline payments database. The storage also takes the connect version, the product
      // version code, the IO context and the date-time format.
      this.offlinePaymentsSqliteDriverProvider = DoubleCheck.provider(OfflinePaymentsSqliteDriver_Factory.create(applicationProvider));
      this.realOfflinePaymentsDatabaseProvider = DoubleCheck.provider(RealOfflinePaymentsDatabase_Factory.create(offlinePaymentsSqliteDriverProvider));
      this.realOfflineStorageProvider = DoubleCheck.provider(RealOfflineStorage_Factory.create(realOfflinePaymentsDatabaseProvider, ConnectVersionModule_ProvideConnectVersionFactory.create(), MobilePaymentsSdkCoreModule_Companion_ProvideProductVersionCodeFactory.create(), (javax.inject.Provider) mobilePaymentsSdkAuthenticationHolderProvider, CoroutineContextModule_ProvideIoContextFactory.create(), provideDateTimeFormatProvider, mobilePaymentsSdkAnalyticsProvider));
    }
  }
}

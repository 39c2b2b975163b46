package com.squareup.sdk.mobilepayments;

import android.app.Application;
import android.bluetooth.BluetoothManager;

import androidx.work.WorkerFactory;
import com.squareup.analytics.EventStreamAnalytics;
import com.squareup.android.util.RealPosBuild;
import com.squareup.backgroundworker.RealWorkManagerProvider;
import com.squareup.backgroundworker.WorkerFactoryPopulator;
import com.squareup.brandaudio.RealSinglePlayBrandAudioPlayer;
import com.squareup.btscan.BluetoothModule_Companion_ProvidesBluetoothManagerFactory;
import com.squareup.btscan.BluetoothStatusReceiver;
import com.squareup.btscan.BluetoothStreamLogger;
import com.squareup.btscan.RealBluetoothEventsStream;
import com.squareup.cardreader.RealRemoteCardreaderMessenger;
import com.squareup.cardreader.SecureSessionRevocationState;
import com.squareup.cardreader.usb.RealUsbHidStateMachineFactory;
import com.squareup.cardreaders.NfcReaderModeEnabler;
import com.squareup.cardreaders.RealCardreadersLifecycleListener;
import com.squareup.cardreaders.RealFirmwareUpdateWorkflowFactory;
import com.squareup.cardreaders.RealNfcTagDetector;
import com.squareup.cardreaders.RealStoreAndForwardSecureSessionWorkflow_Factory;
import com.squareup.cardreaders.RealTcpConnectorFactory;
import com.squareup.cardreaders.RealUsbCardreaderConnectionListener;
import com.squareup.cardreaders.SecureSessionKeystoreFactory;
import com.squareup.cardreaders.SecureSessionReadinessWorkflow_Factory;
import com.squareup.cardreaders.SecureSessionRetryRequests;
import com.squareup.cardreaders.SecureSessionRevocationWorkflow_Factory;
import com.squareup.cardreaders.SecureSessionWorkflowFactory;
import com.squareup.cardreaders.StateLoggerFactory;
import com.squareup.cardreaders.TagCommunicationTeardownRunner;
import com.squareup.cardreaders.TagCommunication_Factory;
import com.squareup.cardreaders.TcpBackendWorkflowFactory;
import com.squareup.cardreaders.logging.RealReaderMessageLogger;
import com.squareup.cdphelper.CdpAnalyticsFactoryFeatureSync;
import com.squareup.cdx.payment.V2InPaymentState;
import com.squareup.cdx.tmn.TmnAudioPlayer;
import com.squareup.common.persistence.RealSqliteFileDriver;
import com.squareup.common.persistence.RealSqliteInMemoryDriver;
import com.squareup.connectivity.RealConnectivityMonitor;
import com.squareup.crash.CrashReporter;
import com.squareup.crash.CrashUserIdentifierRelay;
import com.squareup.cryptoattestation.compatibilitycheck.RealKeyProvisionCompatibilityChecker;
import com.squareup.cryptoattestation.compatibilitycheck.featureflags.UseCachedCompatibilityReportFeatureFlag;
import com.squareup.drmid.WidevineDrmId;
import com.squareup.featureflags.FeatureFlag;
import com.squareup.featureflags.RealFeatureFlagsClient;
import com.squareup.featureflags.analytics.FeatureFlagsTimeModule;
import com.squareup.featureflags.backgroundrefresh.BackgroundRefreshCanceler;
import com.squareup.featureflags.bootstrap.FeatureFlagsEarlyBootstrapInAppScope;
import com.squareup.featureflags.bootstrap.FeatureFlagsEarlyBootstrapper;
import com.squareup.featureflags.database.SqlFeatureFlagsPersistence;
import com.squareup.featureflags.network.RealLatestFeatureFlagsLoader;
import com.squareup.featureflags.network.RealLatestFlagsLoadScheduler;
import com.squareup.featureflags.prebootstrapflags.SharedPrefsBackedPreBootstrapFlagValueProvider;
import com.squareup.http.AuthInterceptor;
import com.squareup.http.interceptor.RealSquareHeaders;
import com.squareup.http.interceptor.RegisterHttpInterceptor;
import com.squareup.http.useragent.UserAgentProvider;
import com.squareup.location.ValidatedLocationCacheProvider;
import com.squareup.log.AppStartCrashLogger;
import com.squareup.log.LastScreenLogger;
import com.squareup.log.LogModule_Companion_CrashUserIdentifierRelayFactory;
import com.squareup.log.touch.ActivityTouchEventsInterceptor;
import com.squareup.logdriver.featureflags.RealLogdriverFeatureFlagsProvider;
import com.squareup.logging.WarningRemoteLogger;
import com.squareup.mortar.AppServiceProvider;
import com.squareup.nfcutils.NfcStateReceiver;
import com.squareup.nfcutils.RealNfcAdapterShim;
import com.squareup.perf.PerfModule_Companion_ProvideAppStartFactory;
import com.squareup.perf.SendAppStartToAnalytics;
import com.squareup.pinpad.dialog.RealPinPadWorkflow;
import com.squareup.pinpad.dialog.StarGroupMessagePresenter;
import com.squareup.posencryption.HieroglyphKeyEncryptorModule;
import com.squareup.posencryption.HieroglyphKeyProviderModule;
import com.squareup.posencryption.RealHieroglyphKeyProvider;
import com.squareup.posencryption.RealHieroglyphKeyProviderRequirementChecker;
import com.squareup.posencryption.RealHieroglyphKeyWorkflow;
import com.squareup.qrcodegenerator.RealQrCodeGenerator;
import com.squareup.sdk.mobilepayments.authorization.RealAuthorizationManager;
import com.squareup.sdk.mobilepayments.authorization.RealClockSkewDetector;
import com.squareup.sdk.mobilepayments.authorization.RealMobilePaymentsSdkAuthenticator;
import com.squareup.sdk.mobilepayments.cardreader.RealReaderManager;
import com.squareup.sdk.mobilepayments.marketui.RealSdkViewEnvironmentBuilder;
import com.squareup.sdk.mobilepayments.payment.manager.MobilePaymentsSdkPaymentModule;
import com.squareup.sdk.mobilepayments.payment.manager.RealOfflinePaymentQueue;
import com.squareup.sdk.mobilepayments.payment.manager.RealPaymentManager;
import com.squareup.sdk.mobilepayments.payment.offline.RealNetworkAndSystemHealthMonitor;
import com.squareup.sdk.mobilepayments.payment.offline.RealOfflinePaymentsDatabase;
import com.squareup.sdk.mobilepayments.payment.offline.RealOfflineStorage;
import com.squareup.sdk.mobilepayments.payment.offline.RealUploadCoordinator;
import com.squareup.sdk.mobilepayments.services.payment.WireJsonSerializer;
import com.squareup.sdk.mobilepayments.settings.RealSettingsManager;
import com.squareup.sdk.mobilepayments.settings.RealSettingsWorkflow;
import com.squareup.sdk.mobilepayments.settings.RealSettingsWorkflowRunner;
import com.squareup.sdk.mobilepayments.settings.SettingsActivityController;
import com.squareup.sdk.mobilepayments.shared.android.MessagePoster;
import com.squareup.services.payment.SimplePaymentService;
import com.squareup.services.refund.SimpleRefundService;
import com.squareup.sonicbranding.RealSonicBrandingAudioPlayer;
import com.squareup.sonicbranding.SonicBrandingAudioPlayerAnalytics;
import com.squareup.squarewave.library.RealSquarewaveLibraryFactory;
import com.squareup.time.TimeInfoChangedMonitor;
import com.squareup.usb.RealUsbDiscoverer;
import com.squareup.usb.RealUsbManager;
import com.squareup.usb.UsbAttachedActivityEnabler;
import com.squareup.util.ForegroundActivityProvider;
import com.squareup.utilities.ui.RealDevice;
import com.squareup.wavpool.swipe.RealVolumeControl;
import com.squareup.wavpool.swipe.SwipeBus;
import dagger.internal.Provider;
import dagger.internal.SetBuilder;
import java.util.Set;

import mortar.Scoped;

import okhttp3.Interceptor;

public final class DaggerMobilePaymentsSdkComponent {

  /**
   * Concrete component holding one provider field per binding. The four constructor values are
   * kept as final fields, and everything else is reached through the providers set up by the
   * initializers.
   */
  private static final class MobilePaymentsSdkComponentImpl implements MobilePaymentsSdkComponent {
    private final Application application;

    private final AppServiceProvider appServiceProvider;

    private final String applicationId;

    /**
     * Supplied at construction and passed straight through to the crash-user relay wrapper.
     */
    private final CrashReporter crashReporter;

    /**
     * Self-reference kept as a field so code wired during initialization can reach this instance
     * through a named field.
     */
    private final MobilePaymentsSdkComponentImpl mobilePaymentsSdkComponentImpl = this;

    private Provider<UseCachedCompatibilityReportFeatureFlag> useCachedCompatibilityReportFeatureFlagProvider;

    private Provider<RealSqliteInMemoryDriver> realSqliteInMemoryDriverProvider;

    private Provider<SqlFeatureFlagsPersistence> sqlFeatureFlagsPersistenceProvider;

    private Provider<String> registerVersionNameProvider;

    private Provider<String> sessionIdProvider;

    private Provider<CdpAnalyticsFactoryFeatureSync> cdpAnalyticsFactoryFeatureSyncProvider;

    private Provider<TmnAudioPlayer> tmnAudioPlayerProvider;

    private Provider<RealPosBuild> realPosBuildProvider;

    private Provider<UserAgentProvider> userAgentProvider;

    private Provider<WidevineDrmId> widevineDrmIdProvider;

    private Provider<V2InPaymentState> v2InPaymentStateProvider;

    private Provider<RealSquareHeaders> realSquareHeadersProvider;

    private Provider<EventStreamAnalytics> eventStreamAnalyticsProvider;

    private Provider<RealSonicBrandingAudioPlayer> realSonicBrandingAudioPlayerProvider;

    private Provider<SonicBrandingAudioPlayerAnalytics> sonicBrandingAudioPlayerAnalyticsProvider;

    private Provider<RealSinglePlayBrandAudioPlayer> realSinglePlayBrandAudioPlayerProvider;

    private Provider<SwipeBus> swipeBusProvider;

    private Provider<RealVolumeControl> realVolumeControlProvider;

    private Provider<RealSqliteFileDriver> realSqliteFileDriverProvider;

    private Provider<ForegroundActivityProvider> provideForegroundActivityListenerProvider;

    private Provider<ActivityTouchEventsInterceptor> activityTouchEventsInterceptorProvider;

    private Provider<TimeInfoChangedMonitor> timeInfoChangedMonitorProvider;

    private Provider<RealConnectivityMonitor> realConnectivityMonitorProvider;

    private Provider<CrashUserIdentifierRelay> crashUserIdentifierRelayProvider;

    private Provider<WarningRemoteLogger> warningRemoteLoggerProvider;

    private Provider<SimplePaymentService> simplePaymentServiceProvider;

    private Provider<RealOfflinePaymentQueue> realOfflinePaymentQueueProvider;

    private Provider<RealKeyProvisionCompatibilityChecker> realKeyProvisionCompatibilityCheckerProvider;

    private Provider<WireJsonSerializer> wireJsonSerializerProvider;

    private Provider<RealOfflinePaymentsDatabase> realOfflinePaymentsDatabaseProvider;

    private Provider<RealHieroglyphKeyProviderRequirementChecker> realHieroglyphKeyProviderRequirementCheckerProvider;

    private Provider<RealClockSkewDetector> realClockSkewDetectorProvider;

    private Provider<RealSquarewaveLibraryFactory> realSquarewaveLibraryFactoryProvider;

    private Provider<TcpBackendWorkflowFactory> tcpBackendWorkflowFactoryProvider;

    private Provider<RealTcpConnectorFactory> realTcpConnectorFactoryProvider;

    private Provider<MessagePoster> uiThreadHandlerProvider;

    private Provider<RealFirmwareUpdateWorkflowFactory> realFirmwareUpdateWorkflowFactoryProvider;

    private Provider speleoIdGeneratorProvider;

    private Provider<StateLoggerFactory> stateLoggerFactoryProvider;

    private RealStoreAndForwardSecureSessionWorkflow_Factory realStoreAndForwardSecureSessionWorkflowProvider;

    private Provider<RealReaderMessageLogger> realReaderMessageLoggerProvider;

    private Provider<RealUsbHidStateMachineFactory> realUsbHidStateMachineFactoryProvider;

    private Provider<RealNfcAdapterShim> realNfcAdapterShimProvider;

    private Provider<RealNfcTagDetector> realNfcTagDetectorProvider;

    private SecureSessionRevocationWorkflow_Factory secureSessionRevocationWorkflowProvider;

    private Provider<RegisterHttpInterceptor> registerHttpInterceptorProvider;

    /**
     * Multibound set of OkHttp interceptors. Its contents depend on which bindings were wired into
     * it, not on this field.
     */
    private Provider<Set<Interceptor>> setOfInterceptorProvider;

    private Provider<RealHieroglyphKeyWorkflow> realHieroglyphKeyWorkflowProvider;

    private SecureSessionReadinessWorkflow_Factory secureSessionReadinessWorkflowProvider;

    private Provider<TagCommunicationTeardownRunner> tagCommunicationTeardownRunnerProvider;

    private Provider<RealRemoteCardreaderMessenger> realRemoteCardreaderMessengerProvider;

    private TagCommunication_Factory tagCommunicationProvider;

    private Provider<BackgroundRefreshCanceler> backgroundRefreshCancelerProvider;

    private Provider telephonyProvider;

    private Provider<RealLatestFeatureFlagsLoader> realLatestFeatureFlagsLoaderProvider;

    private Provider<SettingsActivityController> settingsActivityControllerProvider;

    private Provider<RealNetworkAndSystemHealthMonitor> realNetworkAndSystemHealthMonitorProvider;

    private Provider<RealUploadCoordinator> realUploadCoordinatorProvider;

    private Provider<RealOfflineStorage> realOfflineStorageProvider;

    private Provider<ValidatedLocationCacheProvider> validatedLocationCacheProvider;

    private Provider<SecureSessionWorkflowFactory> secureSessionWorkflowFactoryProvider;

    private Provider<RealPaymentManager> realPaymentManagerProvider;

    private Provider<RealHieroglyphKeyProvider> realHieroglyphKeyProvider;

    private Provider<UsbAttachedActivityEnabler> usbAttachedActivityEnablerProvider;

    private Provider<RealCardreadersLifecycleListener> realCardreadersLifecycleListenerProvider;

    private Provider<RealUsbCardreaderConnectionListener> realUsbCardreaderConnectionListenerProvider;

    private Provider<RealMobilePaymentsSdkAuthenticator> realMobilePaymentsSdkAuthenticatorProvider;

    private Provider<SecureSessionKeystoreFactory> secureSessionKeystoreFactoryProvider;

    private Provider<SimpleRefundService> simpleRefundServiceProvider;

    private Provider<RealAuthorizationManager> realAuthorizationManagerProvider;

    private Provider<RealReaderManager> realReaderManagerProvider;

    private Provider<RealQrCodeGenerator> realQrCodeGeneratorProvider;

    private Provider<StarGroupMessagePresenter> starGroupMessagePresenterProvider;

    private Provider<RealPinPadWorkflow> realPinPadWorkflowProvider;

    private Provider<RealSdkViewEnvironmentBuilder> realSdkViewEnvironmentBuilderProvider;

    private Provider<RealSettingsManager> realSettingsManagerProvider;

    private Provider<BluetoothStatusReceiver> bluetoothStatusReceiverProvider;

    private Provider<RealBluetoothEventsStream> realBluetoothEventsStreamProvider;

    private Provider<SendAppStartToAnalytics> sendAppStartToAnalyticsProvider;

    private Provider<RealSettingsWorkflow> realSettingsWorkflowProvider;

    private Provider<RealUsbManager> realUsbManagerProvider;

    private Provider<SecureSessionRevocationState> secureSessionRevocationStateProvider;

    private Provider<RealFeatureFlagsClient> realFeatureFlagsClientProvider;

    private Provider<LastScreenLogger> lastScreenLoggerProvider;

    private Provider<NfcReaderModeEnabler> nfcReaderModeEnablerProvider;

    private Provider<NfcStateReceiver> nfcStateReceiverProvider;

    private Provider<RealSettingsWorkflowRunner> realSettingsWorkflowRunnerProvider;

    private Provider<RealDevice> realDeviceProvider;

    private Provider<RealLogdriverFeatureFlagsProvider> realLogdriverFeatureFlagsProvider;

    private Provider<RealUsbDiscoverer> realUsbDiscovererProvider;

    private Provider<SecureSessionRetryRequests> secureSessionRetryRequestsProvider;

    /**
     * Multibound set of AuthInterceptor entries, kept separate from the general interceptor set.
     */
    private Provider<Set<AuthInterceptor>> setOfAuthInterceptorProvider;

    private Provider<WorkerFactoryPopulator> workerFactoryPopulatorProvider;

    private Provider<RealWorkManagerProvider> realWorkManagerProvider;

    /**
     * Multibound set of FeatureFlag entries. Adding a flag means adding it to the set's wiring,
     * not to this field.
     */
    private Provider<Set<FeatureFlag>> setOfFeatureFlagProvider;

    /**
     * Multibound set of WorkManager WorkerFactory entries.
     */
    private Provider<Set<WorkerFactory>> setOfWorkerFactoryProvider;

    private Provider<RealLatestFlagsLoadScheduler> realLatestFlagsLoadSchedulerProvider;

    /**
     * Multibound set of components that take part in early feature-flag bootstrap within app
     * scope.
     */
    private Provider<Set<FeatureFlagsEarlyBootstrapInAppScope>> setOfFeatureFlagsEarlyBootstrapInAppScopeProvider;

    private Provider<SharedPrefsBackedPreBootstrapFlagValueProvider> sharedPrefsBackedPreBootstrapFlagValueProvider;

    private Provider<FeatureFlagsEarlyBootstrapper> featureFlagsEarlyBootstrapperProvider;

    /**
     * The four final fields are assigned before any initializer runs, so anything those
     * initializers read from the fields is already set. The provider fields are not final and
     * start out null. They must all be wired before scopedManagerSetOfScoped or
     * forScopeSetOfScoped is called, or those methods dereference null.
     */
    private MobilePaymentsSdkComponentImpl(HieroglyphKeyEncryptorModule hieroglyphKeyEncryptorModuleParam, HieroglyphKeyProviderModule hieroglyphKeyProviderModuleParam, FeatureFlagsTimeModule featureFlagsTimeModuleParam, MobilePaymentsSdkPaymentModule mobilePaymentsSdkPaymentModuleParam, Application applicationParam, String applicationIdParam, CrashReporter crashReporterParam, AppServiceProvider appServiceProviderParam) {
      this.appServiceProvider = appServiceProviderParam;
      this.crashReporter = crashReporterParam;
      this.application = applicationParam;
      this.applicationId = applicationIdParam;
      // Provider wiring is split across several initializer methods.
      initialize(hieroglyphKeyEncryptorModuleParam, hieroglyphKeyProviderModuleParam, featureFlagsTimeModuleParam, mobilePaymentsSdkPaymentModuleParam, applicationParam, applicationIdParam, crashReporterParam, appServiceProviderParam);
      // The initializers run strictly in this order and all take the same constructor arguments.
      // Keep them sequential when moving wiring between them.
      initialize2(hieroglyphKeyEncryptorModuleParam, hieroglyphKeyProviderModuleParam, featureFlagsTimeModuleParam, mobilePaymentsSdkPaymentModuleParam, applicationParam, applicationIdParam, crashReporterParam, appServiceProviderParam);
      initialize3(hieroglyphKeyEncryptorModuleParam, hieroglyphKeyProviderModuleParam, featureFlagsTimeModuleParam, mobilePaymentsSdkPaymentModuleParam, applicationParam, applicationIdParam, crashReporterParam, appServiceProviderParam);
      initialize4(hieroglyphKeyEncryptorModuleParam, hieroglyphKeyProviderModuleParam, featureFlagsTimeModuleParam, mobilePaymentsSdkPaymentModuleParam, applicationParam, applicationIdParam, crashReporterParam, appServiceProviderParam);
    }

    /**
     * Builds the set of three managers: authorization, payment and settings. get() is called again
     * on every call, so the set holds whatever the providers return at that moment. The capacity
     * of 3 matches the three adds; update it with the list.
     */
    private Set<Scoped> scopedManagerSetOfScoped() {
      return SetBuilder.<Scoped>newSetBuilder(3).add(realAuthorizationManagerProvider.get()).add(realPaymentManagerProvider.get()).add(realSettingsManagerProvider.get()).build();
    }

    /**
     * Adapts the foreground activity provider into a Scoped so it can join the app-scope set.
     */
    private Scoped bindForegroundActivityListenerScoped() {
      return MobilePaymentsSdkCoreModule_Companion_BindForegroundActivityListenerScopedFactory.bindForegroundActivityListenerScoped(provideForegroundActivityListenerProvider.get());
    }

    /**
     * Pairs the relay from its provider with the CrashReporter passed to the constructor. That
     * constructor value must be set before this is called.
     */
    private Scoped crashUserIdentifierRelay() {
      return LogModule_Companion_CrashUserIdentifierRelayFactory.crashUserIdentifierRelay(crashUserIdentifierRelayProvider.get(), crashReporter);
    }

    /**
     * Looked up from the application each time; the result is not stored in a field.
     */
    private BluetoothManager bluetoothManager() {
      return BluetoothModule_Companion_ProvidesBluetoothManagerFactory.providesBluetoothManager(application);
    }

    /**
     * A new BluetoothStreamLogger is built on every call; nothing here caches it. Two calls to
     * forScopeSetOfScoped therefore give two distinct logger instances. Its receiver and analytics
     * come from providers, and its BluetoothManager is looked up fresh from the application.
     */
    private BluetoothStreamLogger bluetoothStreamLogger() {
      return new BluetoothStreamLogger(bluetoothStatusReceiverProvider.get(), eventStreamAnalyticsProvider.get(), bluetoothManager());
    }

    // Services that are entered into the app scope.
    private Set<Scoped> forScopeSetOfScoped() {
      // Each get() here runs every time this method is called. The bluetooth status receiver goes
      // in twice: once directly and once inside the stream logger built beside it. Because the
      // result is a Set, entries that are equal collapse into one. Only 29 single entries and one
      // addAll are listed, so changing the capacity hint of 30 does not change the contents.
      return SetBuilder.<Scoped>newSetBuilder(30).add(bindForegroundActivityListenerScoped()).add(crashUserIdentifierRelay()).addAll(MobilePaymentsSdkEnvironmentModule_ProvideEmptyAppScopedSetFactory.provideEmptyAppScopedSet()).add(realCardreadersLifecycleListenerProvider.get()).add(realUsbCardreaderConnectionListenerProvider.get()).add(cdpAnalyticsFactoryFeatureSyncProvider.get()).add(realConnectivityMonitorProvider.get()).add(sendAppStartToAnalyticsProvider.get()).add(realDeviceProvider.get()).add(realClockSkewDetectorProvider.get()).add(realOfflinePaymentQueueProvider.get()).add(realNetworkAndSystemHealthMonitorProvider.get()).add(realOfflineStorageProvider.get()).add(realUploadCoordinatorProvider.get()).add(nfcStateReceiverProvider.get()).add(realBluetoothEventsStreamProvider.get()).add(bluetoothStatusReceiverProvider.get()).add(bluetoothStreamLogger()).add(nfcReaderModeEnablerProvider.get()).add(tagCommunicationTeardownRunnerProvider.get()).add(usbAttachedActivityEnablerProvider.get()).add(workerFactoryPopulatorProvider.get()).add(realFeatureFlagsClientProvider.get()).add(backgroundRefreshCancelerProvider.get()).add(featureFlagsEarlyBootstrapperProvider.get()).add(sharedPrefsBackedPreBootstrapFlagValueProvider.get()).add(realKeyProvisionCompatibilityCheckerProvider.get()).add(timeInfoChangedMonitorProvider.get()).add(activityTouchEventsInterceptorProvider.get()).add(lastScreenLoggerProvider.get()).build();
    }

    /**
     * Builds a new AppStartCrashLogger on every call, from a freshly created app-start factory.
     */
    private AppStartCrashLogger appStartCrashLogger() {
      return new AppStartCrashLogger(PerfModule_Companion_ProvideAppStartFactory.create());
    }
  }
}

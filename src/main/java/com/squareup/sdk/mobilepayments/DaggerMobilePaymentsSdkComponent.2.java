package com.squareup.sdk.mobilepayments;

import android.bluetooth.BluetoothManager;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.squareup.accessibility.RealAccessibilityScrubberSetup;
import com.squareup.analytics.HideEs1;
import com.squareup.analytics.HideEs2;
import com.squareup.android.activity.RealAndroidConfigurationChangeMonitor;
import com.squareup.api.ServiceCreator;
import com.squareup.backgroundworker.RealBackgroundWorkManager;
import com.squareup.backgroundworker.RealDelegatingBackgroundWorkerFactory;
import com.squareup.brandaudio.PaymentSoundSettings;
import com.squareup.brandaudio.RealBrandAudioPlayer;
import com.squareup.brandaudio.RealBrandAudioVolume;
import com.squareup.btscan.RealBleCardreaderScanner;
import com.squareup.btscan.RealBluetoothEventsStream;
import com.squareup.btscan.RealBluetoothUtils;
import com.squareup.cardreader.CardreaderMessenger;
import com.squareup.cardreader.RealCardreaderMessenger;
import com.squareup.cardreader.ReportCoredumpService;
import com.squareup.cardreader.SecureSessionService;
import com.squareup.cardreader.ble.lock.RealBleLock;
import com.squareup.cardreader.dipper.FirmwareUpdateService;
import com.squareup.cardreader.felica.FelicaLongTimeoutService;
import com.squareup.cardreader.felica.FelicaMediumTimeoutService;
import com.squareup.cardreader.felica.FelicaShortTimeoutService;
import com.squareup.cardreaders.ReaderEventWorkflowFactory;
import com.squareup.cardreaders.ReaderReadinessFactory;
import com.squareup.cardreaders.ReaderStatusInitializationWorkflowFactory;
import com.squareup.cardreaders.ReaderStatusWorkflowFactory;
import com.squareup.cardreaders.RealCardreaderConnectionFactory;
import com.squareup.cardreaders.RealCardreaderStore;
import com.squareup.cardreaders.RealCardreaderWorkflowRunnerFactory;
import com.squareup.cardreaders.RealCardreaders;
import com.squareup.cardreaders.RealCardreadersLifecycleListener;
import com.squareup.cardreaders.RealEcrAvailable;
import com.squareup.cardreaders.RealEcrInitializationStateStream;
import com.squareup.cardreaders.SavedCardreaders;
import com.squareup.cardreaders.StateMachineFactory;
import com.squareup.cdx.analytics.RealCardreaderAnalyticsLogger;
import com.squareup.cdx.analytics.RealConnectionAnalyticsLogger;
import com.squareup.cdx.analytics.RealEmoneyAnalyticsLogger;
import com.squareup.cdx.interactions.InteractionWorkflow;
import com.squareup.cdx.payment.CardreaderPayments;
import com.squareup.connectivity.RealConnectivityMonitor;
import com.squareup.connectivity.RealConnectivityStatusLogger;
import com.squareup.core.location.LastBestLocationStore;
import com.squareup.core.location.comparer.LocationComparer;
import com.squareup.crm.settings.accessibilityapi.RealCrmPiiAccessibilitySettings;
import com.squareup.development.drawer.DialogContentViewInitializer;
import com.squareup.deviceid.DeviceIdProvider;
import com.squareup.deviceid.DeviceSerialProvider;
import com.squareup.deviceid.RealDeviceSerialProvider;
import com.squareup.devicename.DeviceNameSettings;
import com.squareup.deviceprofile.v2.RealDeviceProfileIdProvider;
import com.squareup.drmid.DrmIdState;
import com.squareup.environment.EnvironmentResolver;
import com.squareup.featureflags.RealFeatureFlagsClient;
import com.squareup.featureflags.RealFeatureFlagsLoginFlowIntegration;
import com.squareup.featureflags.RealFeatureFlagsOrchestrator;
import com.squareup.featureflags.analytics.RealDatabaseAnalytics;
import com.squareup.featureflags.analytics.RealFeatureFlagsEventListener;
import com.squareup.featureflags.database.RealFeatureFlagsPersistenceCleanupTasks;
import com.squareup.featureflags.impl.Database;
import com.squareup.featureflags.network.FeatureFlagsService;
import com.squareup.http.Server;
import com.squareup.logdriver.filtering.RealCdpLogFilterPolicy;
import com.squareup.logdriver.filtering.RealEs1LogFilterPolicy;
import com.squareup.logdriver.filtering.RealEs2LogFilterPolicy;
import com.squareup.logobserver.RealCdpLogObserver;
import com.squareup.logobserver.RealEs1LogObserver;
import com.squareup.logobserver.RealEs2LogObserver;
import com.squareup.ms.Minesweeper;
import com.squareup.ms.MinesweeperExecutorService;
import com.squareup.ms.MinesweeperService;
import com.squareup.ms.MinesweeperTicket;
import com.squareup.ms.Ms;
import com.squareup.posencryption.HieroglyphKeyProvider;
import com.squareup.posencryption.HieroglyphService;
import com.squareup.posencryption.RealHieroglyphKeyProvider;
import com.squareup.qrcodegenerator.service.SquareQrCodeService;
import com.squareup.qrpushpayments.service.PushPaymentService;
import com.squareup.receiving.FailureMessageFactory;
import com.squareup.sdk.mobilepayments.account.status.MerchantCountry;
import com.squareup.sdk.mobilepayments.account.status.MerchantLocationInfo;
import com.squareup.sdk.mobilepayments.account.status.NumericFeatures;
import com.squareup.sdk.mobilepayments.account.status.RealAccountStatusInfoService;
import com.squareup.sdk.mobilepayments.authorization.RealAuthorizationManager;
import com.squareup.sdk.mobilepayments.authorization.RealClockSkewDetector;
import com.squareup.sdk.mobilepayments.environment.Environment;
import com.squareup.sdk.mobilepayments.services.auth.LocationService;
import com.squareup.sdk.mobilepayments.services.auth.MobileAuthorizationCodeService;
import com.squareup.sdk.mobilepayments.services.auth.MobilePaymentsSdkAuthorizationService;
import com.squareup.sdk.mobilepayments.services.auth.MultipassAppService;
import com.squareup.sdk.mobilepayments.services.queuebert.QueuebertService;
import com.squareup.sdk.mobilepayments.shared.DateTimeFormat;
import com.squareup.sdk.mobilepayments.shared.MerchantFeatureFlagProvider;
import com.squareup.sdk.mobilepayments.shared.MerchantLocationProvider;
import com.squareup.server.DamagedReaderService;
import com.squareup.server.analytics.EventStreamService;
import com.squareup.services.payment.PaymentService;
import com.squareup.settings.QueuebertStoreAndForwardUserCredential;
import com.squareup.sqldelight.db.SqlDriver;
import com.squareup.squarewave.library.SquarewaveLibraryComponent;
import com.squareup.thread.executor.SerialExecutor;
import com.squareup.time.CurrentTime;
import com.squareup.time.RealCurrentTime;
import com.squareup.time.RealCurrentTimeZone;
import com.squareup.util.ForegroundActivityProvider;
import com.squareup.util.Res;
import com.squareup.utilities.ui.RealDevice;
import dagger.internal.Provider;

import java.io.File;
import java.util.Locale;
import java.util.concurrent.Executor;

import kotlin.coroutines.CoroutineContext;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import shadow.com.f2prateek.rx.preferences2.Preference;
import shadow.com.f2prateek.rx.preferences2.RxSharedPreferences;

public final class DaggerMobilePaymentsSdkComponent {
  /**
   * Private and static, so only DaggerMobilePaymentsSdkComponent can name this class, and its
   * instances hold no reference to an outer instance. No field has an initializer, so each starts
   * as null. Calling get() on a provider before it is assigned throws NullPointerException.
   */
  private static final class MobilePaymentsSdkComponentImpl implements MobilePaymentsSdkComponent {
    private Provider<FailureMessageFactory> provideFailureMessageFactoryProvider;

    /**
     * Preference and RxSharedPreferences come from the relocated copy under the shadow package.
     * That is a different class from the unrelocated library's Preference, so instances from the
     * plain library cannot be stored here.
     */
    private Provider<Preference<String>> provideDeviceNamePrefProvider;

    private Provider<DeviceNameSettings> provideDeviceNameSettingsProvider;

    private Provider<FirmwareUpdateService> provideRealFirmwareUpdateServiceProvider;

    private Provider<MinesweeperService> provideMinesweeperServiceProvider;

    private Provider<SecureSessionService> provideRealSecureSessionServiceProvider;

    private Provider<ReportCoredumpService> provideReportCoreDumpServiceProvider;

    private Provider<DamagedReaderService> provideRealDamagedReaderServiceProvider;

    private Provider<SquarewaveLibraryComponent.ParentComponent> provideSquarewaveDepsProvider;

    /**
     * The messenger is bound twice, once as the CardreaderMessenger interface and once as
     * RealCardreaderMessenger on the next field. These are separate providers, and nothing in
     * their declarations says they yield the same object.
     */
    private Provider<CardreaderMessenger> provideMessengerProvider;

    private Provider<RealCardreaderMessenger> realCardreaderMessengerProvider;

    private Provider<MultipassAppService> provideMultipassAppServiceProvider;

    private Provider<HieroglyphKeyProvider> provideHieroglyphKeyProvider;

    private Provider<Retrofit> provideConnectRetrofitProvider;

    /**
     * provideReadPiiForAccessibilitySettingProvider is also Preference<Boolean>. Reading the wrong
     * one compiles and silently returns the other flag.
     */
    private Provider<Preference<Boolean>> provideEcrEnabledProvider;

    private Provider<Preference<SavedCardreaders>> provideSavedCardreadersPreferenceProvider;

    private Provider<RealCardreadersLifecycleListener> realCardreadersLifecycleListenerProvider;

    private Provider<RealCardreaderConnectionFactory> realCardreaderConnectionFactoryProvider;

    private Provider<RealBrandAudioPlayer> realBrandAudioPlayerProvider;

    private Provider<RealCardreaders> realCardreadersProvider;

    private Provider<StateMachineFactory> provideStateMachineFactoryProvider;

    private Provider<ReaderEventWorkflowFactory> readerEventWorkflowFactoryProvider;

    private Provider<ReaderStatusWorkflowFactory> readerStatusWorkflowFactoryProvider;

    private Provider<ReaderReadinessFactory> readerReadinessFactoryProvider;

    private Provider<ReaderStatusInitializationWorkflowFactory> readerStatusInitializationWorkflowFactoryProvider;

    private Provider<RealCardreaderWorkflowRunnerFactory> realCardreaderWorkflowRunnerFactoryProvider;

    private Provider<CardreaderPayments> provideRealCardreaderPaymentsProvider;

    private Provider<InteractionWorkflow> providePaymentworkflowProvider;

    private Provider<ServiceCreator> provideConnectServiceCreatorProvider;

    private Provider<RealCardreaderStore> realCardreaderStoreProvider;

    private Provider<Preference<DrmIdState>> provideDrmIdStateSettingProvider;

    private Provider<RealBackgroundWorkManager> realBackgroundWorkManagerProvider;

    private Provider<PushPaymentService> providePushPaymentServiceProvider;

    private Provider<FelicaShortTimeoutService> provideFelicaServiceProvider;

    private Provider<FelicaMediumTimeoutService> provideFelicaMediumTimeoutServiceProvider;

    private Provider<FelicaLongTimeoutService> provideFelicaLongTimeoutServiceProvider;

    private Provider<RealCurrentTime> realCurrentTimeProvider;

    /**
     * This is one of several Provider<OkHttpClient> fields: unauthenticated, default and one per
     * Felica tier. Only the field name tells them apart. The same holds for the Retrofit and
     * ServiceCreator fields, so a swap between them is not caught by the types.
     */
    private Provider<OkHttpClient> provideUnauthenticatedOkHttpClientProvider;

    /**
     * Written fully qualified because the simple name Environment is already taken by the import
     * from the sdk environment package. The provider on the next line holds that other type, and
     * the two are not interchangeable.
     */
    private Provider<com.squareup.sdk.mobilepayments.settings.Environment> provideMobilePaymentsSdkEnvironmentProvider;

    private Provider<Environment> provideEnvironmentProvider;

    private Provider<EnvironmentResolver> provideSquareEndpointEnvironmentResolverProvider;

    /**
     * provideReaderSdkAuthServiceProvider has this same type. Nothing in the type separates the
     * two, so do not assume they return the same instance or substitute one for the other.
     */
    private Provider<MobilePaymentsSdkAuthorizationService> provideMobilePaymentsSdkAuthorizationServiceProvider;

    private Provider<OkHttpClient> provideOkHttpClientProvider;

    private Provider<Retrofit> provideUnauthenticatedRetrofitProvider;

    private Provider<Gson> provideRegisterGsonProvider;

    private Provider<ServiceCreator> provideUnauthenticatedProtoServiceCreatorProvider;

    /**
     * provideMobileAuthorizationCodeServiceProvider2 has the same type. The trailing 2 is the only
     * distinction between them.
     */
    private Provider<MobileAuthorizationCodeService> provideMobileAuthorizationCodeServiceProvider;

    /**
     * The input and output sample rates are both boxed Integer providers, and only the name
     * separates them. If one ever returned null, unboxing it to int would throw
     * NullPointerException.
     */
    private Provider<Integer> provideOutputSampleRateProvider;

    private Provider<HieroglyphService> provideHieroglyphServiceProvider;

    private Provider<RealHieroglyphKeyProvider.HieroglyphKeyExpirationCache> provideHieroglyphKeyExpirationCacheProvider;

    /**
     * This is one of six Provider<String> fields: user agent, user agent id, installation id,
     * maybe merchant token, maybe location id and manual entry encryption key. Since the type
     * cannot catch a mix-up, match each consumer to the field by name.
     */
    private Provider<String> provideUserAgentProvider;

    private Provider<String> provideUserAgentIdProvider;

    private Provider<String> provideInstallationIdProvider;

    private Provider<OkHttpClient.Builder> provideOkHttpClientBuilderProvider;

    private Provider<Ms> provideMsProvider;

    private Provider<String> provideMaybeMerchantTokenProvider;

    private Provider<String> provideMaybeLocationIdProvider;

    private Provider<LocationService> provideLocationServiceProvider;

    private Provider<NumericFeatures> provideNumericFeaturesProvider;

    private Provider<MerchantCountry> provideMerchantCountryProvider;

    private Provider<MerchantLocationInfo.MerchantKey> provideMerchantKeyProvider;

    private Provider<String> provideManualEntryEncryptionKeyProvider;

    private Provider<MinesweeperExecutorService> provideMinesweeperExecutorServiceProvider;

    private Provider<Integer> provideInputSampleRateProvider;

    /**
     * provideLogRelayExecutorProvider and provideFileThreadExecutorProvider are also plain
     * Executor providers. Handing one executor's work to another compiles but changes which thread
     * runs it.
     */
    private Provider<Executor> provideExecutorProvider;

    private Provider<Resources> provideResourcesProvider;

    private Provider<MobilePaymentsSdkAuthorizationService> provideReaderSdkAuthServiceProvider;

    private Provider<Locale> provideLocaleProvider;

    private Provider<Res> provideResProvider;

    private Provider<RealAuthorizationManager> realAuthorizationManagerProvider;

    private Provider<ForegroundActivityProvider> provideForegroundActivityListenerProvider;

    /**
     * Three Handler providers follow, distinguished only by the lcr, pos and tmn prefixes.
     */
    private Provider<Handler> provideLcrHandlerProvider;

    private Provider<Handler> providePosHandlerProvider;

    private Provider<Handler> provideTmnHandlerProvider;

    private Provider<PaymentSoundSettings> providePaymentSoundSettingsProvider;

    private Provider<RealBleLock> realBleLockProvider;

    private Provider<RealBleCardreaderScanner> realBleCardreaderScannerProvider;

    private Provider<RealBluetoothEventsStream> realBluetoothEventsStreamProvider;

    private Provider<RealBluetoothUtils> realBluetoothUtilsProvider;

    private Provider<RealEcrAvailable> realEcrAvailableProvider;

    private Provider<RealEcrInitializationStateStream> realEcrInitializationStateStreamProvider;

    private Provider<QueuebertStoreAndForwardUserCredential> provideStoreAndForwardUserCredentialProvider;

    private Provider<MobileAuthorizationCodeService> provideMobileAuthorizationCodeServiceProvider2;

    private Provider<LocationManager> provideLocationManagerProvider;

    private Provider<WindowManager> provideWindowManagerProvider;

    private Provider<WifiManager> provideWifiManagerProvider;

    private Provider<TelephonyManager> provideTelephonyManagerProvider;

    private Provider<DeviceIdProvider> provideDeviceIdProvider;

    private Provider<RealDeviceProfileIdProvider> realDeviceProfileIdProvider;

    private Provider<RealDeviceSerialProvider> realDeviceSerialProvider;

    private Provider<Preference<String>> provideOnboardRedirectPathProvider;

    private Provider<BluetoothManager> providesBluetoothManagerProvider;

    /**
     * Two Server providers follow. The connect API server and the general server share a type and
     * must not be swapped.
     */
    private Provider<Server> provideConnectApiServerProvider;

    private Provider<Server> provideServerProvider;

    private Provider<RealClockSkewDetector> realClockSkewDetectorProvider;

    private Provider<ConnectivityManager> provideConnectivityManagerProvider;

    /**
     * The database file and the files directory are both File providers, so a swap compiles.
     */
    private Provider<File> provideDatabaseFileProvider;

    private Provider<File> provideFilesDirectoryProvider;

    private Provider<QueuebertService> provideQueuebertServiceProvider;

    private Provider<PaymentService> providePaymentServiceProvider;

    private Provider<FeatureFlagsService> provideFeatureFlagsServiceProvider;

    /**
     * The bootstrap thread and the dedicated database thread are both CoroutineContext providers.
     * Only the name decides which context a task runs on.
     */
    private Provider<CoroutineContext> providesBootstrapThreadProvider;

    private Provider<SqlDriver> providesDatabaseDriverProvider;

    private Provider<Database> providesDatabaseProvider;

    private Provider<CoroutineContext> providesDedicatedDatabaseThreadProvider;

    private Provider<RealDatabaseAnalytics> realDatabaseAnalyticsProvider;

    private Provider<RealFeatureFlagsOrchestrator> realFeatureFlagsOrchestratorProvider;

    private Provider<RealFeatureFlagsEventListener> realFeatureFlagsEventListenerProvider;

    private Provider<RealFeatureFlagsClient> realFeatureFlagsClientProvider;

    private Provider<RealFeatureFlagsLoginFlowIntegration> realFeatureFlagsLoginFlowIntegrationProvider;

    private Provider<RealFeatureFlagsPersistenceCleanupTasks> realFeatureFlagsPersistenceCleanupTasksProvider;

    private Provider<HideEs1> provideEventStreamProvider;

    private Provider<Retrofit> provideConnectOAuthenticatedRetrofitProvider;

    private Provider<ServiceCreator> provideRetrofitConnectOAuthServiceCreatorProvider;

    private Provider<EventStreamService> provideEventStreamServiceProvider;

    private Provider<SquareQrCodeService> provideSquareQrCodeServiceProvider;

    private Provider<SharedPreferences> provideReaderNicknamePreferencesProvider;

    private Provider<RealCrmPiiAccessibilitySettings> realCrmPiiAccessibilitySettingsProvider;

    private Provider<RxSharedPreferences> provideRxPreferencesProvider;

    private Provider<Preference<Boolean>> provideReadPiiForAccessibilitySettingProvider;

    /**
     * There are three SharedPreferences providers here: reader nickname, device, and device 2. The
     * trailing 2 is the only distinction between the device pair.
     */
    private Provider<SharedPreferences> provideDevicePreferencesProvider;

    private Provider<SharedPreferences> provideDevicePreferencesProvider2;

    private Provider<RealEs1LogFilterPolicy> realEs1LogFilterPolicyProvider;

    private Provider<RealEs1LogObserver> realEs1LogObserverProvider;

    private Provider<HideEs2> provideEventStreamV2Provider;

    private Provider<RealEs2LogFilterPolicy> realEs2LogFilterPolicyProvider;

    private Provider<Executor> provideLogRelayExecutorProvider;

    private Provider<RealEs2LogObserver> realEs2LogObserverProvider;

    private Provider<RealCdpLogFilterPolicy> realCdpLogFilterPolicyProvider;

    private Provider<RealCdpLogObserver> realCdpLogObserverProvider;

    private Provider<RealConnectionAnalyticsLogger> realConnectionAnalyticsLoggerProvider;

    private Provider<RealCardreaderAnalyticsLogger> realCardreaderAnalyticsLoggerProvider;

    private Provider<RealEmoneyAnalyticsLogger> realEmoneyAnalyticsLoggerProvider;

    private Provider<RealConnectivityStatusLogger> realConnectivityStatusLoggerProvider;

    private Provider<RealConnectivityMonitor> realConnectivityMonitorProvider;

    private Provider<RealAndroidConfigurationChangeMonitor> realAndroidConfigurationChangeMonitorProvider;

    private Provider<DeviceSerialProvider> provideDeviceSerialProvider;

    private Provider<RealAccountStatusInfoService> realAccountStatusInfoServiceProvider;

    private Provider<Minesweeper.MinesweeperLogger> provideMinesweeperLoggerProvider;

    private Provider<MinesweeperTicket> provideMinesweeperTicketProvider;

    private Provider<Minesweeper.DataListener> provideDataListenerProvider;

    /**
     * The audio executor is typed SerialExecutor rather than Executor, so a plain Executor
     * provider cannot be put here by mistake.
     */
    private Provider<SerialExecutor> provideSerialAudioThreadExecutorProvider;

    private Provider<RealBrandAudioVolume> realBrandAudioVolumeProvider;

    private Provider<DialogContentViewInitializer> provideReleaseDialogContentViewInitializerProvider;

    private Provider<RealDelegatingBackgroundWorkerFactory> provideDelegatingBackgroundWorkerFactoryProvider;

    /**
     * provideCurrentTimeProvider is typed by the CurrentTime interface, while
     * realCurrentTimeProvider above holds the concrete RealCurrentTime. These are separate
     * providers.
     */
    private Provider<CurrentTime> provideCurrentTimeProvider;

    /**
     * Each Felica timeout tier (short, medium, long) has its own ServiceCreator, Retrofit and
     * OkHttpClient provider. The tier appears only in the field name, because the three chains use
     * identical types. Wiring a medium Retrofit into the long service creator would still compile,
     * so keep every link of a chain within one tier.
     */
    private Provider<ServiceCreator> provideFelicaShortTimeoutAuthenticatedServiceCreatorProvider;

    private Provider<Retrofit> provideFelicaShortTimeoutAuthenticatedRetrofitProvider;

    private Provider<ServiceCreator> provideFelicaMediumTimeoutAuthenticatedServiceCreatorProvider;

    private Provider<Retrofit> provideFelicaMediumTimeoutAuthenticatedRetrofitProvider;

    private Provider<ServiceCreator> provideFelicaLongTimeoutAuthenticatedServiceCreatorProvider;

    private Provider<Retrofit> provideFelicaLongTimeoutAuthenticatedRetrofitProvider;

    private Provider<OkHttpClient> provideFelicaShortTimeoutServiceOkHttpClientProvider;

    private Provider<OkHttpClient> provideFelicaMediumTimeoutServiceOkHttpClientProvider;

    private Provider<OkHttpClient> provideFelicaLongTimeoutServiceOkHttpClientProvider;

    private Provider<RealDevice> realDeviceProvider;

    private Provider<MerchantFeatureFlagProvider> provideMerchantFeatureFlagProvider;

    private Provider<RealCurrentTimeZone> realCurrentTimeZoneProvider;

    private Provider<Executor> provideFileThreadExecutorProvider;

    private Provider<DateTimeFormat> provideDateTimeFormatProvider;

    private Provider<LastBestLocationStore> provideLastBestLocationPersistentProvider;

    private Provider<LocationComparer> provideLocationComparerProvider;

    private Provider<MerchantLocationProvider> provideMerchantLocationProvider;

    private Provider<RealAccessibilityScrubberSetup> realAccessibilityScrubberSetupProvider;
  }
}

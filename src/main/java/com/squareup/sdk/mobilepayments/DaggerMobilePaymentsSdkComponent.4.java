package com.squareup.sdk.mobilepayments;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import anvil.register.featureflags.com.squareup.cryptoattestation.compatibilitycheck.featureflags.KeystoreBlockedDeviceListFeatureFlagsModule_ProvidesKeystoreBlockedDeviceListFactory;
import anvil.register.featureflags.com.squareup.cryptoattestation.compatibilitycheck.featureflags.NfcBlockedDeviceListFeatureFlagsModule_ProvidesNfcBlockedDeviceListFactory;
import anvil.register.featureflags.com.squareup.cryptoattestation.compatibilitycheck.featureflags.UseCachedCompatibilityReportFeatureFlag_UseCachedCompatibilityReportFeatureFlagsModule_ProvidesUseCachedCompatibilityReportFactory;
import anvil.register.featureflags.com.squareup.featureflags.BackgroundRefreshInitialDelaySecondsFeatureFlagsModule_ProvidesBackgroundRefreshInitialDelaySecondsFactory;
import anvil.register.featureflags.com.squareup.featureflags.BackgroundRefreshIntervalSecondsFeatureFlagsModule_ProvidesBackgroundRefreshIntervalSecondsFactory;
import anvil.register.featureflags.com.squareup.featureflags.BackgroundRefreshesEnabledFeatureFlagsModule_ProvidesBackgroundRefreshesEnabledFactory;
import anvil.register.featureflags.com.squareup.featureflags.FeatureFlagsInitialRetryBackoffSecondsFeatureFlagsModule_ProvidesFeatureFlagsInitialRetryBackoffSecondsFactory;
import anvil.register.featureflags.com.squareup.featureflags.FeatureFlagsMaxRetryBackoffSecondsFeatureFlagsModule_ProvidesFeatureFlagsMaxRetryBackoffSecondsFactory;
import anvil.register.featureflags.com.squareup.featureflags.FeatureFlagsRefreshIntervalSecondsFeatureFlagsModule_ProvidesFeatureFlagsRefreshIntervalSecondsFactory;
import anvil.register.featureflags.com.squareup.featureflags.FeatureFlagsStaleFlagNumDaysFeatureFlagsModule_ProvidesFeatureFlagsStaleFlagNumDaysFactory;
import anvil.register.featureflags.com.squareup.logdriver.featureflags.LogdriverDiskStorageSizeBytesFeatureFlagsModule_ProvidesLogdriverDiskStorageSizeBytesFactory;
import anvil.register.featureflags.com.squareup.logdriver.featureflags.LogdriverDiskUsageReductionEnabledFeatureFlagsModule_ProvidesLogdriverDiskUsageReductionEnabledFactory;
import anvil.register.featureflags.com.squareup.logdriver.featureflags.LogdriverInMemoryStorageSizeBytesFeatureFlagsModule_ProvidesLogdriverInMemoryStorageSizeBytesFactory;
import anvil.register.featureflags.com.squareup.logdriver.featureflags.LogdriverMaxEventSizeBytesFeatureFlagsModule_ProvidesLogdriverMaxEventSizeBytesFactory;
import anvil.register.featureflags.com.squareup.logdriver.featureflags.LogdriverShouldLogEs1ViewEventsFeatureFlagsModule_ProvidesLogdriverShouldLogEs1ViewEventsFactory;
import anvil.register.featureflags.com.squareup.payment.CanUseOfflineOrdersForNextGenFlagFeatureFlagsModule_ProvidesCanUseOfflineOrdersForNextGenFlagFactory;
import anvil.register.service.com.squareup.featureflags.network.FeatureFlagsServiceModule_ProvideFeatureFlagsServiceFactory;

import com.google.gson.Gson;
import com.squareup.analytics.EventStreamAnalytics;
import com.squareup.analytics.EventStreamAnalytics_Factory;
import com.squareup.analytics.HideEs1;
import com.squareup.analytics.HideEs2;
import com.squareup.analytics.HoldLogEventsStatus;
import com.squareup.analytics.HoldLogEventsStatus_Factory;
import com.squareup.android.activity.RealAndroidConfigurationChangeMonitor_Factory;
import com.squareup.android.util.AndroidUtilModule_ProvideAndroidIdFactory;
import com.squareup.android.util.AndroidUtilModule_ProvideConnectivityManagerFactory;
import com.squareup.android.util.AndroidUtilModule_ProvideFilesDirectoryFactory;
import com.squareup.android.util.AndroidUtilModule_ProvideLocaleFactory;
import com.squareup.android.util.AndroidUtilModule_ProvideLocationManagerFactory;
import com.squareup.android.util.AndroidUtilModule_ProvideResourcesFactory;
import com.squareup.android.util.AndroidUtilModule_ProvideTelephonyManagerFactory;
import com.squareup.android.util.AndroidUtilModule_ProvideWifiManagerFactory;
import com.squareup.android.util.AndroidUtilModule_ProvideWindowManagerFactory;
import com.squareup.android.util.ClockModule_ProvideClockFactory;
import com.squareup.android.util.PosBuildModule_Companion_RegisterVersionNameFactory;
import com.squareup.android.util.RealPosBuild_Factory;
import com.squareup.api.ServiceCreator;
import com.squareup.backgroundworker.RealBackgroundWorkManager_Factory;
import com.squareup.backgroundworker.RealWorkManagerProvider_Factory;
import com.squareup.common.persistence.RealSqliteFileDriver_Factory;
import com.squareup.common.persistence.RealSqliteInMemoryDriver_Factory;
import com.squareup.consent.status.AlwaysGrantedConsentStatus_StatefulConsentStatus_AppScope_BindingModule_997bbd76_ProvideStatefulConsentStatusFactory;
import com.squareup.core.location.CommonLocationModule_Companion_ProvideLastBestLocationPersistentFactory;
import com.squareup.core.location.CommonLocationModule_Companion_ProvideLocationComparerFactory;
import com.squareup.core.location.LastBestLocationStore;
import com.squareup.core.location.comparer.LocationComparer;
import com.squareup.crash.CrashReporter;
import com.squareup.deviceid.DeviceIdProvider;
import com.squareup.deviceid.DeviceSerialProvider;
import com.squareup.deviceid.RealDeviceSerialProvider_Factory;
import com.squareup.devicename.AndroidDeviceNameProvider;
import com.squareup.devicename.AndroidDeviceNameProvider_Factory;
import com.squareup.devicename.AppLocalDeviceNameSettings;
import com.squareup.devicename.AppLocalDeviceNameSettings_Factory;
import com.squareup.devicename.DeviceNameSettings;
import com.squareup.featureflags.FeatureFlagValueExtractor_Factory;
import com.squareup.featureflags.FeatureFlagsDbModule_ProvideDatabaseFileFactory;
import com.squareup.featureflags.FeatureFlagsDbModule_ProvidesDatabaseDriverFactory;
import com.squareup.featureflags.FeatureFlagsDbModule_ProvidesDatabaseFactory;
import com.squareup.featureflags.FeatureFlagsDbModule_ProvidesDedicatedDatabaseThreadFactory;
import com.squareup.featureflags.FeatureFlagsInMemoryStorage;
import com.squareup.featureflags.FeatureFlagsInMemoryStorage_Factory;
import com.squareup.featureflags.FeatureFlagsSharedPrefsProvider_ProvideDevicePreferencesFactory;
import com.squareup.featureflags.FeatureFlagsThreadModule_ProvidesBootstrapThreadFactory;
import com.squareup.featureflags.RealFeatureFlagsClient_Factory;
import com.squareup.featureflags.RealFeatureFlagsOrchestrator_Factory;
import com.squareup.featureflags.analytics.AnalyticsEventsRelay;
import com.squareup.featureflags.analytics.AnalyticsEventsRelay_Factory;
import com.squareup.featureflags.analytics.FeatureFlagsTimeModule;
import com.squareup.featureflags.analytics.FeatureFlagsTimeModule_ProvideClockFactory;
import com.squareup.featureflags.analytics.FeatureFlagsTimeModule_ProvideCurrentTimeFactory;
import com.squareup.featureflags.analytics.RealDatabaseAnalytics_Factory;
import com.squareup.featureflags.analytics.RealFeatureFlagsEventListener_Factory;
import com.squareup.featureflags.attributes.AllAdditionalDeviceAttributes;
import com.squareup.featureflags.attributes.AllAdditionalDeviceAttributes_Factory;
import com.squareup.featureflags.attributes.CoreDeviceFeatureFlagsAttributes;
import com.squareup.featureflags.attributes.CoreDeviceFeatureFlagsAttributes_Factory;
import com.squareup.featureflags.database.PersistedTypesMapper;
import com.squareup.featureflags.database.PersistedTypesMapper_Factory;
import com.squareup.featureflags.database.RealFeatureFlagsPersistenceCleanupTasks_Factory;
import com.squareup.featureflags.database.SqlFeatureFlagsPersistence_Factory;
import com.squareup.featureflags.network.FeatureFlagsService;
import com.squareup.featureflags.network.FeatureFlagsServiceMapper;
import com.squareup.featureflags.network.FeatureFlagsServiceMapper_Factory;
import com.squareup.featureflags.network.RealLatestFeatureFlagsLoader_Factory;
import com.squareup.featureflags.network.RealLatestFlagsLoadScheduler_Factory;
import com.squareup.featureflags.prebootstrapflags.SharedPrefsBackedPreBootstrapFlagValueProvider_Factory;
import com.squareup.gson.GsonModule_ProvideGsonFactory;
import com.squareup.gson.GsonModule_ProvideWireGsonFactory;
import com.squareup.http.HttpModule_Companion_ProvideUnauthenticatedOkHttpClientFactory;
import com.squareup.http.RealDeviceInformationModule_ProvideDeviceInformationFactory;
import com.squareup.http.Server;
import com.squareup.http.interceptor.MacAddressProvider;
import com.squareup.http.interceptor.MacAddressProvider_Factory;
import com.squareup.http.interceptor.Telephony_Factory;
import com.squareup.http.useragent.EnvironmentDiscovery;
import com.squareup.http.useragent.EnvironmentDiscovery_Factory;
import com.squareup.http.useragent.NoReaderSdkBucketBinIdModule_ProvideReaderSdkBucketBinIdFactory;
import com.squareup.http.useragent.UserAgentModule_ProvideUserAgentFactory;
import com.squareup.http.useragent.UserAgentModule_ProvideUserAgentIdFactory;
import com.squareup.http.useragent.UserAgentProvider_Factory;
import com.squareup.identifiers.readersdk2.MobilePaymentsSdkAppIdentifiers;
import com.squareup.identifiers.readersdk2.MobilePaymentsSdkAppIdentifiers_Factory;
import com.squareup.jvm.util.DefaultUnique_Unique_AppScope_BindingModule_4f5b3ea5_ProvideUniqueFactory;
import com.squareup.location.AndroidGeoLocationMonitor;
import com.squareup.location.AndroidGeoLocationMonitor_Factory;
import com.squareup.location.ValidatedLocationCacheProvider_Factory;
import com.squareup.logdriver.featureflags.RealLogdriverFeatureFlagsProvider_Factory;
import com.squareup.logdriver.filtering.RealEs1LogFilterPolicy_Factory;
import com.squareup.logdriver.filtering.RealEs2LogFilterPolicy_Factory;
import com.squareup.logobserver.LogRelay;
import com.squareup.logobserver.LogRelayModule_Companion_ProvideLogRelayExecutorFactory;
import com.squareup.logobserver.LogRelay_Factory;
import com.squareup.logobserver.RealEs1LogObserver_Factory;
import com.squareup.logobserver.RealEs2LogObserver_Factory;
import com.squareup.mortar.AppServiceProvider;
import com.squareup.persistent.DefaultPersistentFactory;
import com.squareup.persistent.DefaultPersistentFactory_Factory;
import com.squareup.posencryption.HieroglyphKeyEncryptorModule;
import com.squareup.posencryption.HieroglyphKeyProviderModule;
import com.squareup.sdk.mobilepayments.authorization.MobilePaymentsSdkAuthenticationHolder;
import com.squareup.sdk.mobilepayments.authorization.MobilePaymentsSdkAuthenticationHolder_Factory;
import com.squareup.sdk.mobilepayments.authorization.MobilePaymentsSdkSessionExpiredHandler;
import com.squareup.sdk.mobilepayments.authorization.MobilePaymentsSdkSessionExpiredHandler_Factory;
import com.squareup.sdk.mobilepayments.environment.Environment;
import com.squareup.sdk.mobilepayments.logging.LoggingModule_Companion_ProvideOnboardRedirectPathFactory;
import com.squareup.sdk.mobilepayments.payment.manager.MobilePaymentsSdkPaymentModule;
import com.squareup.sdk.mobilepayments.server.MobilePaymentsSdkHttpModule_Companion_ProvideConnectApiServerFactory;
import com.squareup.sdk.mobilepayments.server.MobilePaymentsSdkHttpModule_Companion_ProvideInstallationIdFactory;
import com.squareup.sdk.mobilepayments.server.MobilePaymentsSdkHttpModule_Companion_ProvideRegisterGsonFactory;
import com.squareup.sdk.mobilepayments.server.MobilePaymentsSdkHttpModule_Companion_ProvideServerFactory;
import com.squareup.server.RetrofitModule_ProvideUnauthenticatedProtoServiceCreatorFactory;
import com.squareup.server.RetrofitModule_ProvideUnauthenticatedRetrofitFactory;
import com.squareup.server.analytics.Es1BatchUploader;
import com.squareup.server.analytics.Es1BatchUploader_Factory;
import com.squareup.server.analytics.Es2BatchUploader;
import com.squareup.server.analytics.Es2BatchUploader_Factory;
import com.squareup.server.analytics.EventStreamModule_ProvideEventStreamFactory;
import com.squareup.server.analytics.EventStreamModule_ProvideEventStreamV2Factory;
import com.squareup.server.analytics.EventStreamProdServiceModule_ProvideEventStreamServiceFactory;
import com.squareup.server.analytics.EventStreamService;
import com.squareup.settings.InstallationIdGenerator;
import com.squareup.settings.InstallationIdGenerator_Factory;
import com.squareup.thread.CoroutineContextModule_ProvideComputationContextFactory;
import com.squareup.thread.CoroutineContextModule_ProvideIoContextFactory;
import com.squareup.thread.CoroutineContextModule_ProvideMainContextFactory;
import com.squareup.thread.CoroutineContextModule_ProvideSerialComputationContextFactory;
import com.squareup.thread.FileThreadExecutorModule_ProvideFileThreadExecutorFactory;
import com.squareup.thread.FileThreadHolder;
import com.squareup.thread.FileThreadHolder_Factory;
import com.squareup.thread.MainThreadModule_ProvideAndroidMainThreadFactory;
import com.squareup.thread.MainThreadModule_ProvideMainThreadEnforcerFactory;
import com.squareup.thread.Rx2SchedulerModule_ProvideIoSchedulerFactory;
import com.squareup.thread.Rx2SchedulerModule_ProvideMainSchedulerFactory;
import com.squareup.thread.executor.MainThread;
import com.squareup.time.CurrentTime;
import com.squareup.time.RealCurrentTimeZone_Factory;
import com.squareup.time.RealCurrentTime_Factory;
import com.squareup.time.TimeInfoChangedMonitor_Factory;
import com.squareup.utilities.ui.RealDevice_Factory;

import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;
import dagger.internal.SetFactory;

import java.io.File;
import java.util.Locale;
import java.util.Optional;
import java.util.concurrent.Executor;

import kotlin.coroutines.CoroutineContext;
import okhttp3.OkHttpClient;

import org.threeten.bp.Clock;

import retrofit2.Retrofit;

import shadow.com.f2prateek.rx.preferences2.Preference;
import shadow.com.f2prateek.rx.preferences2.RxSharedPreferences;

public final class DaggerMobilePaymentsSdkComponent {
  /**
   * This implementation keeps one provider field per binding. The fields are filled only by
   * initialize, so any binding resolved before initialize finishes finds its field still null.
   */
  private static final class MobilePaymentsSdkComponentImpl implements MobilePaymentsSdkComponent {
    private Provider<Resources> provideResourcesProvider;
    private Provider<Application> applicationProvider;
    private Provider<Server> provideConnectApiServerProvider;
    private Provider<Environment> provideEnvironmentProvider;
    private Provider<String> applicationIdProvider;
    private Provider<String> provideAndroidIdProvider;
    private Provider<RxSharedPreferences> provideRxPreferencesProvider;
    private Provider<SharedPreferences> provideDevicePreferencesProvider;
    private Provider<String> provideInstallationIdProvider;
    private Provider<InstallationIdGenerator> installationIdGeneratorProvider;
    private Provider<MacAddressProvider> macAddressProvider;
    private Provider<WifiManager> provideWifiManagerProvider;
    private Provider<Preference<String>> provideDeviceNamePrefProvider;
    private Provider<DeviceSerialProvider> provideDeviceSerialProvider;
    private Provider<DeviceNameSettings> provideDeviceNameSettingsProvider;
    private Provider<AppLocalDeviceNameSettings> appLocalDeviceNameSettingsProvider;
    private Provider<AndroidDeviceNameProvider> androidDeviceNameProvider;
    private Provider<String> provideUserAgentIdProvider;
    private Provider<MobilePaymentsSdkAppIdentifiers> mobilePaymentsSdkAppIdentifiersProvider;
    private Provider<EnvironmentDiscovery> environmentDiscoveryProvider;
    private Provider<Locale> provideLocaleProvider;
    private Provider<String> provideUserAgentProvider;
    private Provider<ConnectivityManager> provideConnectivityManagerProvider;
    private Provider<LocationManager> provideLocationManagerProvider;
    private Provider<MainThread> provideAndroidMainThreadProvider;
    private Provider<LocationComparer> provideLocationComparerProvider;
    private Provider<Server> provideServerProvider;
    private Provider<OkHttpClient> provideUnauthenticatedOkHttpClientProvider;
    private Provider<OkHttpClient.Builder> provideOkHttpClientBuilderProvider;
    private Provider<MobilePaymentsSdkAuthenticationHolder> mobilePaymentsSdkAuthenticationHolderProvider;
    private Provider<MobilePaymentsSdkSessionExpiredHandler> mobilePaymentsSdkSessionExpiredHandlerProvider;
    private Provider<Retrofit> provideUnauthenticatedRetrofitProvider;
    private Provider<ServiceCreator> provideUnauthenticatedProtoServiceCreatorProvider;
    private Provider<EventStreamService> provideEventStreamServiceProvider;
    private Provider<Es1BatchUploader> es1BatchUploaderProvider;
    private Provider<Gson> provideRegisterGsonProvider;
    private Provider<WindowManager> provideWindowManagerProvider;
    private Provider<FeatureFlagsService> provideFeatureFlagsServiceProvider;
    private Provider<Optional<Boolean>> isSuperPosBinaryOptionalOfBooleanProvider;
    private Provider<FeatureFlagsServiceMapper> featureFlagsServiceMapperProvider;
    private Provider<AllAdditionalDeviceAttributes> allAdditionalDeviceAttributesProvider;
    private Provider<CoreDeviceFeatureFlagsAttributes> coreDeviceFeatureFlagsAttributesProvider;
    private Provider<DeviceIdProvider> provideDeviceIdProvider;
    private Provider<CurrentTime> provideCurrentTimeProvider;
    private Provider<FeatureFlagsInMemoryStorage> featureFlagsInMemoryStorageProvider;
    private Provider<Clock> provideClockProvider;
    private Provider<PersistedTypesMapper> persistedTypesMapperProvider;
    private Provider<CoroutineContext> providesBootstrapThreadProvider;
    private Provider<AnalyticsEventsRelay> analyticsEventsRelayProvider;
    private Provider<File> provideDatabaseFileProvider;
    private Provider<SharedPreferences> provideDevicePreferencesProvider2;
    private Provider<HoldLogEventsStatus> holdLogEventsStatusProvider;
    private Provider<Executor> provideLogRelayExecutorProvider;
    private Provider<LogRelay> logRelayProvider;
    private Provider<HideEs1> provideEventStreamProvider;
    private Provider<Es2BatchUploader> es2BatchUploaderProvider;
    private Provider<HideEs2> provideEventStreamV2Provider;
    private Provider<Preference<String>> provideOnboardRedirectPathProvider;
    private Provider<EventStreamAnalytics> eventStreamAnalyticsProvider;
    private Provider<AndroidGeoLocationMonitor> androidGeoLocationMonitorProvider;
    private Provider<File> provideFilesDirectoryProvider;
    private Provider<FileThreadHolder> fileThreadHolderProvider;
    private Provider<Executor> provideFileThreadExecutorProvider;
    private Provider<DefaultPersistentFactory> defaultPersistentFactoryProvider;
    private Provider<LastBestLocationStore> provideLastBestLocationPersistentProvider;
    private Provider<TelephonyManager> provideTelephonyManagerProvider;

    /**
     * Builds every provider once, in dependency order. Each factory keeps the provider references
     * it receives at creation, so a field must be assigned before any line that passes it on. If
     * an assignment moves below a line that uses it, that factory captures null and fails only
     * when it is first resolved. Bindings wrapped in DoubleCheck give one instance per component.
     * The rest build a new object on every get().
     */
    private void initialize(final HieroglyphKeyEncryptorModule hieroglyphKeyEncryptorModule,
        final HieroglyphKeyProviderModule hieroglyphKeyProviderModule,
        final FeatureFlagsTimeModule featureFlagsTimeModule,
        final MobilePaymentsSdkPaymentModule mobilePaymentsSdkPaymentModule, 
        final Application applicationParam, final String applicationIdParam, 
        final CrashReporter crashReporterParam, 
        final AppServiceProvider appServiceProviderParam) {
      // InstanceFactory rejects null, so a null Application or application id fails here, at
      // component creation, not later on first use.
      this.applicationProvider = InstanceFactory.create(applicationParam);
      this.provideResourcesProvider = AndroidUtilModule_ProvideResourcesFactory.create(applicationProvider);
      this.applicationIdProvider = InstanceFactory.create(applicationIdParam);
      // The environment is chosen from the application id and the Application. It is memoized, so
      // the Connect API server and the main server below always share the same environment.
      this.provideEnvironmentProvider = DoubleCheck.provider(MobilePaymentsSdkEnvironmentModule_ProvideEnvironmentFactory.create(applicationIdProvider, applicationProvider));
      this.provideConnectApiServerProvider = DoubleCheck.provider(MobilePaymentsSdkHttpModule_Companion_ProvideConnectApiServerFactory.create(provideEnvironmentProvider));
      this.provideAndroidIdProvider = AndroidUtilModule_ProvideAndroidIdFactory.create(applicationProvider);
      this.provideDevicePreferencesProvider = DoubleCheck.provider(MobilePaymentsSdkAndroidModule_ProvideDevicePreferencesFactory.create(applicationProvider));
      this.provideRxPreferencesProvider = DoubleCheck.provider(MobilePaymentsSdkAndroidModule_ProvideRxPreferencesFactory.create(provideDevicePreferencesProvider));
      this.installationIdGeneratorProvider = InstallationIdGenerator_Factory.create(DefaultUnique_Unique_AppScope_BindingModule_4f5b3ea5_ProvideUniqueFactory.create());
      // This binding is not memoized, so each get() goes back to the Rx preferences. The generator
      // is consulted through this provider and is not held by it. The device id provider and both
      // event streams all take their installation id from here.
      this.provideInstallationIdProvider = MobilePaymentsSdkHttpModule_Companion_ProvideInstallationIdFactory.create(provideRxPreferencesProvider, installationIdGeneratorProvider);
      this.provideWifiManagerProvider = AndroidUtilModule_ProvideWifiManagerFactory.create(applicationProvider);
      // This is memoized so that the wifi manager is looked up only on the first get().
      this.macAddressProvider = DoubleCheck.provider(MacAddressProvider_Factory.create(provideWifiManagerProvider));
      this.provideDeviceNamePrefProvider = MobilePaymentsSdkAndroidModule_ProvideDeviceNamePrefFactory.create(provideRxPreferencesProvider);
      this.realDeviceSerialProvider = DoubleCheck.provider(RealDeviceSerialProvider_Factory.create(applicationProvider));
      this.provideDeviceSerialProvider = MobilePaymentsSdkAndroidModule_ProvideDeviceSerialProviderFactory.create(realDeviceSerialProvider);
      this.androidDeviceNameProvider = AndroidDeviceNameProvider_Factory.create(applicationProvider);
      // The device name settings read the stored name preference and fall back on the serial and
      // the Android device name. Memoizing keeps one settings instance over that preference.
      this.appLocalDeviceNameSettingsProvider = DoubleCheck.provider(AppLocalDeviceNameSettings_Factory.create(provideDeviceNamePrefProvider, provideDeviceSerialProvider, androidDeviceNameProvider));
      this.provideDeviceNameSettingsProvider = DoubleCheck.provider(MobilePaymentsSdkAndroidModule_ProvideDeviceNameSettingsFactory.create(appLocalDeviceNameSettingsProvider));
      this.mobilePaymentsSdkAppIdentifiersProvider = MobilePaymentsSdkAppIdentifiers_Factory.create(applicationProvider);
      this.provideUserAgentIdProvider = UserAgentModule_ProvideUserAgentIdFactory.create(mobilePaymentsSdkAppIdentifiersProvider);
      this.realPosBuildProvider = RealPosBuild_Factory.create(applicationProvider);
      this.registerVersionNameProvider = PosBuildModule_Companion_RegisterVersionNameFactory.create(realPosBuildProvider);
      this.environmentDiscoveryProvider = DoubleCheck.provider(EnvironmentDiscovery_Factory.create());
      this.provideLocaleProvider = AndroidUtilModule_ProvideLocaleFactory.create(applicationProvider);
      // The user agent combines the user agent id, the register and product version names, the
      // locale, device information and build data. No Reader SDK bucket bin id is bound, since
      // that comes from the NoReaderSdk module. It is memoized, so a locale change after the first
      // get() does not change it.
      this.userAgentProvider = DoubleCheck.provider(UserAgentProvider_Factory.create(provideUserAgentIdProvider, registerVersionNameProvider, MobilePaymentsSdkCoreModule_Companion_ProvideProductVersionNameFactory.create(), NoReaderSdkBucketBinIdModule_ProvideReaderSdkBucketBinIdFactory.create(), environmentDiscoveryProvider, provideLocaleProvider, RealDeviceInformationModule_ProvideDeviceInformationFactory.create(), (javax.inject.Provider) realPosBuildProvider));
      this.provideUserAgentProvider = DoubleCheck.provider(UserAgentModule_ProvideUserAgentFactory.create(userAgentProvider));
      this.provideLocationManagerProvider = AndroidUtilModule_ProvideLocationManagerFactory.create(applicationProvider);
      this.provideAndroidMainThreadProvider = DoubleCheck.provider(MainThreadModule_ProvideAndroidMainThreadFactory.create());
      // The comparer judges location age with ClockModule's clock. It is shared by the location
      // monitor and the validated cache.
      this.provideLocationComparerProvider = DoubleCheck.provider(CommonLocationModule_Companion_ProvideLocationComparerFactory.create(ClockModule_ProvideClockFactory.create()));
      this.provideServerProvider = DoubleCheck.provider(MobilePaymentsSdkHttpModule_Companion_ProvideServerFactory.create(provideEnvironmentProvider));
      // This placeholder stands in for the OkHttp builder. The unauthenticated client, Retrofit,
      // the proto service creator, the event stream service and the feature flags service all
      // reach it through get(). Its delegate has to be set before any of them is first requested,
      // or DelegateFactory throws.
      this.provideOkHttpClientBuilderProvider = new DelegateFactory<>();
      this.provideUnauthenticatedOkHttpClientProvider = DoubleCheck.provider(HttpModule_Companion_ProvideUnauthenticatedOkHttpClientFactory.create(provideOkHttpClientBuilderProvider));
      this.realAndroidConfigurationChangeMonitorProvider = DoubleCheck.provider(RealAndroidConfigurationChangeMonitor_Factory.create());
      this.realDeviceProvider = DoubleCheck.provider(RealDevice_Factory.create(applicationProvider, realAndroidConfigurationChangeMonitorProvider));
      // The authentication holder is a singleton because the session-expired handler below, and
      // through it every unauthenticated Retrofit call, must see the same stored session.
      this.mobilePaymentsSdkAuthenticationHolderProvider = DoubleCheck.provider(MobilePaymentsSdkAuthenticationHolder_Factory.create(provideRxPreferencesProvider, GsonModule_ProvideGsonFactory.create(), (javax.inject.Provider) realDeviceProvider));
      this.mobilePaymentsSdkSessionExpiredHandlerProvider = MobilePaymentsSdkSessionExpiredHandler_Factory.create(mobilePaymentsSdkAuthenticationHolderProvider);
      // Retrofit gets the session-expired handler, so an expired session seen on these
      // unauthenticated calls is reported to the shared authentication holder.
      this.provideUnauthenticatedRetrofitProvider = DoubleCheck.provider(RetrofitModule_ProvideUnauthenticatedRetrofitFactory.create(provideServerProvider, provideUnauthenticatedOkHttpClientProvider, Rx2SchedulerModule_ProvideIoSchedulerFactory.create(), Rx2SchedulerModule_ProvideMainSchedulerFactory.create(), CoroutineContextModule_ProvideMainContextFactory.create(), GsonModule_ProvideWireGsonFactory.create(), (javax.inject.Provider) mobilePaymentsSdkSessionExpiredHandlerProvider));
      this.provideUnauthenticatedProtoServiceCreatorProvider = DoubleCheck.provider(RetrofitModule_ProvideUnauthenticatedProtoServiceCreatorFactory.create(provideUnauthenticatedRetrofitProvider));
      this.provideEventStreamServiceProvider = DoubleCheck.provider(EventStreamProdServiceModule_ProvideEventStreamServiceFactory.create(provideUnauthenticatedProtoServiceCreatorProvider));
      this.es1BatchUploaderProvider = DoubleCheck.provider(Es1BatchUploader_Factory.create(provideEventStreamServiceProvider));
      this.provideRegisterGsonProvider = DoubleCheck.provider(MobilePaymentsSdkHttpModule_Companion_ProvideRegisterGsonFactory.create());
      this.provideWindowManagerProvider = AndroidUtilModule_ProvideWindowManagerFactory.create(applicationProvider);
      // This set is the full list of flags the SDK declares. The loader, cleanup tasks, event
      // listener, pre-bootstrap provider and client all read this same provider, so a flag added
      // or removed here changes what every one of them sees. The arguments 16 and 0 size the
      // builder for 16 single providers and no collection providers, which matches the 16
      // addProvider calls. The set is not memoized and is rebuilt on each get().
      this.setOfFeatureFlagProvider = (SetFactory.builder(16, 0)).addProvider(LogdriverDiskStorageSizeBytesFeatureFlagsModule_ProvidesLogdriverDiskStorageSizeBytesFactory.create()).addProvider(LogdriverDiskUsageReductionEnabledFeatureFlagsModule_ProvidesLogdriverDiskUsageReductionEnabledFactory.create()).addProvider(LogdriverInMemoryStorageSizeBytesFeatureFlagsModule_ProvidesLogdriverInMemoryStorageSizeBytesFactory.create()).addProvider(LogdriverMaxEventSizeBytesFeatureFlagsModule_ProvidesLogdriverMaxEventSizeBytesFactory.create()).addProvider(LogdriverShouldLogEs1ViewEventsFeatureFlagsModule_ProvidesLogdriverShouldLogEs1ViewEventsFactory.create()).addProvider(BackgroundRefreshInitialDelaySecondsFeatureFlagsModule_ProvidesBackgroundRefreshInitialDelaySecondsFactory.create()).addProvider(BackgroundRefreshIntervalSecondsFeatureFlagsModule_ProvidesBackgroundRefreshIntervalSecondsFactory.create()).addProvider(BackgroundRefreshesEnabledFeatureFlagsModule_ProvidesBackgroundRefreshesEnabledFactory.create()).addProvider(FeatureFlagsInitialRetryBackoffSecondsFeatureFlagsModule_ProvidesFeatureFlagsInitialRetryBackoffSecondsFactory.create()).addProvider(FeatureFlagsMaxRetryBackoffSecondsFeatureFlagsModule_ProvidesFeatureFlagsMaxRetryBackoffSecondsFactory.create()).addProvider(FeatureFlagsRefreshIntervalSecondsFeatureFlagsModule_ProvidesFeatureFlagsRefreshIntervalSecondsFactory.create()).addProvider(FeatureFlagsStaleFlagNumDaysFeatureFlagsModule_ProvidesFeatureFlagsStaleFlagNumDaysFactory.create()).addProvider(KeystoreBlockedDeviceListFeatureFlagsModule_ProvidesKeystoreBlockedDeviceListFactory.create()).addProvider(NfcBlockedDeviceListFeatureFlagsModule_ProvidesNfcBlockedDeviceListFactory.create()).addProvider(UseCachedCompatibilityReportFeatureFlag_UseCachedCompatibilityReportFeatureFlagsModule_ProvidesUseCachedCompatibilityReportFactory.create()).addProvider(CanUseOfflineOrdersForNextGenFlagFeatureFlagsModule_ProvidesCanUseOfflineOrdersForNextGenFlagFactory.create()).build();
      this.provideFeatureFlagsServiceProvider = DoubleCheck.provider(FeatureFlagsServiceModule_ProvideFeatureFlagsServiceFactory.create(provideUnauthenticatedProtoServiceCreatorProvider));
      // This Optional is always empty. The flag device attributes and both event streams therefore
      // never receive a value for this binary marker.
      this.isSuperPosBinaryOptionalOfBooleanProvider = DaggerMobilePaymentsSdkComponent.absentJdkOptionalProvider();
      this.coreDeviceFeatureFlagsAttributesProvider = CoreDeviceFeatureFlagsAttributes_Factory.create((javax.inject.Provider) realDeviceProvider, (javax.inject.Provider) realPosBuildProvider, isSuperPosBinaryOptionalOfBooleanProvider);
      this.allAdditionalDeviceAttributesProvider = AllAdditionalDeviceAttributes_Factory.create(coreDeviceFeatureFlagsAttributesProvider, SetFactory.empty());
      this.featureFlagsServiceMapperProvider = FeatureFlagsServiceMapper_Factory.create(allAdditionalDeviceAttributesProvider);
      // The flags service keys requests by the device id. That id is built from the installation
      // id, not the Android id.
      this.provideDeviceIdProvider = DoubleCheck.provider(MobilePaymentsSdkAndroidModule_ProvideDeviceIdProviderFactory.create(provideInstallationIdProvider));
      this.realLatestFeatureFlagsLoaderProvider = RealLatestFeatureFlagsLoader_Factory.create(setOfFeatureFlagProvider, provideFeatureFlagsServiceProvider, featureFlagsServiceMapperProvider, provideDeviceIdProvider);
      // The background work manager takes a single memoized work manager provider. The flags load
      // scheduler depends on it.
      this.realWorkManagerProvider = DoubleCheck.provider(RealWorkManagerProvider_Factory.create(applicationProvider));
      this.realBackgroundWorkManagerProvider = DoubleCheck.provider(RealBackgroundWorkManager_Factory.create(realWorkManagerProvider));
      // The time change monitor is tied to the Application and is memoized, so the time zone and
      // current time bindings all follow one monitor.
      this.timeInfoChangedMonitorProvider = DoubleCheck.provider(TimeInfoChangedMonitor_Factory.create(applicationProvider));
      this.realCurrentTimeZoneProvider = RealCurrentTimeZone_Factory.create(timeInfoChangedMonitorProvider);
      this.realCurrentTimeProvider = RealCurrentTime_Factory.create(realCurrentTimeZoneProvider);
      this.provideCurrentTimeProvider = FeatureFlagsTimeModule_ProvideCurrentTimeFactory.create(featureFlagsTimeModule, realCurrentTimeProvider);
      // The client's delegate is set further down, once its own dependencies exist.
      this.realFeatureFlagsClientProvider = new DelegateFactory<>();
      // The scheduler takes the still-empty client placeholder, and the orchestrator below takes
      // this scheduler, so the client ends up depending on itself. Nothing may call get() on this
      // scheduler inside initialize.
      this.realLatestFlagsLoadSchedulerProvider = DoubleCheck.provider(RealLatestFlagsLoadScheduler_Factory.create((javax.inject.Provider) realLatestFeatureFlagsLoaderProvider, (javax.inject.Provider) realBackgroundWorkManagerProvider, provideCurrentTimeProvider, realFeatureFlagsClientProvider));
      this.featureFlagsInMemoryStorageProvider = DoubleCheck.provider(FeatureFlagsInMemoryStorage_Factory.create());
      this.providesDatabaseDriverProvider = DoubleCheck.provider(FeatureFlagsDbModule_ProvidesDatabaseDriverFactory.create(applicationProvider));
      this.providesDatabaseProvider = DoubleCheck.provider(FeatureFlagsDbModule_ProvidesDatabaseFactory.create(providesDatabaseDriverProvider));
      // This clock drives persisted timestamps in the flags database. ClockModule's clock, used by
      // the location comparer, event listener and location monitor, is a different source.
      this.provideClockProvider = FeatureFlagsTimeModule_ProvideClockFactory.create(featureFlagsTimeModule, (javax.inject.Provider) realCurrentTimeProvider);
      this.persistedTypesMapperProvider = PersistedTypesMapper_Factory.create(provideClockProvider);
      this.providesDedicatedDatabaseThreadProvider = DoubleCheck.provider(FeatureFlagsDbModule_ProvidesDedicatedDatabaseThreadFactory.create());
      this.sqlFeatureFlagsPersistenceProvider = DoubleCheck.provider(SqlFeatureFlagsPersistence_Factory.create(providesDatabaseProvider, persistedTypesMapperProvider, providesDedicatedDatabaseThreadProvider));
      this.providesBootstrapThreadProvider = DoubleCheck.provider(FeatureFlagsThreadModule_ProvidesBootstrapThreadFactory.create());
      this.realFeatureFlagsPersistenceCleanupTasksProvider = RealFeatureFlagsPersistenceCleanupTasks_Factory.create(setOfFeatureFlagProvider, providesDatabaseProvider, providesDedicatedDatabaseThreadProvider, (javax.inject.Provider) realFeatureFlagsClientProvider);
      this.analyticsEventsRelayProvider = DoubleCheck.provider(AnalyticsEventsRelay_Factory.create());
      // The database file path is recomputed on each get(). Only database analytics reads it here.
      this.provideDatabaseFileProvider = FeatureFlagsDbModule_ProvideDatabaseFileFactory.create(applicationProvider);
      this.realDatabaseAnalyticsProvider = RealDatabaseAnalytics_Factory.create(analyticsEventsRelayProvider, providesDatabaseProvider, provideDatabaseFileProvider, providesDedicatedDatabaseThreadProvider);
      // The orchestrator ties together scheduling, in-memory and SQL storage, the bootstrap
      // thread, cleanup and database analytics. It is a singleton, so the client and the
      // pre-bootstrap provider use the same instance.
      this.realFeatureFlagsOrchestratorProvider = DoubleCheck.provider(RealFeatureFlagsOrchestrator_Factory.create((javax.inject.Provider) realLatestFlagsLoadSchedulerProvider, featureFlagsInMemoryStorageProvider, (javax.inject.Provider) sqlFeatureFlagsPersistenceProvider, providesBootstrapThreadProvider, (javax.inject.Provider) realFeatureFlagsPersistenceCleanupTasksProvider, (javax.inject.Provider) realDatabaseAnalyticsProvider));
      this.realFeatureFlagsEventListenerProvider = DoubleCheck.provider(RealFeatureFlagsEventListener_Factory.create(analyticsEventsRelayProvider, ClockModule_ProvideClockFactory.create(), (javax.inject.Provider) realLatestFlagsLoadSchedulerProvider, setOfFeatureFlagProvider));
      // These are feature-flag preferences kept apart from provideDevicePreferencesProvider. The
      // pre-bootstrap flag values are read from here, before flags have loaded from the network or
      // the database.
      this.provideDevicePreferencesProvider2 = DoubleCheck.provider(FeatureFlagsSharedPrefsProvider_ProvideDevicePreferencesFactory.create(applicationProvider));
      this.sharedPrefsBackedPreBootstrapFlagValueProvider = DoubleCheck.provider(SharedPrefsBackedPreBootstrapFlagValueProvider_Factory.create((javax.inject.Provider) realFeatureFlagsOrchestratorProvider, provideDevicePreferencesProvider2, FeatureFlagValueExtractor_Factory.create(), setOfFeatureFlagProvider));
      // Setting the delegate here closes the cycle between the flags client, the load scheduler,
      // the cleanup tasks and the orchestrator, all of which were handed
      // realFeatureFlagsClientProvider before it had a target. Until this line runs, calling get()
      // on that provider fails in Dagger's DelegateFactory. The line can't move earlier, because
      // the orchestrator, event listener and pre-bootstrap provider it wraps are only assigned
      // just above.
      DelegateFactory.setDelegate(realFeatureFlagsClientProvider, DoubleCheck.provider(RealFeatureFlagsClient_Factory.create(setOfFeatureFlagProvider, (javax.inject.Provider) realFeatureFlagsOrchestratorProvider, FeatureFlagValueExtractor_Factory.create(), (javax.inject.Provider) realFeatureFlagsEventListenerProvider, (javax.inject.Provider) sharedPrefsBackedPreBootstrapFlagValueProvider, CoroutineContextModule_ProvideSerialComputationContextFactory.create())));
      this.realLogdriverFeatureFlagsProvider = DoubleCheck.provider(RealLogdriverFeatureFlagsProvider_Factory.create((javax.inject.Provider) realFeatureFlagsClientProvider));
      this.realEs1LogFilterPolicyProvider = RealEs1LogFilterPolicy_Factory.create(AlwaysGrantedConsentStatus_StatefulConsentStatus_AppScope_BindingModule_997bbd76_ProvideStatefulConsentStatusFactory.create(), (javax.inject.Provider) realLogdriverFeatureFlagsProvider);
      this.holdLogEventsStatusProvider = DoubleCheck.provider(HoldLogEventsStatus_Factory.create());
      this.realSqliteFileDriverProvider = DoubleCheck.provider(RealSqliteFileDriver_Factory.create(applicationProvider));
      this.realSqliteInMemoryDriverProvider = DoubleCheck.provider(RealSqliteInMemoryDriver_Factory.create(applicationProvider));
      this.provideLogRelayExecutorProvider = DoubleCheck.provider(LogRelayModule_Companion_ProvideLogRelayExecutorFactory.create());
      // The relay is built with an empty observer set. The ES1 and ES2 log observers each take
      // this single relay instance.
      this.logRelayProvider = DoubleCheck.provider(LogRelay_Factory.create(SetFactory.empty(), provideAndroidMainThreadProvider, provideLogRelayExecutorProvider));
      this.realEs1LogObserverProvider = RealEs1LogObserver_Factory.create(logRelayProvider);
      this.provideEventStreamProvider = DoubleCheck.provider(EventStreamModule_ProvideEventStreamFactory.create(applicationProvider, es1BatchUploaderProvider, provideUserAgentProvider, provideRegisterGsonProvider, provideInstallationIdProvider, provideWindowManagerProvider, (javax.inject.Provider) realDeviceProvider, (javax.inject.Provider) mobilePaymentsSdkAppIdentifiersProvider, MobilePaymentsSdkCoreModule_Companion_ProvideProductVersionNameFactory.create(), MobilePaymentsSdkCoreModule_Companion_ProvideProductVersionCodeFactory.create(), applicationIdProvider, (javax.inject.Provider) realPosBuildProvider, (javax.inject.Provider) realEs1LogFilterPolicyProvider, holdLogEventsStatusProvider, (javax.inject.Provider) realLogdriverFeatureFlagsProvider, (javax.inject.Provider) realSqliteFileDriverProvider, (javax.inject.Provider) realSqliteInMemoryDriverProvider, CoroutineContextModule_ProvideIoContextFactory.create(), CoroutineContextModule_ProvideComputationContextFactory.create(), (javax.inject.Provider) realEs1LogObserverProvider, isSuperPosBinaryOptionalOfBooleanProvider));
      this.es2BatchUploaderProvider = DoubleCheck.provider(Es2BatchUploader_Factory.create(provideEventStreamServiceProvider));
      this.realEs2LogFilterPolicyProvider = RealEs2LogFilterPolicy_Factory.create(AlwaysGrantedConsentStatus_StatefulConsentStatus_AppScope_BindingModule_997bbd76_ProvideStatefulConsentStatusFactory.create());
      this.realEs2LogObserverProvider = RealEs2LogObserver_Factory.create(logRelayProvider);
      this.provideEventStreamV2Provider = DoubleCheck.provider(EventStreamModule_ProvideEventStreamV2Factory.create(applicationProvider, es2BatchUploaderProvider, provideUserAgentProvider, provideRegisterGsonProvider, provideInstallationIdProvider, (javax.inject.Provider) realDeviceProvider, (javax.inject.Provider) mobilePaymentsSdkAppIdentifiersProvider, applicationIdProvider, MobilePaymentsSdkCoreModule_Companion_ProvideProductVersionNameFactory.create(), MobilePaymentsSdkCoreModule_Companion_ProvideProductVersionCodeFactory.create(), (javax.inject.Provider) realPosBuildProvider, (javax.inject.Provider) realEs2LogFilterPolicyProvider, holdLogEventsStatusProvider, (javax.inject.Provider) realLogdriverFeatureFlagsProvider, (javax.inject.Provider) realSqliteFileDriverProvider, (javax.inject.Provider) realSqliteInMemoryDriverProvider, CoroutineContextModule_ProvideIoContextFactory.create(), CoroutineContextModule_ProvideComputationContextFactory.create(), (javax.inject.Provider) realEs2LogObserverProvider, isSuperPosBinaryOptionalOfBooleanProvider));
      this.provideOnboardRedirectPathProvider = DoubleCheck.provider(LoggingModule_Companion_ProvideOnboardRedirectPathFactory.create());
      // Both event streams and the hold status are memoized, so analytics and the streams
      // themselves hold the same instances and agree on whether events are held.
      this.eventStreamAnalyticsProvider = DoubleCheck.provider(EventStreamAnalytics_Factory.create(provideEventStreamProvider, provideEventStreamV2Provider, provideLocaleProvider, provideOnboardRedirectPathProvider, holdLogEventsStatusProvider));
      // The location monitor reports to event stream analytics, so that chain must already be
      // assigned. It runs on the memoized main thread together with ClockModule's clock.
      this.androidGeoLocationMonitorProvider = DoubleCheck.provider(AndroidGeoLocationMonitor_Factory.create(applicationProvider, provideLocationManagerProvider, provideAndroidMainThreadProvider, provideLocationComparerProvider, eventStreamAnalyticsProvider, ClockModule_ProvideClockFactory.create(), MainThreadModule_ProvideMainThreadEnforcerFactory.create()));
      this.provideFilesDirectoryProvider = AndroidUtilModule_ProvideFilesDirectoryFactory.create(applicationProvider);
      this.fileThreadHolderProvider = DoubleCheck.provider(FileThreadHolder_Factory.create());
      this.provideFileThreadExecutorProvider = FileThreadExecutorModule_ProvideFileThreadExecutorFactory.create(fileThreadHolderProvider);
      // The persistent factory writes on the file thread executor and calls back on the Android
      // main thread.
      this.defaultPersistentFactoryProvider = DoubleCheck.provider(DefaultPersistentFactory_Factory.create(GsonModule_ProvideWireGsonFactory.create(), provideFileThreadExecutorProvider, provideAndroidMainThreadProvider));
      // The last best location is persisted under the files directory, on the file thread that the
      // persistent factory also uses. It is serialized with the plain Gson instance, while the
      // persistent factory uses the Wire Gson instance.
      this.provideLastBestLocationPersistentProvider = DoubleCheck.provider(CommonLocationModule_Companion_ProvideLastBestLocationPersistentFactory.create(GsonModule_ProvideGsonFactory.create(), provideFilesDirectoryProvider, (javax.inject.Provider) defaultPersistentFactoryProvider, provideFileThreadExecutorProvider));
      // The validated location cache is not memoized. Each get() builds a new cache over the
      // shared monitor, persisted store and comparer.
      this.validatedLocationCacheProvider = ValidatedLocationCacheProvider_Factory.create((javax.inject.Provider) androidGeoLocationMonitorProvider, provideLastBestLocationPersistentProvider, provideLocationComparerProvider);
      this.provideTelephonyManagerProvider = AndroidUtilModule_ProvideTelephonyManagerFactory.create(applicationProvider);
      this.telephonyProvider = DoubleCheck.provider(Telephony_Factory.create(provideTelephonyManagerProvider));
      this.provideConnectivityManagerProvider = AndroidUtilModule_ProvideConnectivityManagerFactory.create(applicationProvider);
    }
  }
}

package com.squareup.sdk.mobilepayments;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.HandlerThread;
import anvil.register.service.com.squareup.sdk.mobilepayments.services.auth.MobileAuthorizationCodeServiceModule_ProvideMobileAuthorizationCodeServiceFactory;
import anvil.register.service.com.squareup.sdk.mobilepayments.services.auth.MobilePaymentsSdkAuthorizationServiceModule_ProvideMobilePaymentsSdkAuthorizationServiceFactory;
import anvil.register.service.com.squareup.sdk.mobilepayments.services.auth.MultipassAppServiceModule_ProvideMultipassAppServiceFactory;
import com.squareup.analytics.AggregatedAnalyticsEnvironment;
import com.squareup.analytics.AggregatedAnalyticsEnvironment_Factory;
import com.squareup.analytics.EventStreamAnalytics;
import com.squareup.android.util.AndroidUtilModule_ProvideAudioManagerFactory;
import com.squareup.android.util.ClockModule_ProvideClockFactory;
import com.squareup.api.ServiceCreator;
import com.squareup.brandaudio.MediaPlayerFactory_Factory;
import com.squareup.brandaudio.RealPosBrandAudioVolumeAdjustment_BrandAudioVolumeAdjustment_AppScope_BindingModule_a7c58830_ProvideBrandAudioVolumeAdjustmentFactory;
import com.squareup.brandaudio.RealSinglePlayBrandAudioPlayer_Factory;
import com.squareup.btscan.BluetoothModule_Companion_ProvideAdapterFactory;
import com.squareup.btscan.BluetoothModule_Companion_ProvidesBluetoothManagerFactory;
import com.squareup.btscan.BluetoothStatusReceiver;
import com.squareup.btscan.BluetoothStatusReceiver_Factory;
import com.squareup.btscan.BtPermissionHolder;
import com.squareup.btscan.BtPermissionHolder_Factory;
import com.squareup.btscan.RealBluetoothUtils_Factory;
import com.squareup.cardreader.RealRemoteCardreaderMessenger_Factory;
import com.squareup.cardreader.ble.lock.RealBleLock_Factory;
import com.squareup.cardreader.loader.LibraryLoader;
import com.squareup.cardreader.loader.RelinkerLibraryLoaderModule_BindRelinkerLoaderFactory;
import com.squareup.cardreaders.AudioBackendWorkflowFactory;
import com.squareup.cardreaders.AudioBackendWorkflowFactory_Factory;
import com.squareup.cardreaders.EcrAudioPlayer;
import com.squareup.cardreaders.EcrAudioPlayer_Factory;
import com.squareup.cardreaders.EcrBackendWorkflowFactory;
import com.squareup.cardreaders.EcrBackendWorkflowFactory_Factory;
import com.squareup.cardreaders.EcrNfcCommWorkflowFactory;
import com.squareup.cardreaders.EcrNfcCommWorkflowFactory_Impl;
import com.squareup.cardreaders.EcrNfcCommWorkflow_Factory;
import com.squareup.cardreaders.RealCardreadersLifecycleListener_Factory;
import com.squareup.cardreaders.RealNfcTagDetector_Factory;
import com.squareup.cardreaders.StateLoggerFactory_Factory;
import com.squareup.cardreaders.TagCommunication;
import com.squareup.cardreaders.TagCommunicationTeardownRunner_Factory;
import com.squareup.cardreaders.TagCommunication_Factory;
import com.squareup.cardreaders.TagCommunication_Factory_Impl;
import com.squareup.cdphelper.CdpHelperModule_ProvideCdpAnalyticsFactoryFactory;
import com.squareup.cdphelper.RealCdpAnalyticsFactory;
import com.squareup.cdx.analytics.RealCardreaderAnalyticsLogger_Factory;
import com.squareup.cdx.cardreaders.CardreadersModule_Companion_ProvideAudioPlayerFactory;
import com.squareup.cdx.cardreaders.CardreadersModule_Companion_ProvideAudioTrackFinisherFactory;
import com.squareup.cdx.cardreaders.CardreadersModule_Companion_ProvideSerialAudioThreadExecutorFactory;
import com.squareup.cdx.cardreaders.CardreadersModule_Companion_ProvideSquarewaveDepsFactory;
import com.squareup.cdx.cardreaders.RealHardwareCardreadersModule_Companion_ProvideStateMachineFactoryFactory;
import com.squareup.consent.status.AlwaysGrantedConsentStatus_StatefulConsentStatus_AppScope_BindingModule_997bbd76_ProvideStatefulConsentStatusFactory;
import com.squareup.crash.CrashReporter;
import com.squareup.deviceid.DeviceIdProvider;
import com.squareup.devicename.DeviceNameSettings;
import com.squareup.deviceprofile.v2.RealDeviceProfileIdProvider_Factory;
import com.squareup.drmid.DrmIdPreference;
import com.squareup.drmid.DrmIdPreference_Factory;
import com.squareup.drmid.DrmIdStateModule_ProvideDrmIdStateSettingFactory;
import com.squareup.drmid.MediaDrmHelper;
import com.squareup.drmid.MediaDrmHelper_Factory;
import com.squareup.drmid.WidevineDrmId_Factory;
import com.squareup.featureflags.RealFeatureFlagsLoginFlowIntegration_Factory;
import com.squareup.featureflags.analytics.FeatureFlagsTimeModule;
import com.squareup.gson.GsonModule_ProvideWireGsonFactory;
import com.squareup.http.AuthInterceptor;
import com.squareup.http.ConnectVersionModule_ProvideConnectVersionFactory;
import com.squareup.http.HttpModule_Companion_ProvideAuthInterceptorFactory;
import com.squareup.http.HttpModule_Companion_ProvideAuthenticatedConnectOkHttpClientFactory;
import com.squareup.http.HttpModule_Companion_ProvideAuthenticatedOkHttpClientFactory;
import com.squareup.http.HttpReleaseModule_ProvideOkHttpClientBuilderFactory;
import com.squareup.http.Server;
import com.squareup.http.interceptor.AuthHttpInterceptor;
import com.squareup.http.interceptor.AuthHttpInterceptor_Factory;
import com.squareup.http.interceptor.GzipRequestInterceptor_Factory;
import com.squareup.http.interceptor.MacAddressProvider;
import com.squareup.http.interceptor.RealSquareHeaders_Factory;
import com.squareup.http.interceptor.RegisterHttpInterceptor_Factory;
import com.squareup.http.interceptor.SpeleoIdGenerator_Factory;
import com.squareup.identifiers.readersdk2.MobilePaymentsSdkAppIdentifiers;
import com.squareup.jvm.util.DefaultUnique_Unique_AppScope_BindingModule_4f5b3ea5_ProvideUniqueFactory;
import com.squareup.logdriver.filtering.RealCdpLogFilterPolicy_Factory;
import com.squareup.logobserver.LogRelay;
import com.squareup.logobserver.RealCdpLogObserver_Factory;
import com.squareup.mortar.AppServiceProvider;
import com.squareup.ms.Minesweeper;
import com.squareup.ms.MinesweeperHelper;
import com.squareup.ms.MinesweeperHelper_Factory;
import com.squareup.ms.MsFactory;
import com.squareup.ms.ReleaseMinesweeperModule_GetMinesweeperFactory;
import com.squareup.ms.ReleaseMinesweeperModule_GetMsFactoryFactory;
import com.squareup.ms.ReleaseMinesweeperModule_ProvideMinesweeperServiceFactory;
import com.squareup.ms.SharedMinesweeperModule_ProvideDataListenerFactory;
import com.squareup.ms.SharedMinesweeperModule_ProvideMinesweeperExecutorServiceFactory;
import com.squareup.ms.SharedMinesweeperModule_ProvideMinesweeperLoggerFactory;
import com.squareup.ms.SharedMinesweeperModule_ProvideMinesweeperTicketFactory;
import com.squareup.ms.SharedMinesweeperModule_ProvideMsFactory;
import com.squareup.ms.SharedMinesweeperModule_ProvideNoopMinesweeperFactory;
import com.squareup.nfcutils.NfcStateReceiver;
import com.squareup.nfcutils.NfcStateReceiver_Factory;
import com.squareup.nfcutils.RealNfcAdapterShim_Factory;
import com.squareup.posencryption.HieroglyphKeyEncryptorModule;
import com.squareup.posencryption.HieroglyphKeyProviderModule;
import com.squareup.sdk.mobilepayments.account.status.AccountStatusInfoService;
import com.squareup.sdk.mobilepayments.account.status.RealAccountStatusInfoService_Factory;
import com.squareup.sdk.mobilepayments.authorization.MobilePaymentsSdkAuthenticationHolder;
import com.squareup.sdk.mobilepayments.authorization.MobilePaymentsSdkOAuthInterceptor;
import com.squareup.sdk.mobilepayments.authorization.MobilePaymentsSdkOAuthInterceptor_Factory;
import com.squareup.sdk.mobilepayments.authorization.MobilePaymentsSdkSessionExpiredHandler;
import com.squareup.sdk.mobilepayments.authorization.RealAuthorizationManager_Factory;
import com.squareup.sdk.mobilepayments.authorization.RealClockSkewDetector_Factory;
import com.squareup.sdk.mobilepayments.authorization.RealMobilePaymentsSdkAuthenticator_Factory;
import com.squareup.sdk.mobilepayments.logging.LoggingModule_Companion_ProvideNativeLibraryLoggingFactory;
import com.squareup.sdk.mobilepayments.logging.MobilePaymentsSdkCardreadersEventLogger;
import com.squareup.sdk.mobilepayments.logging.MobilePaymentsSdkCardreadersEventLogger_Factory;
import com.squareup.sdk.mobilepayments.payment.manager.MobilePaymentsSdkPaymentModule;
import com.squareup.sdk.mobilepayments.server.MobilePaymentsSdkApiCallInterceptor;
import com.squareup.sdk.mobilepayments.server.MobilePaymentsSdkApiCallInterceptor_Factory;
import com.squareup.sdk.mobilepayments.server.MobilePaymentsSdkHttpModule_Companion_ProvideApiOAuthenticatedRetrofitFactory;
import com.squareup.sdk.mobilepayments.server.MobilePaymentsSdkHttpModule_Companion_ProvideConnectOAuthenticatedRetrofitFactory;
import com.squareup.sdk.mobilepayments.server.MobilePaymentsSdkHttpModule_Companion_ProvideOkHttpClientFactory;
import com.squareup.sdk.mobilepayments.server.MobilePaymentsSdkHttpModule_Companion_ProvideRetrofitConnectOAuthServiceCreatorFactory;
import com.squareup.sdk.mobilepayments.shared.DateTimeFormat;
import com.squareup.sdk.mobilepayments.shared.analytics.MobilePaymentsSdkAnalytics;
import com.squareup.sdk.mobilepayments.shared.analytics.MobilePaymentsSdkAnalytics_Factory;
import com.squareup.sdk.mobilepayments.shared.android.AndroidPermissionChecker;
import com.squareup.sdk.mobilepayments.shared.android.AndroidPermissionChecker_Factory;
import com.squareup.server.RetrofitModule_ProvideAuthenticatedRetrofitFactory;
import com.squareup.server.RetrofitModule_ProvideAuthenticatedServiceCreatorFactory;
import com.squareup.server.RetrofitModule_ProvideConnectRetrofitFactory;
import com.squareup.server.RetrofitModule_ProvideConnectServiceCreatorFactory;
import com.squareup.settings.server.Features;
import com.squareup.squarewave.library.RealSquarewaveLibraryFactory_Factory;
import com.squareup.thread.CoroutineContextModule_ProvideComputationContextFactory;
import com.squareup.thread.CoroutineContextModule_ProvideIoContextFactory;
import com.squareup.thread.CoroutineContextModule_ProvideMainContextFactory;
import com.squareup.thread.CoroutineContextModule_ProvideUnconfinedContextFactory;
import com.squareup.thread.MainThreadModule_ProvideMainThreadEnforcerFactory;
import com.squareup.thread.Rx2SchedulerModule_ProvideComputationSchedulerFactory;
import com.squareup.thread.Rx2SchedulerModule_ProvideIoSchedulerFactory;
import com.squareup.thread.Rx2SchedulerModule_ProvideMainSchedulerFactory;
import com.squareup.thread.executor.MainThread;
import com.squareup.tmn.NoopTmnTimings_Factory;
import com.squareup.wavpool.swipe.AndroidDeviceParamsModule_ProvideAndroidDeviceParamsFactory;
import com.squareup.wavpool.swipe.AndroidDeviceParamsModule_ProvideAudioVolumeFactory;
import com.squareup.wavpool.swipe.AndroidDeviceParamsModule_ProvideInputSampleRateFactory;
import com.squareup.wavpool.swipe.AndroidDeviceParamsModule_ProvideOutputSampleRateFactory;
import com.squareup.wavpool.swipe.AndroidHeadsetConnectionListener;
import com.squareup.wavpool.swipe.AndroidHeadsetConnectionListener_Factory;
import com.squareup.wavpool.swipe.AudioPlayer;
import com.squareup.wavpool.swipe.AudioTrackFinisher;
import com.squareup.wavpool.swipe.RealVolumeControl_Factory;
import com.squareup.wavpool.swipe.SwipeBus_Factory;

import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;
import dagger.internal.SetFactory;
import java.util.Optional;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import shadow.com.f2prateek.rx.preferences2.Preference;

/**
 * Entry point that owns the private component implementation.
 */
public final class DaggerMobilePaymentsSdkComponent {

    /**
     * Holds the component's providers. Fields wrapped in DoubleCheck yield one lazily created
     * instance per component. The rest build a new instance on every get().
     */
    private static final class MobilePaymentsSdkComponentImpl implements MobilePaymentsSdkComponent {
        private Provider<AggregatedAnalyticsEnvironment> aggregatedAnalyticsEnvironmentProvider;
        private Provider<AndroidHeadsetConnectionListener> androidHeadsetConnectionListenerProvider;
        private Provider<AndroidPermissionChecker> androidPermissionCheckerProvider;
        private Provider<String> applicationIdProvider;
        private Provider<Application> applicationProvider;
        private Provider<AudioBackendWorkflowFactory> audioBackendWorkflowFactoryProvider;
        private Provider<AuthHttpInterceptor> authHttpInterceptorProvider;
        private Provider<LibraryLoader> bindRelinkerLoaderProvider;
        private Provider<BluetoothStatusReceiver> bluetoothStatusReceiverProvider;
        private Provider<BtPermissionHolder> btPermissionHolderProvider;
        private Provider<DrmIdPreference> drmIdPreferenceProvider;
        private Provider<EcrAudioPlayer> ecrAudioPlayerProvider;
        private Provider<EcrBackendWorkflowFactory> ecrBackendWorkflowFactoryProvider;
        private Provider<EcrNfcCommWorkflowFactory> ecrNfcCommWorkflowFactoryProvider;
        private EcrNfcCommWorkflow_Factory ecrNfcCommWorkflowProvider;
        private Provider<EventStreamAnalytics> eventStreamAnalyticsProvider;
        private Provider<TagCommunication.Factory> factoryProvider;
        private Provider<Minesweeper> getMinesweeperProvider;
        private Provider<MsFactory> getMsFactoryProvider;
        private Provider<Optional<Boolean>> isSuperPosBinaryOptionalOfBooleanProvider;
        private Provider<LogRelay> logRelayProvider;
        private Provider<MacAddressProvider> macAddressProvider;
        private Provider<MediaDrmHelper> mediaDrmHelperProvider;
        private Provider<MinesweeperHelper> minesweeperHelperProvider;
        private Provider<MobilePaymentsSdkAnalytics> mobilePaymentsSdkAnalyticsProvider;
        private Provider<MobilePaymentsSdkApiCallInterceptor> mobilePaymentsSdkApiCallInterceptorProvider;
        private Provider<MobilePaymentsSdkAppIdentifiers> mobilePaymentsSdkAppIdentifiersProvider;
        private Provider<MobilePaymentsSdkAuthenticationHolder> mobilePaymentsSdkAuthenticationHolderProvider;
        private Provider<MobilePaymentsSdkCardreadersEventLogger> mobilePaymentsSdkCardreadersEventLoggerProvider;
        private Provider<MobilePaymentsSdkOAuthInterceptor> mobilePaymentsSdkOAuthInterceptorProvider;
        private Provider<MobilePaymentsSdkSessionExpiredHandler> mobilePaymentsSdkSessionExpiredHandlerProvider;
        private Provider<NfcStateReceiver> nfcStateReceiverProvider;
        private Provider<String> oAuthTokenProvider;
        private Provider<AccountStatusInfoService> provideAccountStatusInfoServiceProvider;
        private Provider<Preference<String>> provideAdIdCacheProvider;
        private Provider<BluetoothAdapter> provideAdapterProvider;
        private Provider<String> provideAndroidIdProvider;
        private Provider<MainThread> provideAndroidMainThreadProvider;
        private Provider<Retrofit> provideApiOAuthenticatedRetrofitProvider;
        private Provider<HandlerThread> provideAudioHandlerThreadProvider;
        private Provider<AudioManager> provideAudioManagerProvider;
        private Provider<AudioPlayer> provideAudioPlayerProvider;
        private Provider<AudioTrackFinisher> provideAudioTrackFinisherProvider;
        private Provider<Float> provideAudioVolumeProvider;
        private Provider<AuthInterceptor> provideAuthInterceptorProvider;
        private Provider<OkHttpClient> provideAuthenticatedConnectOkHttpClientProvider;
        private Provider<OkHttpClient> provideAuthenticatedOkHttpClientProvider;
        private Provider<Retrofit> provideAuthenticatedRetrofitProvider;
        private Provider<ServiceCreator> provideAuthenticatedServiceCreatorProvider;
        private Provider<Features> provideBooleanFeaturesProvider;
        private Provider<RealCdpAnalyticsFactory> provideCdpAnalyticsFactoryProvider;
        private Provider<Server> provideConnectApiServerProvider;
        private Provider<Retrofit> provideConnectOAuthenticatedRetrofitProvider;
        private Provider<Retrofit> provideConnectRetrofitProvider;
        private Provider<ServiceCreator> provideConnectServiceCreatorProvider;
        private Provider<ConnectivityManager> provideConnectivityManagerProvider;
        private Provider<Minesweeper.DataListener> provideDataListenerProvider;
        private Provider<DateTimeFormat> provideDateTimeFormatProvider;
        private Provider<DeviceIdProvider> provideDeviceIdProvider;
        private Provider<DeviceNameSettings> provideDeviceNameSettingsProvider;

        /**
         * Continues wiring the component's providers. Every field passed into a factory here must
         * already have been assigned, either earlier in this method or in an earlier step. A field
         * that is still null is captured as null and fails only when first used. Where two
         * bindings need each other, an empty DelegateFactory is created first and filled in later.
         * Do not reorder statements across those delegate points.
         */
        private void initialize2(HieroglyphKeyEncryptorModule hieroglyphKeyEncryptorModule,
                HieroglyphKeyProviderModule hieroglyphKeyProviderModule,
                FeatureFlagsTimeModule featureFlagsTimeModule,
                MobilePaymentsSdkPaymentModule mobilePaymentsSdkPaymentModule, Application application,
                String applicationId, CrashReporter crashReporter, AppServiceProvider appServiceProvider) {
            provideAdIdCacheProvider = DoubleCheck.provider(MobilePaymentsSdkAndroidModule_ProvideAdIdCacheFactory.create(provideRxPreferencesProvider));
            speleoIdGeneratorProvider = DoubleCheck.provider(SpeleoIdGenerator_Factory.create());
            // Both the DRM preference and MediaDrmHelper are unscoped and produce a new instance
            // per get(). The DRM id state setting beneath them is scoped, so every copy reads and
            // writes the same stored preference. The same drmIdPreferenceProvider is passed to
            // WidevineDrmId below.
            mediaDrmHelperProvider = MediaDrmHelper_Factory.create(drmIdPreferenceProvider = DrmIdPreference_Factory.create(provideDrmIdStateSettingProvider = DoubleCheck.provider(DrmIdStateModule_ProvideDrmIdStateSettingFactory.create(provideRxPreferencesProvider))));
            provideExecutorProvider = DoubleCheck.provider(MobilePaymentsSdkAndroidModule_ProvideExecutorFactory.create());
            widevineDrmIdProvider = DoubleCheck.provider(WidevineDrmId_Factory.create(drmIdPreferenceProvider,
                    mediaDrmHelperProvider, MainThreadModule_ProvideMainThreadEnforcerFactory.create(),
                    provideExecutorProvider));
            realDeviceProfileIdProvider = DoubleCheck.provider(RealDeviceProfileIdProvider_Factory.create());
            // The headers read many device and app values, among them the ad id cache, speleo id,
            // Widevine DRM id and device profile id assigned just above. All of those must be set
            // before this line. The telephony provider is passed twice, once to the headers and
            // once to the interceptor.
            registerHttpInterceptorProvider = RegisterHttpInterceptor_Factory.create(realSquareHeadersProvider = RealSquareHeaders_Factory.create(applicationProvider,
                    provideAndroidIdProvider, provideInstallationIdProvider, macAddressProvider,
                    provideDeviceNameSettingsProvider, provideUserAgentProvider,
                    (javax.inject.Provider) validatedLocationCacheProvider, provideTelephonyManagerProvider,
                    telephonyProvider, provideConnectivityManagerProvider, provideLocaleProvider,
                    provideDeviceIdProvider, provideDeviceSerialProvider, ClockModule_ProvideClockFactory.create(),
                    provideOnboardRedirectPathProvider, provideAdIdCacheProvider, speleoIdGeneratorProvider,
                    (javax.inject.Provider) widevineDrmIdProvider, (javax.inject.Provider) realDeviceProfileIdProvider),
                    telephonyProvider);
            // Unscoped: each get() builds a new analytics wrapper over the shared event stream,
            // application and application id.
            mobilePaymentsSdkAnalyticsProvider = MobilePaymentsSdkAnalytics_Factory.create((javax.inject.Provider) eventStreamAnalyticsProvider,
                    applicationProvider, applicationIdProvider);
            // Scoped, so the first merchant location obtained from the authentication holder is
            // kept for the life of the component. The local alias only feeds the API call
            // interceptor below.
            Provider merchantLocation = provideMerchantLocationProvider = DoubleCheck.provider(MobilePaymentsSdkAuthorizationModule_ProvideMerchantLocationFactory.create(mobilePaymentsSdkAuthenticationHolderProvider));
            mobilePaymentsSdkApiCallInterceptorProvider = MobilePaymentsSdkApiCallInterceptor_Factory.create(mobilePaymentsSdkAnalyticsProvider,
                    merchantLocation);
            // The builder sizes are the count of single-element providers and of collection
            // providers added below, here 3 and 0. Adding or removing an addProvider call means
            // changing the first number. Because the result is a Set, an interceptor that compares
            // equal to another appears once.
            SetFactory interceptorSet = (SetFactory) (setOfInterceptorProvider = SetFactory.builder(3, 0)
                    .addProvider(registerHttpInterceptorProvider).addProvider(GzipRequestInterceptor_Factory.create())
                    .addProvider(mobilePaymentsSdkApiCallInterceptorProvider).build());
            // The builder provider is a DelegateFactory created earlier; its real binding is set here.
            DelegateFactory.setDelegate(provideOkHttpClientBuilderProvider,
                    HttpReleaseModule_ProvideOkHttpClientBuilderFactory.create(applicationProvider, interceptorSet,
                    SetFactory.empty()));
            // The authenticator cannot be built yet, because it needs services whose HTTP clients
            // need this token. An empty DelegateFactory stands in for it here and gets its real
            // binding further down. Calling get() on it before then throws an
            // IllegalStateException. The token factory is left unscoped, so every get() asks the
            // authenticator and holder again rather than keeping a stale token.
            oAuthTokenProvider = MobilePaymentsSdkAuthorizationModule_OAuthTokenFactory.create(realMobilePaymentsSdkAuthenticatorProvider = new DelegateFactory<>(),
                    mobilePaymentsSdkAuthenticationHolderProvider);
            // The session id is unscoped for the same reason as the token: it is resolved through
            // the authenticator on each get(). It is shared by the OAuth interceptor, the
            // AuthHttpInterceptor and the AuthInterceptor, so all three see the same session.
            MobilePaymentsSdkAuthorizationModule_SessionIdFactory sessionIdFactory = (MobilePaymentsSdkAuthorizationModule_SessionIdFactory) (sessionIdProvider = MobilePaymentsSdkAuthorizationModule_SessionIdFactory.create(realMobilePaymentsSdkAuthenticatorProvider,
                    mobilePaymentsSdkAuthenticationHolderProvider));
            MobilePaymentsSdkOAuthInterceptor_Factory oAuthInterceptorFactory = (MobilePaymentsSdkOAuthInterceptor_Factory) (mobilePaymentsSdkOAuthInterceptorProvider = MobilePaymentsSdkOAuthInterceptor_Factory.create(oAuthTokenProvider,
                    sessionIdFactory));
            // The OAuth client is scoped and built once. It takes the shared builder provider,
            // which is not scoped here, so each client below is built from its own builder call.
            // Interceptors added to one client therefore do not leak into the others.
            Provider okHttpClient = provideOkHttpClientProvider = DoubleCheck.provider(MobilePaymentsSdkHttpModule_Companion_ProvideOkHttpClientFactory.create(provideOkHttpClientBuilderProvider,
                    oAuthInterceptorFactory, ConnectVersionModule_ProvideConnectVersionFactory.create()));
            // Connect OAuth stack: Connect server, the OAuth OkHttp client, and the
            // session-expired handler. Every layer is scoped, so the authorization code service is
            // built once. It is then adapted to the environment by the outer factory.
            provideMobileAuthorizationCodeServiceProvider2 = DoubleCheck.provider(MobilePaymentsSdkCoreModule_Companion_ProvideMobileAuthorizationCodeServiceFactory.create(provideMobileAuthorizationCodeServiceProvider = DoubleCheck.provider(MobileAuthorizationCodeServiceModule_ProvideMobileAuthorizationCodeServiceFactory.create(provideRetrofitConnectOAuthServiceCreatorProvider = DoubleCheck.provider(MobilePaymentsSdkHttpModule_Companion_ProvideRetrofitConnectOAuthServiceCreatorFactory.create(provideConnectOAuthenticatedRetrofitProvider = DoubleCheck.provider(MobilePaymentsSdkHttpModule_Companion_ProvideConnectOAuthenticatedRetrofitFactory.create(provideConnectApiServerProvider,
                    okHttpClient, Rx2SchedulerModule_ProvideIoSchedulerFactory.create(),
                    Rx2SchedulerModule_ProvideMainSchedulerFactory.create(),
                    CoroutineContextModule_ProvideMainContextFactory.create(),
                    GsonModule_ProvideWireGsonFactory.create(),
                    (javax.inject.Provider) mobilePaymentsSdkSessionExpiredHandlerProvider)))))),
                    provideEnvironmentProvider));
            AuthHttpInterceptor_Factory authHttpInterceptorFactory = (AuthHttpInterceptor_Factory) (authHttpInterceptorProvider = AuthHttpInterceptor_Factory.create(sessionIdProvider));
            Provider authenticatedConnectOkHttpClient = provideAuthenticatedConnectOkHttpClientProvider = DoubleCheck.provider(HttpModule_Companion_ProvideAuthenticatedConnectOkHttpClientFactory.create(provideOkHttpClientBuilderProvider,
                    authHttpInterceptorFactory));
            // Connect stack for the reader auth service. It uses the same Connect server as the
            // OAuth stack but a different client, one carrying the AuthHttpInterceptor session
            // header instead of the OAuth interceptor.
            provideReaderSdkAuthServiceProvider = DoubleCheck.provider(MobilePaymentsSdkCoreModule_Companion_ProvideReaderSdkAuthServiceFactory.create(provideMobilePaymentsSdkAuthorizationServiceProvider = DoubleCheck.provider(MobilePaymentsSdkAuthorizationServiceModule_ProvideMobilePaymentsSdkAuthorizationServiceFactory.create(provideConnectServiceCreatorProvider = DoubleCheck.provider(RetrofitModule_ProvideConnectServiceCreatorFactory.create(provideConnectRetrofitProvider = DoubleCheck.provider(RetrofitModule_ProvideConnectRetrofitFactory.create(provideConnectApiServerProvider,
                    authenticatedConnectOkHttpClient, Rx2SchedulerModule_ProvideIoSchedulerFactory.create(),
                    Rx2SchedulerModule_ProvideMainSchedulerFactory.create(),
                    CoroutineContextModule_ProvideMainContextFactory.create(),
                    GsonModule_ProvideWireGsonFactory.create(),
                    (javax.inject.Provider) mobilePaymentsSdkSessionExpiredHandlerProvider)))))),
                    provideEnvironmentProvider));
            // This Retrofit uses provideServerProvider rather than the Connect server, paired with
            // the OAuth client. The unscoped RealAccountStatusInfoService factory is kept so that
            // the environment module can choose it or another implementation.
            RealAccountStatusInfoService_Factory accountStatusInfoServiceFactory = (RealAccountStatusInfoService_Factory) (realAccountStatusInfoServiceProvider = RealAccountStatusInfoService_Factory.create(provideApiOAuthenticatedRetrofitProvider = DoubleCheck.provider(MobilePaymentsSdkHttpModule_Companion_ProvideApiOAuthenticatedRetrofitFactory.create(provideServerProvider,
                    provideOkHttpClientProvider, Rx2SchedulerModule_ProvideIoSchedulerFactory.create(),
                    Rx2SchedulerModule_ProvideMainSchedulerFactory.create(),
                    CoroutineContextModule_ProvideMainContextFactory.create(),
                    GsonModule_ProvideWireGsonFactory.create(),
                    (javax.inject.Provider) mobilePaymentsSdkSessionExpiredHandlerProvider))));
            provideAccountStatusInfoServiceProvider = DoubleCheck.provider(MobilePaymentsSdkEnvironmentModule_ProvideAccountStatusInfoServiceFactory.create(provideEnvironmentProvider,
                    (javax.inject.Provider) accountStatusInfoServiceFactory));
            provideAuthInterceptorProvider = DoubleCheck.provider(HttpModule_Companion_ProvideAuthInterceptorFactory.create(sessionIdProvider));
            // A one-element set, sized 1 and 0 for the same reason as the interceptor set above.
            SetFactory authInterceptorSet = (SetFactory) (setOfAuthInterceptorProvider = SetFactory.builder(1, 0)
                    .addProvider(provideAuthInterceptorProvider).build());
            Provider authenticatedOkHttpClient = provideAuthenticatedOkHttpClientProvider = DoubleCheck.provider(HttpModule_Companion_ProvideAuthenticatedOkHttpClientFactory.create(provideOkHttpClientBuilderProvider,
                    authInterceptorSet));
            // Multipass stack: main server plus the client built from the single-element
            // AuthInterceptor set. Its service creator is also read by the Minesweeper service
            // below. This assignment must therefore come before that line.
            provideMultipassAppServiceProvider = DoubleCheck.provider(MultipassAppServiceModule_ProvideMultipassAppServiceFactory.create(provideAuthenticatedServiceCreatorProvider = DoubleCheck.provider(RetrofitModule_ProvideAuthenticatedServiceCreatorFactory.create(provideAuthenticatedRetrofitProvider = DoubleCheck.provider(RetrofitModule_ProvideAuthenticatedRetrofitFactory.create(provideServerProvider,
                    authenticatedOkHttpClient, Rx2SchedulerModule_ProvideIoSchedulerFactory.create(),
                    Rx2SchedulerModule_ProvideMainSchedulerFactory.create(),
                    CoroutineContextModule_ProvideMainContextFactory.create(),
                    GsonModule_ProvideWireGsonFactory.create(),
                    (javax.inject.Provider) mobilePaymentsSdkSessionExpiredHandlerProvider))))));
            // Features are derived from the authentication holder once and then cached. The
            // relinker loader, card reader loggers and CDP analytics all share this single
            // instance.
            provideBooleanFeaturesProvider = DoubleCheck.provider(MobilePaymentsSdkEnvironmentModule_ProvideBooleanFeaturesFactory.create(mobilePaymentsSdkAuthenticationHolderProvider));
            provideSquareEndpointEnvironmentResolverProvider = DoubleCheck.provider(MobilePaymentsSdkEnvironmentModule_ProvideSquareEndpointEnvironmentResolverFactory.create(applicationIdProvider));
            // Uses a consent status that always reports granted. The log filter policy built here
            // therefore never sees a denied consent.
            realCdpLogFilterPolicyProvider = RealCdpLogFilterPolicy_Factory.create(AlwaysGrantedConsentStatus_StatefulConsentStatus_AppScope_BindingModule_997bbd76_ProvideStatefulConsentStatusFactory.create());
            realCdpLogObserverProvider = RealCdpLogObserver_Factory.create(logRelayProvider);
            // Scoped CDP analytics factory. It takes the unauthenticated client, not any of the
            // authenticated ones built above. Its raw javax.inject.Provider casts only adapt the
            // provider type for the call.
            Provider cdpAnalyticsFactory = provideCdpAnalyticsFactoryProvider = DoubleCheck.provider(CdpHelperModule_ProvideCdpAnalyticsFactoryFactory.create(applicationProvider,
                    provideInstallationIdProvider, provideDeviceIdProvider,
                    (javax.inject.Provider) mobilePaymentsSdkAppIdentifiersProvider,
                    MobilePaymentsSdkCoreModule_Companion_ProvideProductVersionNameFactory.create(),
                    MobilePaymentsSdkCoreModule_Companion_ProvideProductVersionCodeFactory.create(),
                    applicationIdProvider, (javax.inject.Provider) realPosBuildProvider,
                    provideUnauthenticatedOkHttpClientProvider, provideLocaleProvider,
                    provideOnboardRedirectPathProvider, provideBooleanFeaturesProvider,
                    (javax.inject.Provider) realLogdriverFeatureFlagsProvider,
                    provideSquareEndpointEnvironmentResolverProvider,
                    (javax.inject.Provider) realCdpLogFilterPolicyProvider,
                    (javax.inject.Provider) realSqliteFileDriverProvider,
                    (javax.inject.Provider) realSqliteInMemoryDriverProvider,
                    CoroutineContextModule_ProvideIoContextFactory.create(),
                    CoroutineContextModule_ProvideComputationContextFactory.create(),
                    (javax.inject.Provider) realCdpLogObserverProvider, isSuperPosBinaryOptionalOfBooleanProvider));
            // Unscoped, so every get() pairs the shared event stream with the one scoped CDP
            // analytics factory.
            aggregatedAnalyticsEnvironmentProvider = AggregatedAnalyticsEnvironment_Factory.create((javax.inject.Provider) eventStreamAnalyticsProvider,
                    cdpAnalyticsFactory);
            provideMinesweeperExecutorServiceProvider = DoubleCheck.provider(SharedMinesweeperModule_ProvideMinesweeperExecutorServiceFactory.create());
            // Reads provideAuthenticatedServiceCreatorProvider, which is assigned in the Multipass
            // step above. Minesweeper requests therefore go out with the AuthInterceptor session
            // header.
            provideMinesweeperServiceProvider = DoubleCheck.provider(ReleaseMinesweeperModule_ProvideMinesweeperServiceFactory.create(provideAuthenticatedServiceCreatorProvider));
            // Minesweeper depends on itself through the ticket, so it is bound through a delegate set below.
            DelegateFactory minesweeperDelegate = (DelegateFactory) (getMinesweeperProvider = new DelegateFactory<>());
            // The ticket is scoped, so it captures the Minesweeper delegate once. Resolving it
            // before the delegate is set throws.
            Provider minesweeperTicket = provideMinesweeperTicketProvider = DoubleCheck.provider(SharedMinesweeperModule_ProvideMinesweeperTicketFactory.create(applicationProvider,
                    minesweeperDelegate));
            provideDataListenerProvider = SharedMinesweeperModule_ProvideDataListenerFactory.create(minesweeperHelperProvider = DoubleCheck.provider(MinesweeperHelper_Factory.create(provideMinesweeperServiceProvider,
                    minesweeperTicket, (javax.inject.Provider) eventStreamAnalyticsProvider,
                    ClockModule_ProvideClockFactory.create())));
            bindRelinkerLoaderProvider = DoubleCheck.provider(RelinkerLibraryLoaderModule_BindRelinkerLoaderFactory.create(applicationProvider,
                    LoggingModule_Companion_ProvideNativeLibraryLoggingFactory.create(), provideBooleanFeaturesProvider));
            SharedMinesweeperModule_ProvideMinesweeperLoggerFactory minesweeperLoggerFactory = (SharedMinesweeperModule_ProvideMinesweeperLoggerFactory) (provideMinesweeperLoggerProvider = SharedMinesweeperModule_ProvideMinesweeperLoggerFactory.create(minesweeperHelperProvider));
            Provider ms = provideMsProvider = DoubleCheck.provider(SharedMinesweeperModule_ProvideMsFactory.create(provideMinesweeperExecutorServiceProvider,
                    minesweeperLoggerFactory));
            // The Ms factory also receives a no-op Minesweeper factory. The relinker library
            // loader is passed too, so it must be assigned first, as it is above.
            Provider msFactory = getMsFactoryProvider = DoubleCheck.provider(ReleaseMinesweeperModule_GetMsFactoryFactory.create(applicationProvider,
                    provideMinesweeperExecutorServiceProvider, provideDataListenerProvider,
                    provideAndroidMainThreadProvider, bindRelinkerLoaderProvider, provideMinesweeperLoggerProvider,
                    ms, SharedMinesweeperModule_ProvideNoopMinesweeperFactory.create()));
            // Completes the Minesweeper cycle. Minesweeper comes from the scoped Ms factory, whose
            // inputs are all assigned above. Moving this line above the Ms factory assignment
            // would pass a null provider into the factory.
            DelegateFactory.setDelegate(getMinesweeperProvider,
                    ReleaseMinesweeperModule_GetMinesweeperFactory.create(msFactory));
            realFeatureFlagsLoginFlowIntegrationProvider = RealFeatureFlagsLoginFlowIntegration_Factory.create((javax.inject.Provider) realLatestFeatureFlagsLoaderProvider,
                    (javax.inject.Provider) sqlFeatureFlagsPersistenceProvider,
                    (javax.inject.Provider) realFeatureFlagsEventListenerProvider);
            Provider dateTimeFormat = provideDateTimeFormatProvider = DoubleCheck.provider(MobilePaymentsSdkCoreModule_Companion_ProvideDateTimeFormatFactory.create());
            // The clock skew detector is scoped and depends on the authentication holder. It is
            // passed into the authenticator below, so it must be assigned before the delegate is
            // set.
            realClockSkewDetectorProvider = DoubleCheck.provider(RealClockSkewDetector_Factory.create((javax.inject.Provider) mobilePaymentsSdkAuthenticationHolderProvider,
                    applicationProvider, dateTimeFormat));
            // This closes the cycle opened by the empty authenticator delegate. It must run
            // exactly once: setDelegate throws if a delegate is already set. It must also run
            // before anything calls get() on the token, session id or authorization manager
            // providers. The DoubleCheck wrapper means all of them share one authenticator
            // instance.
            DelegateFactory.setDelegate(realMobilePaymentsSdkAuthenticatorProvider,
                    DoubleCheck.provider(RealMobilePaymentsSdkAuthenticator_Factory.create(provideResourcesProvider,
                    DefaultUnique_Unique_AppScope_BindingModule_4f5b3ea5_ProvideUniqueFactory.create(),
                    ClockModule_ProvideClockFactory.create(), applicationIdProvider,
                    provideMobileAuthorizationCodeServiceProvider2, provideReaderSdkAuthServiceProvider,
                    provideAccountStatusInfoServiceProvider, provideMultipassAppServiceProvider,
                    mobilePaymentsSdkAuthenticationHolderProvider, mobilePaymentsSdkAnalyticsProvider,
                    (javax.inject.Provider) aggregatedAnalyticsEnvironmentProvider, getMinesweeperProvider,
                    (javax.inject.Provider) realFeatureFlagsLoginFlowIntegrationProvider,
                    CoroutineContextModule_ProvideMainContextFactory.create(),
                    Rx2SchedulerModule_ProvideComputationSchedulerFactory.create(),
                    (javax.inject.Provider) realClockSkewDetectorProvider)));
            Provider uiThreadHandler = uiThreadHandlerProvider = DoubleCheck.provider(MobilePaymentsSdkCoreModule_Companion_UiThreadHandlerFactory.create());
            // The authorization manager is scoped and reads the authenticator through its
            // delegate. Asking for it before the authenticator delegate is set would fail.
            realAuthorizationManagerProvider = DoubleCheck.provider(RealAuthorizationManager_Factory.create((javax.inject.Provider) realMobilePaymentsSdkAuthenticatorProvider,
                    uiThreadHandler, mobilePaymentsSdkAnalyticsProvider));
            androidPermissionCheckerProvider = AndroidPermissionChecker_Factory.create(applicationProvider);
            providesBluetoothManagerProvider = BluetoothModule_Companion_ProvidesBluetoothManagerFactory.create(applicationProvider);
            Provider btPermissionHolder = btPermissionHolderProvider = DoubleCheck.provider(BtPermissionHolder_Factory.create());
            // The adapter is unscoped, so each get() asks the scoped Bluetooth utils again instead
            // of caching one adapter. The Bluetooth manager provider is unscoped too and is passed
            // to both.
            provideAdapterProvider = BluetoothModule_Companion_ProvideAdapterFactory.create(realBluetoothUtilsProvider = DoubleCheck.provider(RealBluetoothUtils_Factory.create(applicationProvider,
                    providesBluetoothManagerProvider, btPermissionHolder)), providesBluetoothManagerProvider);
            Provider cardreadersLifecycleListener = realCardreadersLifecycleListenerProvider = DoubleCheck.provider(RealCardreadersLifecycleListener_Factory.create(applicationProvider));
            // Unscoped: each get() builds a new BLE lock. Every lock shares the single scoped
            // lifecycle listener.
            realBleLockProvider = RealBleLock_Factory.create(applicationProvider, cardreadersLifecycleListener);
            // The state machine factory is scoped and takes no-op TMN timings. It uses both a main
            // and an unconfined coroutine context.
            provideStateMachineFactoryProvider = DoubleCheck.provider(RealHardwareCardreadersModule_Companion_ProvideStateMachineFactoryFactory.create(applicationProvider,
                    provideAdapterProvider, (javax.inject.Provider) NoopTmnTimings_Factory.create(),
                    provideAndroidMainThreadProvider, (javax.inject.Provider) realBleLockProvider,
                    CoroutineContextModule_ProvideMainContextFactory.create(),
                    CoroutineContextModule_ProvideUnconfinedContextFactory.create()));
            androidHeadsetConnectionListenerProvider = AndroidHeadsetConnectionListener_Factory.create(applicationProvider);
            realSquarewaveLibraryFactoryProvider = RealSquarewaveLibraryFactory_Factory.create(provideSquarewaveDepsProvider = CardreadersModule_Companion_ProvideSquarewaveDepsFactory.create(swipeBusProvider = DoubleCheck.provider(SwipeBus_Factory.create()),
                    MobilePaymentsSdkCoreModule_Companion_ProvideBadEventSinkFactory.create(), applicationProvider,
                    provideAndroidMainThreadProvider, provideTelephonyManagerProvider));
            RealCardreaderAnalyticsLogger_Factory cardreaderAnalyticsLoggerFactory = (RealCardreaderAnalyticsLogger_Factory) (realCardreaderAnalyticsLoggerProvider = RealCardreaderAnalyticsLogger_Factory.create((javax.inject.Provider) eventStreamAnalyticsProvider,
                    provideBooleanFeaturesProvider));
            stateLoggerFactoryProvider = StateLoggerFactory_Factory.create(provideBooleanFeaturesProvider,
                    (javax.inject.Provider) cardreaderAnalyticsLoggerFactory);
            // Device parameter values are unscoped, so sample rates and volume are recomputed from
            // the device params on each get(), not fixed at first use.
            provideOutputSampleRateProvider = AndroidDeviceParamsModule_ProvideOutputSampleRateFactory.create(AndroidDeviceParamsModule_ProvideAndroidDeviceParamsFactory.create());
            AndroidDeviceParamsModule_ProvideInputSampleRateFactory inputSampleRateFactory = (AndroidDeviceParamsModule_ProvideInputSampleRateFactory) (provideInputSampleRateProvider = AndroidDeviceParamsModule_ProvideInputSampleRateFactory.create(AndroidDeviceParamsModule_ProvideAndroidDeviceParamsFactory.create()));
            CardreadersModule_Companion_ProvideAudioTrackFinisherFactory audioTrackFinisherFactory = (CardreadersModule_Companion_ProvideAudioTrackFinisherFactory) (provideAudioTrackFinisherProvider = CardreadersModule_Companion_ProvideAudioTrackFinisherFactory.create(provideAndroidMainThreadProvider,
                    inputSampleRateFactory));
            // Scoped player. It receives the output rate once, and the track finisher built from
            // the input rate.
            provideAudioPlayerProvider = DoubleCheck.provider(CardreadersModule_Companion_ProvideAudioPlayerFactory.create(provideOutputSampleRateProvider,
                    audioTrackFinisherFactory));
            provideAudioManagerProvider = AndroidUtilModule_ProvideAudioManagerFactory.create(applicationProvider);
            AndroidDeviceParamsModule_ProvideAudioVolumeFactory audioVolumeFactory = (AndroidDeviceParamsModule_ProvideAudioVolumeFactory) (provideAudioVolumeProvider = AndroidDeviceParamsModule_ProvideAudioVolumeFactory.create(AndroidDeviceParamsModule_ProvideAndroidDeviceParamsFactory.create()));
            // Scoped volume control. It holds the unscoped audio manager and volume providers and
            // reads them through those providers.
            Provider volumeControl = realVolumeControlProvider = DoubleCheck.provider(RealVolumeControl_Factory.create(provideAudioManagerProvider,
                    audioVolumeFactory));
            // Unscoped factory: each get() builds a new audio backend workflow factory. The audio
            // player, volume control and lifecycle listener it receives are shared singletons.
            audioBackendWorkflowFactoryProvider = AudioBackendWorkflowFactory_Factory.create((javax.inject.Provider) realSquarewaveLibraryFactoryProvider,
                    stateLoggerFactoryProvider, (javax.inject.Provider) realCardreadersLifecycleListenerProvider,
                    provideAudioPlayerProvider, volumeControl, provideInputSampleRateProvider,
                    provideOutputSampleRateProvider,
                    CardreadersModule_Companion_ProvideSerialAudioThreadExecutorFactory.create());
            bluetoothStatusReceiverProvider = DoubleCheck.provider(BluetoothStatusReceiver_Factory.create((javax.inject.Provider) realBluetoothUtilsProvider,
                    applicationProvider));
            realNfcTagDetectorProvider = DoubleCheck.provider(RealNfcTagDetector_Factory.create());
            // The teardown runner is scoped and runs on the IO context. The
            // TagCommunication.Factory wraps the factory so callers supply their own per-tag
            // arguments.
            Provider tagCommunicationFactory = factoryProvider = TagCommunication_Factory_Impl.createFactoryProvider(tagCommunicationProvider = TagCommunication_Factory.create(tagCommunicationTeardownRunnerProvider = DoubleCheck.provider(TagCommunicationTeardownRunner_Factory.create(CoroutineContextModule_ProvideIoContextFactory.create()))));
            // Each NFC comm workflow gets the single scoped tag detector and the
            // TagCommunication.Factory from the step above.
            ecrNfcCommWorkflowFactoryProvider = EcrNfcCommWorkflowFactory_Impl.createFactoryProvider(ecrNfcCommWorkflowProvider = EcrNfcCommWorkflow_Factory.create((javax.inject.Provider) realNfcTagDetectorProvider,
                    tagCommunicationFactory));
            // One scoped handler thread backs one scoped serial executor. Brand audio played
            // through it is therefore handled on that single thread in submission order.
            Provider serialAudioThreadExecutor = provideSerialAudioThreadExecutorProvider = DoubleCheck.provider(MobilePaymentsSdkSonicBrandingModule_Companion_ProvideSerialAudioThreadExecutorFactory.create(provideAudioHandlerThreadProvider = DoubleCheck.provider(MobilePaymentsSdkSonicBrandingModule_Companion_ProvideAudioHandlerThreadFactory.create())));
            // The single-play brand audio player is unscoped, but every instance posts to the
            // shared serial audio executor.
            EcrAudioPlayer_Factory ecrAudioPlayerFactory = (EcrAudioPlayer_Factory) (ecrAudioPlayerProvider = EcrAudioPlayer_Factory.create(realSinglePlayBrandAudioPlayerProvider = RealSinglePlayBrandAudioPlayer_Factory.create(applicationProvider,
                    serialAudioThreadExecutor, MediaPlayerFactory_Factory.create(),
                    RealPosBrandAudioVolumeAdjustment_BrandAudioVolumeAdjustment_AppScope_BindingModule_a7c58830_ProvideBrandAudioVolumeAdjustmentFactory.create())));
            // The ECR backend reuses the state logger factory built for the audio backend.
            ecrBackendWorkflowFactoryProvider = EcrBackendWorkflowFactory_Factory.create(ecrNfcCommWorkflowFactoryProvider,
                    ecrAudioPlayerFactory, stateLoggerFactoryProvider);
            Provider nfcAdapterShim = realNfcAdapterShimProvider = DoubleCheck.provider(RealNfcAdapterShim_Factory.create(applicationProvider));
            // The NFC state receiver is scoped and shares the one scoped NFC adapter shim.
            nfcStateReceiverProvider = DoubleCheck.provider(NfcStateReceiver_Factory.create(applicationProvider,
                    nfcAdapterShim));
            mobilePaymentsSdkCardreadersEventLoggerProvider = MobilePaymentsSdkCardreadersEventLogger_Factory.create(mobilePaymentsSdkAnalyticsProvider);
            // Scoped messenger, given no-op TMN timings like the state machine factory.
            realRemoteCardreaderMessengerProvider = DoubleCheck.provider(RealRemoteCardreaderMessenger_Factory.create((javax.inject.Provider) NoopTmnTimings_Factory.create()));
        }
    }
}

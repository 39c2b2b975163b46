package com.squareup.sdk.mobilepayments;

import android.app.Application;
import android.media.AudioManager;
import anvil.register.service.com.squareup.qrcodegenerator.service.SquareQrCodeServiceModule_ProvideSquareQrCodeServiceFactory;
import anvil.register.service.com.squareup.qrpushpayments.service.PushPaymentServiceModule_ProvidePushPaymentServiceFactory;
import anvil.register.service.com.squareup.sdk.mobilepayments.services.queuebert.QueuebertServiceModule_ProvideQueuebertServiceFactory;
import com.squareup.accessibility.RealAccessibilityScrubberSetup_Factory;
import com.squareup.analytics.EventStreamAnalytics;
import com.squareup.android.util.ResModule_ProvideResFactory;
import com.squareup.api.ServiceCreator;
import com.squareup.backgroundworker.AppScopeBackgroundWorkModule_ProvideEmptyStarterSetFactory;
import com.squareup.backgroundworker.WorkerFactoryPopulator_Factory;
import com.squareup.brandaudio.RealBrandAudioVolume_Factory;
import com.squareup.brandaudio.RealPosBrandAudioVolumeAdjustment_BrandAudioVolumeAdjustment_AppScope_BindingModule_a7c58830_ProvideBrandAudioVolumeAdjustmentFactory;
import com.squareup.btscan.RealBluetoothEventsStream_Factory;
import com.squareup.buyer.language.BuyerLocaleOverride;
import com.squareup.cardreaders.Cardreaders;
import com.squareup.cardreaders.NfcReaderModeAnalytics;
import com.squareup.cardreaders.NfcReaderModeAnalytics_Factory;
import com.squareup.cardreaders.NfcReaderModeEnabler;
import com.squareup.cardreaders.NfcReaderModeEnabler_Factory;
import com.squareup.cdphelper.CdpAnalyticsFactoryFeatureSync;
import com.squareup.cdphelper.CdpAnalyticsFactoryFeatureSync_Factory;
import com.squareup.cdx.payment.CardreaderPayments;
import com.squareup.cdx.storeandforward.CardreadersStoreAndForwardSettingsProvider;
import com.squareup.container.inversion.PosDialogHelpers;
import com.squareup.container.inversion.PosDialogHelpers_Factory;
import com.squareup.crash.CrashReporter;
import com.squareup.crash.CrashUserIdentifierRelay;
import com.squareup.crash.CrashUserIdentifierRelay_Factory;
import com.squareup.crm.settings.accessibilityapi.RealCrmPiiAccessibilitySettings_Factory;
import com.squareup.deviceid.DeviceIdProvider;
import com.squareup.featureflags.analytics.AnalyticsEventsProcessor;
import com.squareup.featureflags.analytics.AnalyticsEventsProcessor_Factory;
import com.squareup.featureflags.analytics.AnalyticsEventsRelay;
import com.squareup.featureflags.analytics.Es2FeatureFlagsAnalytics;
import com.squareup.featureflags.analytics.Es2FeatureFlagsAnalytics_Factory;
import com.squareup.featureflags.analytics.FeatureFlagsTimeModule;
import com.squareup.featureflags.backgroundrefresh.BackgroundRefreshCanceler;
import com.squareup.featureflags.backgroundrefresh.BackgroundRefreshCanceler_Factory;
import com.squareup.featureflags.backgroundrefresh.FeatureFlagsBackgroundWorkerFactory;
import com.squareup.featureflags.backgroundrefresh.FeatureFlagsBackgroundWorkerFactory_Factory;
import com.squareup.featureflags.bootstrap.FeatureFlagsEarlyBootstrapper;
import com.squareup.featureflags.bootstrap.FeatureFlagsEarlyBootstrapper_Factory;
import com.squareup.featureflags.bootstrap.FeatureFlagsLoader;
import com.squareup.featureflags.bootstrap.FeatureFlagsLoader_Factory;
import com.squareup.features.buyer.impl.PosSharedBuyerFeatures;
import com.squareup.firebase.versions.NoOpPlayServicesVersions_Factory;
import com.squareup.fullscreen.NoopFullScreenManager;
import com.squareup.fullscreen.NoopFullScreenManager_Factory;
import com.squareup.gson.GsonModule_ProvideWireGsonFactory;
import com.squareup.identifiers.readersdk2.MobilePaymentsSdkAppIdentifiers;
import com.squareup.jvm.util.DefaultUnique_Unique_AppScope_BindingModule_4f5b3ea5_ProvideUniqueFactory;
import com.squareup.location.AndroidGeoLocationMonitor;
import com.squareup.log.CrashReportingLogger;
import com.squareup.log.CrashReportingLogger_Factory;
import com.squareup.log.FeaturesMetadataCrashLogger;
import com.squareup.log.FeaturesMetadataCrashLogger_Factory;
import com.squareup.log.LastScreenLogger;
import com.squareup.log.LastScreenLogger_Factory;
import com.squareup.log.LogModule_Companion_ProvideMortarScopeHierarchyFactory;
import com.squareup.log.touch.ActivityTouchEventsInterceptor;
import com.squareup.log.touch.ActivityTouchEventsInterceptor_Factory;
import com.squareup.logging.WarningRemoteLogger_Factory;
import com.squareup.money.MoneyFormatter;
import com.squareup.money.MoneyFormatter_Factory;
import com.squareup.money.MoneyLocaleFormatter_Factory;
import com.squareup.mortar.AppServiceProvider;
import com.squareup.perf.PerfModule_Companion_ProvideAppStartFactory;
import com.squareup.perf.SendAppStartToAnalytics_Factory;
import com.squareup.pinpad.dialog.RealPinPadWorkflow_Factory;
import com.squareup.posencryption.HieroglyphKeyEncryptorModule;
import com.squareup.posencryption.HieroglyphKeyProviderModule;
import com.squareup.qrcodegenerator.MemoryQrCodeCache;
import com.squareup.qrcodegenerator.MemoryQrCodeCache_Factory;
import com.squareup.qrcodegenerator.RealQrCodeGenerator_Factory;
import com.squareup.sdk.mobilepayments.authorization.FeaturesCrashLogger;
import com.squareup.sdk.mobilepayments.authorization.FeaturesCrashLogger_Factory;
import com.squareup.sdk.mobilepayments.authorization.MobilePaymentsSdkAuthenticationHolder;
import com.squareup.sdk.mobilepayments.authorization.MobilePaymentsSdkGiftCardSettingsProvider;
import com.squareup.sdk.mobilepayments.authorization.MobilePaymentsSdkGiftCardSettingsProvider_Factory;
import com.squareup.sdk.mobilepayments.authorization.MobilePaymentsSdkRootLoginStatusProvider;
import com.squareup.sdk.mobilepayments.authorization.MobilePaymentsSdkRootLoginStatusProvider_Factory;
import com.squareup.sdk.mobilepayments.logging.LoggingModule_Companion_ProvideCrashReportingCountryCodeProviderFactory;
import com.squareup.sdk.mobilepayments.logging.LoggingModule_Companion_ProvideCrashReportingMerchantTokenProviderFactory;
import com.squareup.sdk.mobilepayments.logging.LoggingModule_Companion_ProvideCrashReportingPersonTokenProviderFactory;
import com.squareup.sdk.mobilepayments.logging.LoggingModule_Companion_ProvideMobilePaymentsSdkActivityNamesFactory;
import com.squareup.sdk.mobilepayments.logging.LoggingModule_Companion_ProvideMobilePaymentsSdkClientIdFactory;
import com.squareup.sdk.mobilepayments.logging.LoggingModule_Companion_ProvideStartUptimeFactory;
import com.squareup.sdk.mobilepayments.logging.LoggingModule_Companion_ProvideViewHierarchyFactory;
import com.squareup.sdk.mobilepayments.logging.MobilePaymentsSdkAdditionalCrashLogger;
import com.squareup.sdk.mobilepayments.logging.MobilePaymentsSdkAdditionalCrashLogger_Factory;
import com.squareup.sdk.mobilepayments.marketui.RealSdkViewEnvironmentBuilder_Factory;
import com.squareup.sdk.mobilepayments.payment.engine.ApplicationStateObserver;
import com.squareup.sdk.mobilepayments.payment.engine.ApplicationStateObserver_Factory;
import com.squareup.sdk.mobilepayments.payment.manager.MobilePaymentsSdkPaymentModule;
import com.squareup.sdk.mobilepayments.payment.manager.MobilePaymentsSdkPaymentModule_StarGroupMessagePresenterFactory;
import com.squareup.sdk.mobilepayments.payment.manager.PaymentActivityController;
import com.squareup.sdk.mobilepayments.payment.manager.PaymentActivityController_Factory;
import com.squareup.sdk.mobilepayments.payment.manager.RealOfflinePaymentQueue_Factory;
import com.squareup.sdk.mobilepayments.payment.manager.RealPaymentManager_Factory;
import com.squareup.sdk.mobilepayments.payment.offline.RealNetworkAndSystemHealthMonitor_Factory;
import com.squareup.sdk.mobilepayments.payment.offline.RealUploadCoordinator_Factory;
import com.squareup.sdk.mobilepayments.server.MobilePaymentsSdkHttpModule_Companion_ProvideApiOAuthenticatedServiceCreatorFactory;
import com.squareup.sdk.mobilepayments.services.payment.ConnectPaymentServiceMessenger;
import com.squareup.sdk.mobilepayments.services.payment.ConnectPaymentServiceMessenger_Factory;
import com.squareup.sdk.mobilepayments.services.payment.CreatePaymentRequestFactory;
import com.squareup.sdk.mobilepayments.services.payment.CreatePaymentRequestFactory_Factory;
import com.squareup.sdk.mobilepayments.services.payment.FeatureFlagPaymentHealthStatusService;
import com.squareup.sdk.mobilepayments.services.payment.FeatureFlagPaymentHealthStatusService_Factory;
import com.squareup.sdk.mobilepayments.services.payment.RealBase64Encoder_Factory;
import com.squareup.sdk.mobilepayments.services.payment.WireJsonSerializer_Factory;
import com.squareup.sdk.mobilepayments.services.queuebert.CreateQueuebertRequestFactory;
import com.squareup.sdk.mobilepayments.services.queuebert.CreateQueuebertRequestFactory_Factory;
import com.squareup.sdk.mobilepayments.settings.RealSettingsManager_Factory;
import com.squareup.sdk.mobilepayments.settings.RealSettingsViewRegistry_Factory;
import com.squareup.sdk.mobilepayments.settings.RealSettingsWorkflowRunner_Factory;
import com.squareup.sdk.mobilepayments.settings.RealSettingsWorkflow_Factory;
import com.squareup.sdk.mobilepayments.settings.SettingsActivityController_Factory;
import com.squareup.sdk.mobilepayments.shared.DateTimeFormat;
import com.squareup.sdk.mobilepayments.shared.analytics.MobilePaymentsSdkAnalytics;
import com.squareup.sdk.mobilepayments.shared.android.AppDelegate;
import com.squareup.services.payment.ConnectV2PaymentService;
import com.squareup.services.payment.PaymentServiceModule_Companion_ConnectV2PaymentServiceFactory;
import com.squareup.services.payment.SimplePaymentService_Factory;
import com.squareup.services.refund.ConnectV2RefundService;
import com.squareup.services.refund.RefundServiceModule_Companion_ConnectV2RefundServiceFactory;
import com.squareup.services.refund.SimpleRefundService_Factory;
import com.squareup.settings.server.Features;
import com.squareup.sonicbranding.RealSonicBrandingAudioPlayer_Factory;
import com.squareup.sonicbranding.SonicBrandingAudioPlayerAnalytics_Factory;
import com.squareup.thread.CoroutineContextModule_ProvideComputationContextFactory;
import com.squareup.thread.CoroutineContextModule_ProvideIoContextFactory;
import com.squareup.thread.CoroutineContextModule_ProvideMainContextFactory;
import com.squareup.thread.CoroutineContextModule_ProvideSerialComputationContextFactory;
import com.squareup.thread.MainThreadModule_ProvideMainThreadEnforcerFactory;
import com.squareup.thread.Rx2SchedulerModule_ProvideComputationSchedulerFactory;
import com.squareup.thread.Rx2SchedulerModule_ProvideIoSchedulerFactory;
import com.squareup.thread.Rx2SchedulerModule_ProvideMainSchedulerFactory;
import com.squareup.thread.executor.MainThread;
import com.squareup.usb.UsbAttachedActivityEnabler_Factory;
import com.squareup.util.Res;
import com.squareup.util.bitmap.RealBitmapConverter_BitmapConverter_AppScope_BindingModule_1902bb3a_ProvideBitmapConverterFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;
import dagger.internal.SetFactory;

import retrofit2.Retrofit;

/**
 * Builds the MobilePaymentsSdkComponent object graph. Every binding is held as a Provider field,
 * and consumers get instances through those providers.
 */
public final class DaggerMobilePaymentsSdkComponent {
  /**
   * Each field holds either a cached provider (wrapped in DoubleCheck, so one instance for the
   * component's life) or a plain factory (a new instance on every get).
   */
  private static final class MobilePaymentsSdkComponentImpl implements MobilePaymentsSdkComponent {
    private Provider<ActivityTouchEventsInterceptor> activityTouchEventsInterceptorProvider;

    private Provider<AnalyticsEventsProcessor> analyticsEventsProcessorProvider;

    private Provider<AnalyticsEventsRelay> analyticsEventsRelayProvider;

    private Provider<AndroidGeoLocationMonitor> androidGeoLocationMonitorProvider;

    /**
     * This holds the app id String. It feeds the payment manager, the upload coordinator and the
     * SDK environment, so all three see the same value.
     */
    private Provider<String> applicationIdProvider;

    private Provider<Application> applicationProvider;

    private Provider<ApplicationStateObserver> applicationStateObserverProvider;

    private Provider<BackgroundRefreshCanceler> backgroundRefreshCancelerProvider;

    private Provider<CdpAnalyticsFactoryFeatureSync> cdpAnalyticsFactoryFeatureSyncProvider;

    private Provider<ConnectPaymentServiceMessenger> connectPaymentServiceMessengerProvider;

    private Provider<ConnectV2PaymentService> connectV2PaymentServiceProvider;

    private Provider<ConnectV2RefundService> connectV2RefundServiceProvider;

    private Provider<CrashReporter> crashReporterProvider;

    private Provider<CrashReportingLogger> crashReportingLoggerProvider;

    private Provider<CrashUserIdentifierRelay> crashUserIdentifierRelayProvider;

    private Provider<CreatePaymentRequestFactory> createPaymentRequestFactoryProvider;

    private Provider<CreateQueuebertRequestFactory> createQueuebertRequestFactoryProvider;

    private Provider<Es2FeatureFlagsAnalytics> es2FeatureFlagsAnalyticsProvider;

    private Provider<EventStreamAnalytics> eventStreamAnalyticsProvider;

    private Provider<FeatureFlagPaymentHealthStatusService> featureFlagPaymentHealthStatusServiceProvider;

    private Provider<FeatureFlagsBackgroundWorkerFactory> featureFlagsBackgroundWorkerFactoryProvider;

    private Provider<FeatureFlagsEarlyBootstrapper> featureFlagsEarlyBootstrapperProvider;

    private Provider<FeatureFlagsLoader> featureFlagsLoaderProvider;

    private Provider<FeaturesCrashLogger> featuresCrashLoggerProvider;

    private Provider<FeaturesMetadataCrashLogger> featuresMetadataCrashLoggerProvider;

    private Provider<LastScreenLogger> lastScreenLoggerProvider;

    private Provider<MemoryQrCodeCache> memoryQrCodeCacheProvider;

    private Provider<MobilePaymentsSdkAdditionalCrashLogger> mobilePaymentsSdkAdditionalCrashLoggerProvider;

    private Provider<MobilePaymentsSdkAnalytics> mobilePaymentsSdkAnalyticsProvider;

    private Provider<MobilePaymentsSdkAppIdentifiers> mobilePaymentsSdkAppIdentifiersProvider;

    private Provider<MobilePaymentsSdkAuthenticationHolder> mobilePaymentsSdkAuthenticationHolderProvider;

    private Provider<MobilePaymentsSdkGiftCardSettingsProvider> mobilePaymentsSdkGiftCardSettingsProvider;

    private Provider<MobilePaymentsSdkRootLoginStatusProvider> mobilePaymentsSdkRootLoginStatusProvider;

    private Provider<MoneyFormatter> moneyFormatterProvider;

    private Provider<NfcReaderModeAnalytics> nfcReaderModeAnalyticsProvider;

    private Provider<NfcReaderModeEnabler> nfcReaderModeEnablerProvider;

    private Provider<NoopFullScreenManager> noopFullScreenManagerProvider;

    private Provider<PaymentActivityController> paymentActivityControllerProvider;

    private Provider<PosDialogHelpers> posDialogHelpersProvider;

    private Provider<PosSharedBuyerFeatures> posSharedBuyerFeaturesProvider;

    private Provider<MainThread> provideAndroidMainThreadProvider;

    /**
     * This Retrofit backs the API service creator built in initialize4. It is a separate instance
     * from provideConnectOAuthenticatedRetrofitProvider, and the two are not interchangeable.
     */
    private Provider<Retrofit> provideApiOAuthenticatedRetrofitProvider;

    /**
     * This ServiceCreator is built from the API Retrofit. It serves the Queuebert service, unlike
     * provideAuthenticatedServiceCreatorProvider, which serves push payments.
     */
    private Provider<ServiceCreator> provideApiOAuthenticatedServiceCreatorProvider;

    private Provider<AppDelegate.AppDelegateLocator> provideAppDelegateLocatorProvider;

    private Provider<AudioManager> provideAudioManagerProvider;

    /**
     * This second ServiceCreator binding is kept apart from the API one above, and only push
     * payments read it here.
     */
    private Provider<ServiceCreator> provideAuthenticatedServiceCreatorProvider;

    private Provider<Features> provideBooleanFeaturesProvider;

    private Provider<BuyerLocaleOverride> provideBuyerLocalOverrideProvider;

    private Provider<Cardreaders> provideCardReadersProvider;

    private Provider<CardreaderPayments> provideCardreaderPaymentsProvider;

    private Provider<CardreadersStoreAndForwardSettingsProvider> provideCardreaderStoreAndForwardSettingsProvider;

    /**
     * This Retrofit serves the ConnectV2 payment and refund services.
     */
    private Provider<Retrofit> provideConnectOAuthenticatedRetrofitProvider;

    private Provider<DateTimeFormat> provideDateTimeFormatProvider;

    private Provider<DeviceIdProvider> provideDeviceIdProvider;

    private Provider<Res> provideResProvider;

    /**
     * Fills one batch of provider fields. Every provider field passed to a create call must
     * already be assigned when that line runs, because the factory keeps the reference it was
     * handed. A field that is still null at that moment stays null inside the factory even if it
     * is assigned later. Because of this, the order of the lines below is the dependency order,
     * and moving a line above the one that assigns its input breaks the graph.
     */
    private void initialize4(HieroglyphKeyEncryptorModule hieroglyphKeyEncryptorModuleParam,
        HieroglyphKeyProviderModule hieroglyphKeyProviderModuleParam,
        FeatureFlagsTimeModule featureFlagsTimeModuleParam,
        MobilePaymentsSdkPaymentModule mobilePaymentsSdkPaymentModuleParam, Application applicationParam,
        String applicationIdParam, CrashReporter crashReporterParam,
        AppServiceProvider appServiceProviderParam) {
      // This must run before the Queuebert line, which reads this field.
      this.provideApiOAuthenticatedServiceCreatorProvider = DoubleCheck.provider(MobilePaymentsSdkHttpModule_Companion_ProvideApiOAuthenticatedServiceCreatorFactory.create(provideApiOAuthenticatedRetrofitProvider));
      // This is cached, so the health monitor and the upload coordinator below share one Queuebert
      // service.
      this.provideQueuebertServiceProvider = DoubleCheck.provider(QueuebertServiceModule_ProvideQueuebertServiceFactory.create(provideApiOAuthenticatedServiceCreatorProvider));
      // This is a plain factory, so each get builds a new health status service over the shared
      // boolean Features.
      this.featureFlagPaymentHealthStatusServiceProvider = FeatureFlagPaymentHealthStatusService_Factory.create(provideBooleanFeaturesProvider);
      // The raw javax.inject.Provider casts drop the generic type, so a provider of an
      // implementation class can be passed where the factory expects its interface. Nothing checks
      // that pairing at compile time, so the bound class must really implement the expected type.
      this.realNetworkAndSystemHealthMonitorProvider = DoubleCheck.provider(RealNetworkAndSystemHealthMonitor_Factory.create((javax.inject.Provider) realConnectivityMonitorProvider, CoroutineContextModule_ProvideIoContextFactory.create(), provideQueuebertServiceProvider, (javax.inject.Provider) featureFlagPaymentHealthStatusServiceProvider, mobilePaymentsSdkAnalyticsProvider));
      // This is cached, so the upload coordinator gets one request factory for the component's
      // life.
      this.createQueuebertRequestFactoryProvider = DoubleCheck.provider(CreateQueuebertRequestFactory_Factory.create());
      // This depends on the health monitor and the request factory assigned just above, so it must
      // stay after both.
      this.realUploadCoordinatorProvider = DoubleCheck.provider(RealUploadCoordinator_Factory.create((javax.inject.Provider) realOfflineStorageProvider, (javax.inject.Provider) realNetworkAndSystemHealthMonitorProvider, provideQueuebertServiceProvider, provideMerchantLocationProvider, createQueuebertRequestFactoryProvider, CoroutineContextModule_ProvideIoContextFactory.create(), applicationIdProvider, provideDateTimeFormatProvider, mobilePaymentsSdkAnalyticsProvider));
      // This must follow the upload coordinator line, because the queue keeps the coordinator
      // provider it is given here.
      this.realOfflinePaymentQueueProvider = DoubleCheck.provider(RealOfflinePaymentQueue_Factory.create(mobilePaymentsSdkAnalyticsProvider, uiThreadHandlerProvider, provideResourcesProvider, provideMerchantLocationProvider, realUploadCoordinatorProvider));
      // This is cached, so a single payment manager serves the whole component. It must come after
      // the offline queue line, which is its last argument. The Unique and outage-mode factories
      // are created inline because they take no inputs from this component.
      this.realPaymentManagerProvider = DoubleCheck.provider(RealPaymentManager_Factory.create(uiThreadHandlerProvider, applicationIdProvider, applicationProvider, provideCardreaderPaymentsProvider, provideCardReadersProvider, (javax.inject.Provider) androidGeoLocationMonitorProvider, (javax.inject.Provider) realClockSkewDetectorProvider, mobilePaymentsSdkAnalyticsProvider, (javax.inject.Provider) mobilePaymentsSdkAuthenticationHolderProvider, (javax.inject.Provider) realConnectivityMonitorProvider, provideResourcesProvider, DefaultUnique_Unique_AppScope_BindingModule_4f5b3ea5_ProvideUniqueFactory.create(), provideLocaleProvider, provideBooleanFeaturesProvider, provideAppDelegateLocatorProvider, provideCardreaderStoreAndForwardSettingsProvider, MobilePaymentsSdkAuthorizationModule_ProvideOutageModeMonitorFactory.create(), provideMerchantFeatureFlagProvider, provideEcrEnabledProvider, (javax.inject.Provider) realOfflinePaymentQueueProvider));
      // Only the app id feeds the environment, and the result is cached for the component's life.
      this.provideMobilePaymentsSdkEnvironmentProvider = DoubleCheck.provider(MobilePaymentsSdkEnvironmentModule_ProvideMobilePaymentsSdkEnvironmentFactory.create(applicationIdProvider));
      // This is cached, so the numeric Features are built once from the authentication holder and
      // then reused, not rebuilt on each get.
      this.provideNumericFeaturesProvider = DoubleCheck.provider(MobilePaymentsSdkEnvironmentModule_ProvideNumericFeaturesFactory.create(mobilePaymentsSdkAuthenticationHolderProvider));
      // This needs the environment and numeric features assigned on the two lines above.
      this.realSettingsManagerProvider = DoubleCheck.provider(RealSettingsManager_Factory.create(applicationProvider, provideAppDelegateLocatorProvider, provideResourcesProvider, MobilePaymentsSdkCoreModule_Companion_ProvideProductVersionNameFactory.create(), provideMobilePaymentsSdkEnvironmentProvider, provideBooleanFeaturesProvider, provideNumericFeaturesProvider, (javax.inject.Provider) mobilePaymentsSdkAuthenticationHolderProvider));
      this.provideReleaseDialogContentViewInitializerProvider = DoubleCheck.provider(MobilePaymentsSdkCoreModule_Companion_ProvideReleaseDialogContentViewInitializerFactory.create());
      // This is cached, so every PosDialogHelpers built below shares this one full-screen manager.
      this.noopFullScreenManagerProvider = DoubleCheck.provider(NoopFullScreenManager_Factory.create());
      // These three accessibility bindings are plain factories, so each get rebuilds the chain
      // from the preference down to the scrubber setup.
      this.provideReadPiiForAccessibilitySettingProvider = MobilePaymentsSdkComposeModule_ProvideReadPiiForAccessibilitySettingFactory.create(provideRxPreferencesProvider);
      this.realCrmPiiAccessibilitySettingsProvider = RealCrmPiiAccessibilitySettings_Factory.create(provideReadPiiForAccessibilitySettingProvider, provideBooleanFeaturesProvider);
      this.realAccessibilityScrubberSetupProvider = RealAccessibilityScrubberSetup_Factory.create(realCrmPiiAccessibilitySettingsProvider);
      // This is a plain factory: each get yields new dialog helpers, though their dialog
      // initializer and full-screen manager are shared, cached instances.
      this.posDialogHelpersProvider = PosDialogHelpers_Factory.create(provideReleaseDialogContentViewInitializerProvider, (javax.inject.Provider) noopFullScreenManagerProvider, (javax.inject.Provider) realAccessibilityScrubberSetupProvider);
      // The settings view registry factory is created inline and left uncached, so the builder
      // receives a new registry each time it asks.
      this.realSdkViewEnvironmentBuilderProvider = DoubleCheck.provider(RealSdkViewEnvironmentBuilder_Factory.create((javax.inject.Provider) RealSettingsViewRegistry_Factory.create(), (javax.inject.Provider) realDeviceProvider, posDialogHelpersProvider));
      this.realSettingsWorkflowProvider = DoubleCheck.provider(RealSettingsWorkflow_Factory.create(MobilePaymentsSdkCoreModule_Companion_ProvideProductVersionNameFactory.create(), (javax.inject.Provider) mobilePaymentsSdkAuthenticationHolderProvider, (javax.inject.Provider) realReaderManagerProvider, provideCardReadersProvider, provideMobilePaymentsSdkEnvironmentProvider, mobilePaymentsSdkAnalyticsProvider));
      this.settingsActivityControllerProvider = DoubleCheck.provider(SettingsActivityController_Factory.create());
      // The workflow runner is given the main coroutine context, and its workflow and activity
      // controller are the cached instances assigned above.
      this.realSettingsWorkflowRunnerProvider = DoubleCheck.provider(RealSettingsWorkflowRunner_Factory.create((javax.inject.Provider) realSettingsWorkflowProvider, CoroutineContextModule_ProvideMainContextFactory.create(), settingsActivityControllerProvider));
      // This is the only binding on this method that reads the payment module instance itself.
      this.starGroupMessagePresenterProvider = DoubleCheck.provider(MobilePaymentsSdkPaymentModule_StarGroupMessagePresenterFactory.create(mobilePaymentsSdkPaymentModuleParam));
      // The foreground activity listener is cached because the NFC enabler, USB enabler and crash
      // logger below all take it and must share one listener.
      this.provideForegroundActivityListenerProvider = DoubleCheck.provider(MobilePaymentsSdkCoreModule_Companion_ProvideForegroundActivityListenerFactory.create(applicationProvider, MainThreadModule_ProvideMainThreadEnforcerFactory.create()));
      this.crashUserIdentifierRelayProvider = DoubleCheck.provider(CrashUserIdentifierRelay_Factory.create());
      this.cdpAnalyticsFactoryFeatureSyncProvider = DoubleCheck.provider(CdpAnalyticsFactoryFeatureSync_Factory.create(provideBooleanFeaturesProvider, provideRxPreferencesProvider));
      // App-start data goes to analytics through the Android main-thread provider.
      this.sendAppStartToAnalyticsProvider = DoubleCheck.provider(SendAppStartToAnalytics_Factory.create(PerfModule_Companion_ProvideAppStartFactory.create(), (javax.inject.Provider) eventStreamAnalyticsProvider, provideAndroidMainThreadProvider));
      this.realBluetoothEventsStreamProvider = DoubleCheck.provider(RealBluetoothEventsStream_Factory.create(applicationProvider));
      // This is a plain factory, so the NFC enabler on the next line may get a new analytics
      // object each time it asks for one.
      this.nfcReaderModeAnalyticsProvider = NfcReaderModeAnalytics_Factory.create((javax.inject.Provider) eventStreamAnalyticsProvider);
      this.nfcReaderModeEnablerProvider = DoubleCheck.provider(NfcReaderModeEnabler_Factory.create((javax.inject.Provider) realNfcAdapterShimProvider, provideForegroundActivityListenerProvider, realNfcTagDetectorProvider, provideBooleanFeaturesProvider, nfcReaderModeAnalyticsProvider));
      this.usbAttachedActivityEnablerProvider = DoubleCheck.provider(UsbAttachedActivityEnabler_Factory.create(applicationProvider, provideForegroundActivityListenerProvider));
      this.provideDelegatingBackgroundWorkerFactoryProvider = DoubleCheck.provider(MobilePaymentsSdkCoreModule_Companion_ProvideDelegatingBackgroundWorkerFactoryFactory.create());
      this.featureFlagsBackgroundWorkerFactoryProvider = DoubleCheck.provider(FeatureFlagsBackgroundWorkerFactory_Factory.create((javax.inject.Provider) realLatestFeatureFlagsLoaderProvider, (javax.inject.Provider) sqlFeatureFlagsPersistenceProvider, CoroutineContextModule_ProvideComputationContextFactory.create()));
      // This builder is sized for one single provider and one collection provider, matching the
      // two add calls. The collection contributes the app-scope starter set, and the single
      // provider contributes the feature-flags worker factory. The SetFactory is not cached, so
      // each get builds a new set, while the worker factory inside it stays the cached instance.
      // Because the result is a Set, equal elements collapse to one.
      this.setOfWorkerFactoryProvider = SetFactory.builder(1, 1).addCollectionProvider(AppScopeBackgroundWorkModule_ProvideEmptyStarterSetFactory.create()).addProvider(featureFlagsBackgroundWorkerFactoryProvider).build();
      // The populator is cached, so it reads the worker set only when it is first created.
      this.workerFactoryPopulatorProvider = DoubleCheck.provider(WorkerFactoryPopulator_Factory.create((javax.inject.Provider) provideDelegatingBackgroundWorkerFactoryProvider, setOfWorkerFactoryProvider));
      this.backgroundRefreshCancelerProvider = DoubleCheck.provider(BackgroundRefreshCanceler_Factory.create((javax.inject.Provider) realBackgroundWorkManagerProvider, (javax.inject.Provider) realFeatureFlagsClientProvider));
      // This is a plain factory, so the processor on the next line holds whatever instance it
      // takes from this provider.
      this.es2FeatureFlagsAnalyticsProvider = Es2FeatureFlagsAnalytics_Factory.create((javax.inject.Provider) eventStreamAnalyticsProvider);
      // Feature-flag analytics events run on the serial computation context, not the shared
      // computation context used by the background worker factory.
      this.analyticsEventsProcessorProvider = DoubleCheck.provider(AnalyticsEventsProcessor_Factory.create(es2FeatureFlagsAnalyticsProvider, analyticsEventsRelayProvider, CoroutineContextModule_ProvideSerialComputationContextFactory.create()));
      this.mobilePaymentsSdkRootLoginStatusProvider = DoubleCheck.provider(MobilePaymentsSdkRootLoginStatusProvider_Factory.create((javax.inject.Provider) mobilePaymentsSdkAuthenticationHolderProvider));
      // The loader must be assigned before the bootstrap set on the next line, which adds it.
      this.featureFlagsLoaderProvider = DoubleCheck.provider(FeatureFlagsLoader_Factory.create(mobilePaymentsSdkRootLoginStatusProvider, (javax.inject.Provider) realFeatureFlagsOrchestratorProvider, provideDeviceIdProvider));
      // This builder is sized for two single providers and no collection providers. A Set promises
      // no order, so the orchestrator and the loader must not rely on running in a particular
      // order.
      this.setOfFeatureFlagsEarlyBootstrapInAppScopeProvider = SetFactory.builder(2, 0).addProvider(realFeatureFlagsOrchestratorProvider).addProvider(featureFlagsLoaderProvider).build();
      // The bootstrapper takes the events processor as well as the bootstrap set, so both must be
      // assigned before this line.
      this.featureFlagsEarlyBootstrapperProvider = DoubleCheck.provider(FeatureFlagsEarlyBootstrapper_Factory.create(analyticsEventsProcessorProvider, setOfFeatureFlagsEarlyBootstrapInAppScopeProvider));
      this.activityTouchEventsInterceptorProvider = DoubleCheck.provider(ActivityTouchEventsInterceptor_Factory.create(applicationProvider));
      this.lastScreenLoggerProvider = DoubleCheck.provider(LastScreenLogger_Factory.create());
      // This wraps the CrashReporter passed in by the caller. Every get returns that same object,
      // and nothing here creates a new one. It must stay above the warning logger line, which
      // reads this field.
      this.crashReporterProvider = InstanceFactory.create(crashReporterParam);
      this.warningRemoteLoggerProvider = DoubleCheck.provider(WarningRemoteLogger_Factory.create(crashReporterProvider, provideBooleanFeaturesProvider));
      this.featuresCrashLoggerProvider = DoubleCheck.provider(FeaturesCrashLogger_Factory.create(mobilePaymentsSdkAuthenticationHolderProvider));
      this.mobilePaymentsSdkAdditionalCrashLoggerProvider = DoubleCheck.provider(MobilePaymentsSdkAdditionalCrashLogger_Factory.create((javax.inject.Provider) realAuthorizationManagerProvider, provideForegroundActivityListenerProvider, LoggingModule_Companion_ProvideMobilePaymentsSdkClientIdFactory.create(), LoggingModule_Companion_ProvideMobilePaymentsSdkActivityNamesFactory.create()));
      // The crash logger takes the touch interceptor assigned a few lines up, plus static logging
      // factories for the country code, merchant token, person token, client id, activity names
      // and start uptime.
      this.crashReportingLoggerProvider = DoubleCheck.provider(CrashReportingLogger_Factory.create(provideResourcesProvider, LogModule_Companion_ProvideMortarScopeHierarchyFactory.create(), LoggingModule_Companion_ProvideViewHierarchyFactory.create(), (javax.inject.Provider) realDeviceProvider, applicationProvider, provideInstallationIdProvider, provideUserAgentProvider, LoggingModule_Companion_ProvideStartUptimeFactory.create(), provideDeviceIdProvider, (javax.inject.Provider) NoOpPlayServicesVersions_Factory.create(), LoggingModule_Companion_ProvideCrashReportingCountryCodeProviderFactory.create(), LoggingModule_Companion_ProvideCrashReportingMerchantTokenProviderFactory.create(), LoggingModule_Companion_ProvideCrashReportingPersonTokenProviderFactory.create(), activityTouchEventsInterceptorProvider, MainThreadModule_ProvideMainThreadEnforcerFactory.create(), (javax.inject.Provider) mobilePaymentsSdkAppIdentifiersProvider));
      // This logger is given an empty set, so it has no contributors from this component.
      this.featuresMetadataCrashLoggerProvider = DoubleCheck.provider(FeaturesMetadataCrashLogger_Factory.create(SetFactory.empty()));
      // The ConnectV2 service is cached, and the simple payment service wraps it through a plain
      // factory on the next line.
      this.connectV2PaymentServiceProvider = DoubleCheck.provider(PaymentServiceModule_Companion_ConnectV2PaymentServiceFactory.create(provideConnectOAuthenticatedRetrofitProvider));
      this.simplePaymentServiceProvider = SimplePaymentService_Factory.create(connectV2PaymentServiceProvider);
      // Caching here means every payment service consumer shares one instance, even though the
      // simple service underneath is a plain factory.
      this.providePaymentServiceProvider = DoubleCheck.provider(MobilePaymentsSdkEnvironmentModule_ProvidePaymentServiceFactory.create(simplePaymentServiceProvider));
      this.wireJsonSerializerProvider = WireJsonSerializer_Factory.create(GsonModule_ProvideWireGsonFactory.create());
      // This is a plain factory, so each get builds a new request factory. The Base64 encoder
      // factory is also created inline here and again on the next line, so the two users do not
      // share an encoder.
      this.createPaymentRequestFactoryProvider = CreatePaymentRequestFactory_Factory.create((javax.inject.Provider) RealBase64Encoder_Factory.create(), wireJsonSerializerProvider, (javax.inject.Provider) validatedLocationCacheProvider, provideMerchantLocationProvider, provideDeviceIdProvider, provideInstallationIdProvider, provideDeviceNameSettingsProvider, provideDateTimeFormatProvider, MobilePaymentsSdkCoreModule_Companion_ProvideProductVersionNameFactory.create(), MobilePaymentsSdkCoreModule_Companion_ProvideProductVersionCodeFactory.create());
      // The messenger uses the Rx main scheduler, and it is also a plain factory.
      this.connectPaymentServiceMessengerProvider = ConnectPaymentServiceMessenger_Factory.create(providePaymentServiceProvider, (javax.inject.Provider) RealBase64Encoder_Factory.create(), createPaymentRequestFactoryProvider, Rx2SchedulerModule_ProvideMainSchedulerFactory.create());
      this.applicationStateObserverProvider = DoubleCheck.provider(ApplicationStateObserver_Factory.create());
      this.mobilePaymentsSdkGiftCardSettingsProvider = DoubleCheck.provider(MobilePaymentsSdkGiftCardSettingsProvider_Factory.create(mobilePaymentsSdkAuthenticationHolderProvider));
      this.providePushPaymentServiceProvider = DoubleCheck.provider(PushPaymentServiceModule_ProvidePushPaymentServiceFactory.create(provideAuthenticatedServiceCreatorProvider));
      // QR code requests go through the unauthenticated proto service creator, while push payments
      // on the line above use the authenticated one.
      this.provideSquareQrCodeServiceProvider = DoubleCheck.provider(SquareQrCodeServiceModule_ProvideSquareQrCodeServiceFactory.create(provideUnauthenticatedProtoServiceCreatorProvider));
      // This is cached, so every QR generator built by the plain factory on the next line shares
      // one in-memory cache.
      this.memoryQrCodeCacheProvider = DoubleCheck.provider(MemoryQrCodeCache_Factory.create(applicationProvider));
      this.realQrCodeGeneratorProvider = RealQrCodeGenerator_Factory.create(provideSquareQrCodeServiceProvider, RealBitmapConverter_BitmapConverter_AppScope_BindingModule_1902bb3a_ProvideBitmapConverterFactory.create(), Rx2SchedulerModule_ProvideIoSchedulerFactory.create(), Rx2SchedulerModule_ProvideComputationSchedulerFactory.create(), (javax.inject.Provider) memoryQrCodeCacheProvider);
      // This must come before the failure message factory and the buyer locale override, because
      // both take this field.
      this.provideResProvider = DoubleCheck.provider(ResModule_ProvideResFactory.create(provideResourcesProvider));
      this.provideFailureMessageFactoryProvider = DoubleCheck.provider(MobilePaymentsSdkCoreModule_Companion_ProvideFailureMessageFactoryFactory.create(provideResProvider));
      // This must be assigned before the buyer locale override line, which takes it.
      this.moneyFormatterProvider = DoubleCheck.provider(MoneyFormatter_Factory.create(provideLocaleProvider, MoneyLocaleFormatter_Factory.create()));
      // The brand audio volume, the sonic branding analytics and the audio player are all plain
      // factories, so each get rebuilds the chain over the shared AudioManager provider.
      this.realBrandAudioVolumeProvider = RealBrandAudioVolume_Factory.create(provideAudioManagerProvider, RealPosBrandAudioVolumeAdjustment_BrandAudioVolumeAdjustment_AppScope_BindingModule_a7c58830_ProvideBrandAudioVolumeAdjustmentFactory.create());
      this.sonicBrandingAudioPlayerAnalyticsProvider = SonicBrandingAudioPlayerAnalytics_Factory.create((javax.inject.Provider) eventStreamAnalyticsProvider, (javax.inject.Provider) realBrandAudioVolumeProvider);
      this.providePaymentSoundSettingsProvider = MobilePaymentsSdkSonicBrandingModule_Companion_ProvidePaymentSoundSettingsFactory.create(provideBooleanFeaturesProvider);
      this.realSonicBrandingAudioPlayerProvider = RealSonicBrandingAudioPlayer_Factory.create((javax.inject.Provider) realSinglePlayBrandAudioPlayerProvider, sonicBrandingAudioPlayerAnalyticsProvider, providePaymentSoundSettingsProvider, (javax.inject.Provider) posSharedBuyerFeaturesProvider);
      // The buyer locale override is cached, and it needs Res, the locale and the money formatter
      // assigned above.
      this.provideBuyerLocalOverrideProvider = DoubleCheck.provider(MobilePaymentsSdkCoreModule_Companion_ProvideBuyerLocalOverrideFactory.create(provideResProvider, applicationProvider, provideLocaleProvider, moneyFormatterProvider));
      this.realPinPadWorkflowProvider = RealPinPadWorkflow_Factory.create(provideBuyerLocalOverrideProvider);
      // The merchant country is cached, so it is read from the authentication holder once and then
      // reused for the component's life.
      this.provideMerchantCountryProvider = DoubleCheck.provider(MobilePaymentsSdkAuthorizationModule_ProvideMerchantCountryFactory.create(mobilePaymentsSdkAuthenticationHolderProvider));
      // The store-and-forward credential and the two keys below are not cached. Each get calls
      // their factories again, unlike the merchant country on the line above.
      this.provideStoreAndForwardUserCredentialProvider = MobilePaymentsSdkAuthorizationModule_ProvideStoreAndForwardUserCredentialFactory.create(mobilePaymentsSdkAuthenticationHolderProvider);
      this.provideMerchantKeyProvider = MobilePaymentsSdkAuthorizationModule_ProvideMerchantKeyFactory.create(mobilePaymentsSdkAuthenticationHolderProvider);
      this.provideManualEntryEncryptionKeyProvider = MobilePaymentsSdkAuthorizationModule_ProvideManualEntryEncryptionKeyFactory.create(mobilePaymentsSdkAuthenticationHolderProvider);
      // This location-id binding is also uncached, so each get reads through the authentication
      // holder provider again.
      this.provideMaybeLocationIdProvider = MobilePaymentsSdkCoreModule_Companion_ProvideMaybeLocationIdFactory.create((javax.inject.Provider) mobilePaymentsSdkAuthenticationHolderProvider);
      this.paymentActivityControllerProvider = DoubleCheck.provider(PaymentActivityController_Factory.create());
      // This uses the same Connect Retrofit as the payment service, and the simple refund service
      // on the next line wraps it without caching.
      this.connectV2RefundServiceProvider = DoubleCheck.provider(RefundServiceModule_Companion_ConnectV2RefundServiceFactory.create(provideConnectOAuthenticatedRetrofitProvider));
      this.simpleRefundServiceProvider = SimpleRefundService_Factory.create(connectV2RefundServiceProvider);
    }
  }
}

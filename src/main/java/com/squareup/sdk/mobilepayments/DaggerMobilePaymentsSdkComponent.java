package com.squareup.sdk.mobilepayments;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.media.AudioManager;
import android.os.HandlerThread;
import com.squareup.analytics.AggregatedAnalyticsEnvironment;
import com.squareup.analytics.EventStreamAnalytics;
import com.squareup.analytics.HoldLogEventsStatus;
import com.squareup.api.ServiceCreator;
import com.squareup.brandaudio.BrandAudioSettingsController;
import com.squareup.btscan.BluetoothStatusReceiver;
import com.squareup.btscan.BtPermissionHolder;
import com.squareup.buyer.language.BuyerLocaleOverride;
import com.squareup.cardreader.FeatureHolderFactory;
import com.squareup.cardreader.loader.LibraryLoader;
import com.squareup.cardreaders.AudioBackendWorkflowFactory;
import com.squareup.cardreaders.BleCardreaderSearcher;
import com.squareup.cardreaders.CardreaderWorkflow;
import com.squareup.cardreaders.CardreaderWorkflow_Factory;
import com.squareup.cardreaders.Cardreaders;
import com.squareup.cardreaders.CoreDumpWorkflowFactory;
import com.squareup.cardreaders.EcrAudioPlayer;
import com.squareup.cardreaders.EcrBackendWorkflowFactory;
import com.squareup.cardreaders.EcrNfcCommWorkflowFactory;
import com.squareup.cardreaders.EcrNfcCommWorkflow_Factory;
import com.squareup.cardreaders.LcrFactory;
import com.squareup.cardreaders.NfcReaderModeAnalytics;
import com.squareup.cardreaders.NfcReaderModeEnabler;
import com.squareup.cardreaders.RealStoreAndForwardSecureSessionWorkflow;
import com.squareup.cardreaders.SecureSessionReadinessWorkflow;
import com.squareup.cardreaders.SecureSessionRevocationWorkflow;
import com.squareup.cardreaders.TagCommunication;
import com.squareup.cdphelper.CdpAnalyticsFactoryFeatureSync;
import com.squareup.cdphelper.RealCdpAnalyticsFactory;
import com.squareup.cdx.interactions.InteractionWorkflow;
import com.squareup.cdx.payment.CardreaderEmvPaymentWorkflowFactory;
import com.squareup.cdx.payment.CardreaderPayments;
import com.squareup.cdx.record.CardreaderRecordWorkflowFactory;
import com.squareup.cdx.storeandforward.CardreadersStoreAndForwardSettingsProvider;
import com.squareup.cdx.tmn.CardreaderTmnPaymentWorkflowFactory;
import com.squareup.container.inversion.PosDialogHelpers;
import com.squareup.crash.CrashReporter;
import com.squareup.crash.CrashUserIdentifierRelay;
import com.squareup.cryptoattestation.compatibilitycheck.BlockedDevicesProvider;
import com.squareup.devicename.AndroidDeviceNameProvider;
import com.squareup.devicename.AppLocalDeviceNameSettings;
import com.squareup.drmid.DrmIdPreference;
import com.squareup.drmid.MediaDrmHelper;
import com.squareup.featureflags.FeatureFlagsInMemoryStorage;
import com.squareup.featureflags.analytics.AnalyticsEventsProcessor;
import com.squareup.featureflags.analytics.AnalyticsEventsRelay;
import com.squareup.featureflags.analytics.Es2FeatureFlagsAnalytics;
import com.squareup.featureflags.analytics.FeatureFlagsTimeModule;
import com.squareup.featureflags.attributes.AllAdditionalDeviceAttributes;
import com.squareup.featureflags.attributes.CoreDeviceFeatureFlagsAttributes;
import com.squareup.featureflags.backgroundrefresh.BackgroundRefreshCanceler;
import com.squareup.featureflags.backgroundrefresh.FeatureFlagsBackgroundWorkerFactory;
import com.squareup.featureflags.bootstrap.FeatureFlagsEarlyBootstrapper;
import com.squareup.featureflags.bootstrap.FeatureFlagsLoader;
import com.squareup.featureflags.database.PersistedTypesMapper;
import com.squareup.featureflags.network.FeatureFlagsServiceMapper;
import com.squareup.features.buyer.impl.PosSharedBuyerFeatures;
import com.squareup.fullscreen.NoopFullScreenManager;
import com.squareup.http.AuthInterceptor;
import com.squareup.http.interceptor.AuthHttpInterceptor;
import com.squareup.http.interceptor.MacAddressProvider;
import com.squareup.http.useragent.EnvironmentDiscovery;
import com.squareup.identifiers.readersdk2.MobilePaymentsSdkAppIdentifiers;
import com.squareup.location.AndroidGeoLocationMonitor;
import com.squareup.log.CrashReportingLogger;
import com.squareup.log.FeaturesMetadataCrashLogger;
import com.squareup.log.LastScreenLogger;
import com.squareup.log.touch.ActivityTouchEventsInterceptor;
import com.squareup.logging.BtScanAnalytics;
import com.squareup.logobserver.LogRelay;
import com.squareup.money.MoneyFormatter;
import com.squareup.mortar.AppServiceProvider;
import com.squareup.ms.Minesweeper;
import com.squareup.ms.MinesweeperHelper;
import com.squareup.ms.MsFactory;
import com.squareup.nfcutils.NfcStateReceiver;
import com.squareup.persistent.DefaultPersistentFactory;
import com.squareup.posencryption.HieroglyphKeyEncryptor;
import com.squareup.posencryption.HieroglyphKeyEncryptorModule;
import com.squareup.posencryption.HieroglyphKeyProviderModule;
import com.squareup.qrcodegenerator.MemoryQrCodeCache;
import com.squareup.sdk.mobilepayments.account.status.AccountStatusInfoService;
import com.squareup.sdk.mobilepayments.authorization.FeaturesCrashLogger;
import com.squareup.sdk.mobilepayments.authorization.MobilePaymentsSdkAuthenticationHolder;
import com.squareup.sdk.mobilepayments.authorization.MobilePaymentsSdkGiftCardSettingsProvider;
import com.squareup.sdk.mobilepayments.authorization.MobilePaymentsSdkOAuthInterceptor;
import com.squareup.sdk.mobilepayments.authorization.MobilePaymentsSdkRootLoginStatusProvider;
import com.squareup.sdk.mobilepayments.authorization.MobilePaymentsSdkSessionExpiredHandler;
import com.squareup.sdk.mobilepayments.cardreader.PairingHelper;
import com.squareup.sdk.mobilepayments.logging.MobilePaymentsSdkAdditionalCrashLogger;
import com.squareup.sdk.mobilepayments.logging.MobilePaymentsSdkCardreadersEventLogger;
import com.squareup.sdk.mobilepayments.payment.engine.ApplicationStateObserver;
import com.squareup.sdk.mobilepayments.payment.manager.MobilePaymentsSdkPaymentModule;
import com.squareup.sdk.mobilepayments.payment.manager.PaymentActivityController;
import com.squareup.sdk.mobilepayments.payment.offline.OfflinePaymentsSqliteDriver;
import com.squareup.sdk.mobilepayments.server.MobilePaymentsSdkApiCallInterceptor;
import com.squareup.sdk.mobilepayments.services.payment.ConnectPaymentServiceMessenger;
import com.squareup.sdk.mobilepayments.services.payment.CreatePaymentRequestFactory;
import com.squareup.sdk.mobilepayments.services.payment.FeatureFlagPaymentHealthStatusService;
import com.squareup.sdk.mobilepayments.services.queuebert.CreateQueuebertRequestFactory;
import com.squareup.sdk.mobilepayments.shared.analytics.MobilePaymentsSdkAnalytics;
import com.squareup.sdk.mobilepayments.shared.android.AndroidPermissionChecker;
import com.squareup.sdk.mobilepayments.shared.android.AppDelegate;
import com.squareup.server.analytics.Es1BatchUploader;
import com.squareup.server.analytics.Es2BatchUploader;
import com.squareup.services.payment.ConnectV2PaymentService;
import com.squareup.services.refund.ConnectV2RefundService;
import com.squareup.settings.InstallationIdGenerator;
import com.squareup.settings.server.Features;
import com.squareup.thread.FileThreadHolder;
import com.squareup.thread.enforcer.ThreadEnforcer;
import com.squareup.thread.executor.MainThread;
import com.squareup.tmn.miryo.NoOpMiryoWorkerDelayer;
import com.squareup.wavpool.swipe.AndroidHeadsetConnectionListener;
import com.squareup.wavpool.swipe.AudioPlayer;
import com.squareup.wavpool.swipe.AudioTrackFinisher;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import java.util.Optional;
import okhttp3.OkHttpClient;

import org.threeten.bp.Clock;

import retrofit2.Retrofit;

import shadow.com.f2prateek.rx.preferences2.Preference;

/**
 * Entry point for building a MobilePaymentsSdkComponent. It only holds static members and is never
 * instantiated; callers go through factory().
 */
public final class DaggerMobilePaymentsSdkComponent {
  /**
   * One shared provider that always yields an empty Optional. It is raw so a single instance can
   * serve every element type, and an empty Optional never hands out a value of the wrong type.
   */
  private static final Provider ABSENT_JDK_OPTIONAL_PROVIDER =
      InstanceFactory.create(Optional.empty());

  /**
   * Private so the class cannot be instantiated; everything goes through factory().
   */
  private DaggerMobilePaymentsSdkComponent() {}

  /**
   * Returns a new Factory on each call. The Factory holds no state, so callers may keep one or ask
   * again.
   */
  public static MobilePaymentsSdkComponent.Factory factory() {
    return new Factory();
  }

  /**
   * Casts the shared raw provider to the caller's element type. The unchecked cast holds for every
   * T only because the wrapped Optional is empty. Putting a present value in
   * ABSENT_JDK_OPTIONAL_PROVIDER would break that.
   */
  private static <T> Provider<Optional<T>> absentJdkOptionalProvider() {
    return ABSENT_JDK_OPTIONAL_PROVIDER;
  }

  /**
   * Builds the component from the four values the host app supplies at creation time. Every other
   * dependency is reached through the modules or the component's providers.
   */
  private static final class Factory implements MobilePaymentsSdkComponent.Factory {
    @Override
    public MobilePaymentsSdkComponent create(
        Application application,
        String applicationId,
        CrashReporter crashReporter,
        AppServiceProvider appServiceProvider) {
      // All four arguments are checked before anything is built. A null fails here with a
      // NullPointerException instead of surfacing later, when some provider first reads it.
      Preconditions.checkNotNull(application);
      Preconditions.checkNotNull(applicationId);
      Preconditions.checkNotNull(crashReporter);
      Preconditions.checkNotNull(appServiceProvider);
      // Each create call gets fresh module instances and a new component, so two calls produce two
      // independent graphs. They share nothing except the caller's own arguments.
      return new MobilePaymentsSdkComponentImpl(
          new HieroglyphKeyEncryptorModule(),
          new HieroglyphKeyProviderModule(),
          new FeatureFlagsTimeModule(),
          new MobilePaymentsSdkPaymentModule(),
          application,
          applicationId,
          crashReporter,
          appServiceProvider);
    }
  }

  /**
   * Holds one provider per binding in the graph. Most fields use the Provider interface.
   * cardreaderWorkflowProvider and ecrNfcCommWorkflowProvider keep their concrete _Factory types,
   * so code that uses them depends on those classes, not only on Provider.
   */
  private static final class MobilePaymentsSdkComponentImpl implements MobilePaymentsSdkComponent {
    private Provider<Application> applicationProvider;

    /**
     * Supplies the applicationId passed to create. Other fields in this class are also
     * Provider<String>, so only the field name tells them apart.
     */
    private Provider<String> applicationIdProvider;

    private Provider<Clock> provideClockProvider;

    /**
     * factoryProvider through factoryProvider5 differ only by their type argument, not by name.
     * Match a field by its declared Factory type, not by its number.
     */
    private Provider<TagCommunication.Factory> factoryProvider;

    private Provider<RealStoreAndForwardSecureSessionWorkflow.Factory> factoryProvider2;

    private Provider<SecureSessionReadinessWorkflow.Factory> factoryProvider3;

    private Provider<SecureSessionRevocationWorkflow.Factory> factoryProvider4;

    private Provider<CardreaderWorkflow.Factory> factoryProvider5;

    private Provider<EnvironmentDiscovery> environmentDiscoveryProvider;

    private Provider<Features> provideBooleanFeaturesProvider;

    private Provider<CrashReporter> crashReporterProvider;

    private Provider<InstallationIdGenerator> installationIdGeneratorProvider;

    /**
     * First of two OkHttpClient providers; provideAuthenticatedConnectOkHttpClientProvider is the
     * other. Both have the same type, so swapping them still compiles but hands the wrong client
     * to its consumers.
     */
    private Provider<OkHttpClient> provideAuthenticatedOkHttpClientProvider;

    private Provider<OfflinePaymentsSqliteDriver> offlinePaymentsSqliteDriverProvider;

    private Provider<MobilePaymentsSdkAuthenticationHolder>
        mobilePaymentsSdkAuthenticationHolderProvider;

    private Provider<RealCdpAnalyticsFactory> provideCdpAnalyticsFactoryProvider;

    private Provider<InteractionWorkflow> interactionWorkflowProvider;

    private Provider<MoneyFormatter> moneyFormatterProvider;

    /**
     * Same type as applicationIdProvider and provideAndroidIdProvider. Mixing these fields up
     * compiles cleanly but passes the wrong string.
     */
    private Provider<String> oAuthTokenProvider;

    private Provider<AuthInterceptor> provideAuthInterceptorProvider;

    private Provider<MacAddressProvider> macAddressProvider;

    /**
     * Another Provider<String>; see oAuthTokenProvider about keeping these fields apart.
     */
    private Provider<String> provideAndroidIdProvider;

    private Provider<AuthHttpInterceptor> authHttpInterceptorProvider;

    private Provider<MemoryQrCodeCache> memoryQrCodeCacheProvider;

    private Provider<MobilePaymentsSdkOAuthInterceptor> mobilePaymentsSdkOAuthInterceptorProvider;

    private Provider<MobilePaymentsSdkApiCallInterceptor>
        mobilePaymentsSdkApiCallInterceptorProvider;

    /**
     * One of two Retrofit providers; provideApiOAuthenticatedRetrofitProvider is the other. They
     * are told apart only by field name.
     */
    private Provider<Retrofit> provideAuthenticatedRetrofitProvider;

    private Provider<MsFactory> getMsFactoryProvider;

    private Provider<Minesweeper> getMinesweeperProvider;

    private Provider<MobilePaymentsSdkAdditionalCrashLogger>
        mobilePaymentsSdkAdditionalCrashLoggerProvider;

    private Provider<EventStreamAnalytics> eventStreamAnalyticsProvider;

    private Provider<HoldLogEventsStatus> holdLogEventsStatusProvider;

    private Provider<Es1BatchUploader> es1BatchUploaderProvider;

    private Provider<FileThreadHolder> fileThreadHolderProvider;

    private Provider<ThreadEnforcer> provideAudioThreadEnforcerProvider;

    private Provider<Es2BatchUploader> es2BatchUploaderProvider;

    private Provider<AggregatedAnalyticsEnvironment> aggregatedAnalyticsEnvironmentProvider;

    private Provider<MobilePaymentsSdkCardreadersEventLogger>
        mobilePaymentsSdkCardreadersEventLoggerProvider;

    private Provider<CardreadersStoreAndForwardSettingsProvider>
        provideCardreaderStoreAndForwardSettingsProvider;

    private Provider<BuyerLocaleOverride> provideBuyerLocalOverrideProvider;

    private Provider<Cardreaders> provideCardReadersProvider;

    private Provider<MobilePaymentsSdkGiftCardSettingsProvider>
        mobilePaymentsSdkGiftCardSettingsProvider;

    private Provider<MobilePaymentsSdkRootLoginStatusProvider>
        mobilePaymentsSdkRootLoginStatusProvider;

    private Provider<CardreaderTmnPaymentWorkflowFactory> cardreaderTmnPaymentWorkflowFactoryProvider;

    private Provider<CardreaderEmvPaymentWorkflowFactory> cardreaderEmvPaymentWorkflowFactoryProvider;

    private Provider<CardreaderRecordWorkflowFactory> cardreaderRecordWorkflowFactoryProvider;

    private Provider<CardreaderPayments> provideCardreaderPaymentsProvider;

    /**
     * Declared as the concrete CardreaderWorkflow_Factory rather than Provider, so this field's
     * type is tied to that class.
     */
    private CardreaderWorkflow_Factory cardreaderWorkflowProvider;

    private Provider<BleCardreaderSearcher> bleCardreaderSearcherProvider;

    private Provider<PaymentActivityController> paymentActivityControllerProvider;

    private Provider<MobilePaymentsSdkAnalytics> mobilePaymentsSdkAnalyticsProvider;

    private Provider<MediaDrmHelper> mediaDrmHelperProvider;

    private Provider<DrmIdPreference> drmIdPreferenceProvider;

    private Provider<FeatureFlagsInMemoryStorage> featureFlagsInMemoryStorageProvider;

    private Provider<FeaturesMetadataCrashLogger> featuresMetadataCrashLoggerProvider;

    private Provider<FeaturesCrashLogger> featuresCrashLoggerProvider;

    private Provider<FeatureFlagsServiceMapper> featureFlagsServiceMapperProvider;

    private Provider<PersistedTypesMapper> persistedTypesMapperProvider;

    /**
     * One of two ServiceCreator providers; provideApiOAuthenticatedServiceCreatorProvider is the
     * other. Picking the wrong one compiles but builds services on the other Retrofit stack.
     */
    private Provider<ServiceCreator> provideAuthenticatedServiceCreatorProvider;

    private Provider<FeatureFlagsLoader> featureFlagsLoaderProvider;

    private Provider<FeatureFlagsEarlyBootstrapper> featureFlagsEarlyBootstrapperProvider;

    private Provider<NfcStateReceiver> nfcStateReceiverProvider;

    private Provider<MobilePaymentsSdkAppIdentifiers> mobilePaymentsSdkAppIdentifiersProvider;

    private Provider<FeatureFlagsBackgroundWorkerFactory> featureFlagsBackgroundWorkerFactoryProvider;

    private Provider<BackgroundRefreshCanceler> backgroundRefreshCancelerProvider;

    /**
     * Supplies an Optional, so consumers must handle the empty case as well as a present true or
     * false.
     */
    private Provider<Optional<Boolean>> isSuperPosBinaryOptionalOfBooleanProvider;

    private Provider<AppLocalDeviceNameSettings> appLocalDeviceNameSettingsProvider;

    private Provider<AndroidDeviceNameProvider> androidDeviceNameProvider;

    private Provider<HieroglyphKeyEncryptor> hieroglyphKeyEncryptorProvider;

    private Provider<DefaultPersistentFactory> defaultPersistentFactoryProvider;

    private Provider<EcrAudioPlayer> ecrAudioPlayerProvider;

    private Provider<MinesweeperHelper> minesweeperHelperProvider;

    private Provider<AccountStatusInfoService> provideAccountStatusInfoServiceProvider;

    /**
     * Second Retrofit provider; see provideAuthenticatedRetrofitProvider.
     */
    private Provider<Retrofit> provideApiOAuthenticatedRetrofitProvider;

    private Provider<FeatureFlagPaymentHealthStatusService>
        featureFlagPaymentHealthStatusServiceProvider;

    /**
     * Second ServiceCreator provider; see provideAuthenticatedServiceCreatorProvider.
     */
    private Provider<ServiceCreator> provideApiOAuthenticatedServiceCreatorProvider;

    private Provider<PairingHelper> pairingHelperProvider;

    private Provider<LogRelay> logRelayProvider;

    private Provider<BtPermissionHolder> btPermissionHolderProvider;

    private Provider<BluetoothStatusReceiver> bluetoothStatusReceiverProvider;

    private Provider<BtScanAnalytics> btScanAnalyticsProvider;

    private Provider<HandlerThread> provideAudioHandlerThreadProvider;

    private Provider<EcrNfcCommWorkflowFactory> ecrNfcCommWorkflowFactoryProvider;

    /**
     * Declared as the concrete EcrNfcCommWorkflow_Factory rather than Provider, like
     * cardreaderWorkflowProvider.
     */
    private EcrNfcCommWorkflow_Factory ecrNfcCommWorkflowProvider;

    /**
     * Supplies a boxed Float. Consumers that unbox it get a NullPointerException if the provider
     * ever returns null.
     */
    private Provider<Float> provideAudioVolumeProvider;

    private Provider<AudioBackendWorkflowFactory> audioBackendWorkflowFactoryProvider;

    private Provider<EcrBackendWorkflowFactory> ecrBackendWorkflowFactoryProvider;

    private Provider<CoreDumpWorkflowFactory> coreDumpWorkflowFactoryProvider;

    private Provider<AudioTrackFinisher> provideAudioTrackFinisherProvider;

    private Provider<PosDialogHelpers> posDialogHelpersProvider;

    private Provider<AndroidGeoLocationMonitor> androidGeoLocationMonitorProvider;

    private Provider<NfcReaderModeEnabler> nfcReaderModeEnablerProvider;

    private Provider<NfcReaderModeAnalytics> nfcReaderModeAnalyticsProvider;

    private Provider<CrashReportingLogger> crashReportingLoggerProvider;

    private Provider<CrashUserIdentifierRelay> crashUserIdentifierRelayProvider;

    private Provider<AnalyticsEventsProcessor> analyticsEventsProcessorProvider;

    private Provider<AnalyticsEventsRelay> analyticsEventsRelayProvider;

    private Provider<ActivityTouchEventsInterceptor> activityTouchEventsInterceptorProvider;

    private Provider<LastScreenLogger> lastScreenLoggerProvider;

    private Provider<MobilePaymentsSdkSessionExpiredHandler>
        mobilePaymentsSdkSessionExpiredHandlerProvider;

    private Provider<BlockedDevicesProvider> blockedDevicesProvider;

    private Provider<CdpAnalyticsFactoryFeatureSync> cdpAnalyticsFactoryFeatureSyncProvider;

    private Provider<CoreDeviceFeatureFlagsAttributes> coreDeviceFeatureFlagsAttributesProvider;

    private Provider<AllAdditionalDeviceAttributes> allAdditionalDeviceAttributesProvider;

    private Provider<Es2FeatureFlagsAnalytics> es2FeatureFlagsAnalyticsProvider;

    private Provider<PosSharedBuyerFeatures> posSharedBuyerFeaturesProvider;

    private Provider<AppDelegate.AppDelegateLocator> provideAppDelegateLocatorProvider;

    private Provider<AndroidPermissionChecker> androidPermissionCheckerProvider;

    private Provider<ConnectV2RefundService> connectV2RefundServiceProvider;

    private Provider<ConnectV2PaymentService> connectV2PaymentServiceProvider;

    private Provider<ConnectPaymentServiceMessenger> connectPaymentServiceMessengerProvider;

    private Provider<CreateQueuebertRequestFactory> createQueuebertRequestFactoryProvider;

    private Provider<NoOpMiryoWorkerDelayer> noOpMiryoWorkerDelayerProvider;

    private Provider<CreatePaymentRequestFactory> createPaymentRequestFactoryProvider;

    private Provider<LcrFactory> lcrFactoryProvider;

    private Provider<AndroidHeadsetConnectionListener> androidHeadsetConnectionListenerProvider;

    private Provider<ApplicationStateObserver> applicationStateObserverProvider;

    /**
     * Second OkHttpClient provider; see provideAuthenticatedOkHttpClientProvider about keeping the
     * two apart.
     */
    private Provider<OkHttpClient> provideAuthenticatedConnectOkHttpClientProvider;

    private Provider<LibraryLoader> bindRelinkerLoaderProvider;

    private Provider<BrandAudioSettingsController> brandAudioSettingsControllerProvider;

    private Provider<FeatureHolderFactory> featureHolderFactoryProvider;

    private Provider<NoopFullScreenManager> noopFullScreenManagerProvider;

    /**
     * Supplies a Preference<String> from the shaded rx-preferences library. The field name is the
     * only thing that ties it to its binding, since other string preferences would share this
     * type.
     */
    private Provider<Preference<String>> provideAdIdCacheProvider;

    private Provider<BluetoothAdapter> provideAdapterProvider;

    private Provider<MainThread> provideAndroidMainThreadProvider;

    private Provider<AudioManager> provideAudioManagerProvider;

    private Provider<AudioPlayer> provideAudioPlayerProvider;

    private Provider<BluetoothLeScanner> provideBluetoothLeScannerProvider;
  }
}

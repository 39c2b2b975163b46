package com.squareup.sdk.mobilepayments;

import android.app.Application;
import com.squareup.analytics.EventStreamAnalytics;
import com.squareup.analytics.StoreAndForwardAnalytics;
import com.squareup.consent.status.AlwaysGrantedConsentStatus_StatefulConsentStatus_AppScope_BindingModule_997bbd76_ProvideStatefulConsentStatusFactory;
import com.squareup.consent.status.StatefulConsentStatus;
import com.squareup.crash.CrashMetadata;
import com.squareup.emoney.miryo.RealDanglingMiryo;
import com.squareup.enabledflags.BugsnagFlagsObserver;
import com.squareup.enabledflags.NoopBugsnagFlagsObserver_BugsnagFlagsObserver_AppScope_BindingModule_2e853425_ProvideBugsnagFlagsObserverFactory;
import com.squareup.giftcard.GiftCards;
import com.squareup.log.CrashReportingLogger;
import com.squareup.log.FeaturesMetadataCrashLogger;
import com.squareup.log.LastScreenLogger;
import com.squareup.logging.WarningRemoteLogger;
import com.squareup.mortar.AppServiceProvider;
import com.squareup.mortar.MortarCoroutineGlue;
import com.squareup.payment.QueueBertCardConverter;
import com.squareup.payment.offline.RealQueueBertPublicKeyManager;
import com.squareup.payment.offline.RealQueuebertPaymentEncrypter;
import com.squareup.persistent.AtomicSyncedValue;
import com.squareup.pinpad.dialog.StarGroupMessagePresenter;
import com.squareup.pinpad.dialog.StarGroupMessageView;
import com.squareup.pinpad.dialog.StarGroupMessageView_MembersInjector;
import com.squareup.qrpushpayments.PushPaymentTypePropertiesFactory;
import com.squareup.qrpushpayments.buyerlink.RealQrCodeHelper;
import com.squareup.qrpushpayments.qrcode.PushPaymentServiceRequestFactory;
import com.squareup.qrpushpayments.service.RealPushPaymentServiceHelper;
import com.squareup.qrpushpayments.state.FetchPushPaymentStatusRequester;
import com.squareup.qrpushpayments.state.PushPaymentStatusSettingsManager;
import com.squareup.qrpushpayments.state.RealPushPaymentBuyerLinkHelper;
import com.squareup.sdk.mobilepayments.authorization.AuthorizationManager;
import com.squareup.sdk.mobilepayments.authorization.FeaturesCrashLogger;
import com.squareup.sdk.mobilepayments.authorization.MobilePaymentsSdkAuthenticationHolder;
import com.squareup.sdk.mobilepayments.authorization.MobilePaymentsSdkStoreAndForwardKeyProvider;
import com.squareup.sdk.mobilepayments.authorization.RealAuthorizationManager;
import com.squareup.sdk.mobilepayments.authorization.RealMerchantAuthCodeManager;
import com.squareup.sdk.mobilepayments.cardreader.ReaderManager;
import com.squareup.sdk.mobilepayments.cardreader.RealReadCardWorkflow;
import com.squareup.sdk.mobilepayments.cardreader.RealReaderManager;
import com.squareup.sdk.mobilepayments.environment.Environment;
import com.squareup.sdk.mobilepayments.logging.MobilePaymentsSdkAdditionalCrashLogger;
import com.squareup.sdk.mobilepayments.marketui.RealSdkViewEnvironmentBuilder;
import com.squareup.sdk.mobilepayments.payment.PaymentManager;
import com.squareup.sdk.mobilepayments.payment.emoney.RealEmoneyWorkflow;
import com.squareup.sdk.mobilepayments.payment.emoney.checkbalance.RealEmoneyCheckBalanceWorkflow;
import com.squareup.sdk.mobilepayments.payment.emoney.miryo.RealEmoneyMiryoWorkflow;
import com.squareup.sdk.mobilepayments.payment.emoney.paymentprocessing.RealEmoneyPaymentProcessingWorkflow;
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineActionFactory;
import com.squareup.sdk.mobilepayments.payment.engine.RealPaymentEngine;
import com.squareup.sdk.mobilepayments.payment.manager.RealPaymentManager;
import com.squareup.sdk.mobilepayments.payment.manager.RealPaymentWorkflowRunner;
import com.squareup.sdk.mobilepayments.payment.offline.OfflineUiHelper;
import com.squareup.sdk.mobilepayments.payment.offline.RealDbTester;
import com.squareup.sdk.mobilepayments.payment.offline.RealOfflinePaymentCreator;
import com.squareup.sdk.mobilepayments.payment.offline.RealOfflinePaymentEligibilityChecker;
import com.squareup.sdk.mobilepayments.payment.offline.RealPayloadEncrypter;
import com.squareup.sdk.mobilepayments.payment.offline.RealPaymentPayloadToRequestConverter;
import com.squareup.sdk.mobilepayments.payment.offline.RealStorePaymentOfflineWorkflow;
import com.squareup.sdk.mobilepayments.payment.orchestrator.RealPaymentOrchestratorWorkflow;
import com.squareup.sdk.mobilepayments.payment.ui.RealPaymentUiWorkflow;
import com.squareup.sdk.mobilepayments.refund.engine.CreateRefundCallWorkflow;
import com.squareup.sdk.mobilepayments.refund.engine.EbtDestinationActionFactory;
import com.squareup.sdk.mobilepayments.refund.engine.RealEbtDestinationWorkflow;
import com.squareup.sdk.mobilepayments.refund.engine.RealRefundEngine;
import com.squareup.sdk.mobilepayments.refund.engine.RefundEngineActionFactory;
import com.squareup.sdk.mobilepayments.refund.thirdpartyapi.RealRefundWorkflowRunner;
import com.squareup.sdk.mobilepayments.refund.thirdpartyapi.RefundActivityController;
import com.squareup.sdk.mobilepayments.refund.ui.RealRefundUiWorkflow;
import com.squareup.sdk.mobilepayments.settings.MobilePaymentsSdkSettingsActivity;
import com.squareup.sdk.mobilepayments.settings.MobilePaymentsSdkSettingsActivity_MembersInjector;
import com.squareup.sdk.mobilepayments.settings.RealSettingsManager;
import com.squareup.sdk.mobilepayments.settings.RealSettingsWorkflowRunner;
import com.squareup.sdk.mobilepayments.settings.SettingsActivityController;
import com.squareup.sdk.mobilepayments.settings.SettingsManager;
import com.squareup.sdk.mobilepayments.settings.SettingsWorkflowRunner;
import com.squareup.sdk.mobilepayments.shared.analytics.MobilePaymentsSdkAnalytics;
import com.squareup.sdk.mobilepayments.shared.android.MobilePaymentsSdkBaseActivity_MembersInjector;
import com.squareup.thread.CoroutineContextModule_ProvideMainContextFactory;
import com.squareup.thread.CoroutineContextModule_ProvideSerialComputationContextFactory;
import com.squareup.thread.MainThreadModule_ProvideMainThreadEnforcerFactory;
import dagger.internal.Provider;
import dagger.internal.SetBuilder;

import java.io.File;
import java.util.Set;

import kotlin.coroutines.CoroutineContext;

/**
 * This class holds the two graph implementations: an app-wide one and a logged-in one that can
 * only be created from it.
 */
public final class DaggerMobilePaymentsSdkComponent {
  private static final class MobilePaymentsSdkLoggedInComponentImpl implements MobilePaymentsSdkLoggedInComponent {
    /**
     * The logged-in graph keeps a reference to itself alongside its parent, so the objects it
     * wires can be handed either this graph or the app-wide one.
     */
    private final MobilePaymentsSdkLoggedInComponentImpl mobilePaymentsSdkLoggedInComponentImpl = this;

    private final MobilePaymentsSdkComponentImpl mobilePaymentsSdkComponentImpl;

    private Provider<CreateRefundCallWorkflow> createRefundCallWorkflowProvider;

    private Provider<EbtDestinationActionFactory> ebtDestinationActionFactoryProvider;

    private Provider<FetchPushPaymentStatusRequester> fetchPushPaymentStatusRequesterProvider;

    private Provider<GiftCards> giftCardsProvider;

    private Provider<MobilePaymentsSdkStoreAndForwardKeyProvider> mobilePaymentsSdkStoreAndForwardKeyProvider;

    private Provider<OfflineUiHelper> offlineUiHelperProvider;

    private Provider<PaymentEngineActionFactory> paymentEngineActionFactoryProvider;

    private Provider<AtomicSyncedValue<Boolean>> provideAtomicBooleanProvider;

    private Provider<String> provideLocationIdProvider;

    private Provider<String> provideMerchantTokenProvider;

    private Provider<AtomicSyncedValue<String>> provideMiryoConnectionIdProvider;

    private Provider<AtomicSyncedValue<String>> provideMiryoTransactionIdProvider;

    private Provider<File> provideUserDataDirectoryProvider;

    private Provider<PushPaymentServiceRequestFactory> pushPaymentServiceRequestFactoryProvider;

    private Provider<PushPaymentStatusSettingsManager> pushPaymentStatusSettingsManagerProvider;

    private Provider<PushPaymentTypePropertiesFactory> pushPaymentTypePropertiesFactoryProvider;

    private Provider<QueueBertCardConverter> queueBertCardConverterProvider;

    private Provider<RealDanglingMiryo> realDanglingMiryoProvider;

    private Provider<RealDbTester> realDbTesterProvider;

    private Provider<RealEbtDestinationWorkflow> realEbtDestinationWorkflowProvider;

    private Provider<RealEmoneyCheckBalanceWorkflow> realEmoneyCheckBalanceWorkflowProvider;

    private Provider<RealEmoneyMiryoWorkflow> realEmoneyMiryoWorkflowProvider;

    private Provider<RealEmoneyPaymentProcessingWorkflow> realEmoneyPaymentProcessingWorkflowProvider;

    private Provider<RealEmoneyWorkflow> realEmoneyWorkflowProvider;

    private Provider<RealMerchantAuthCodeManager> realMerchantAuthCodeManagerProvider;

    private Provider<RealOfflinePaymentCreator> realOfflinePaymentCreatorProvider;

    private Provider<RealOfflinePaymentEligibilityChecker> realOfflinePaymentEligibilityCheckerProvider;

    private Provider<RealPayloadEncrypter> realPayloadEncrypterProvider;

    private Provider<RealPaymentEngine> realPaymentEngineProvider;

    private Provider<RealPaymentOrchestratorWorkflow> realPaymentOrchestratorWorkflowProvider;

    private Provider<RealPaymentPayloadToRequestConverter> realPaymentPayloadToRequestConverterProvider;

    private Provider<RealPaymentUiWorkflow> realPaymentUiWorkflowProvider;

    private Provider<RealPaymentWorkflowRunner> realPaymentWorkflowRunnerProvider;

    private Provider<RealPushPaymentBuyerLinkHelper> realPushPaymentBuyerLinkHelperProvider;

    private Provider<RealPushPaymentServiceHelper> realPushPaymentServiceHelperProvider;

    private Provider<RealQrCodeHelper> realQrCodeHelperProvider;

    private Provider<RealQueueBertPublicKeyManager> realQueueBertPublicKeyManagerProvider;

    private Provider<RealQueuebertPaymentEncrypter> realQueuebertPaymentEncrypterProvider;

    private Provider<RealReadCardWorkflow> realReadCardWorkflowProvider;

    private Provider<RealRefundEngine> realRefundEngineProvider;

    private Provider<RealRefundUiWorkflow> realRefundUiWorkflowProvider;

    private Provider<RealRefundWorkflowRunner> realRefundWorkflowRunnerProvider;

    private Provider<RealStorePaymentOfflineWorkflow> realStorePaymentOfflineWorkflowProvider;

    private Provider<RefundActivityController> refundActivityControllerProvider;

    private Provider<RefundEngineActionFactory> refundEngineActionFactoryProvider;

    private Provider<StoreAndForwardAnalytics> storeAndForwardAnalyticsProvider;

    /**
     * Only the app-wide component can build this graph, through loggedInComponent(), so every
     * logged-in graph has exactly one parent.
     */
    private MobilePaymentsSdkLoggedInComponentImpl(
        MobilePaymentsSdkComponentImpl mobilePaymentsSdkComponentImpl) {
      // The parent must be stored before initialize() runs. Any provider wired there that reads
      // mobilePaymentsSdkComponentImpl would otherwise capture null.
      this.mobilePaymentsSdkComponentImpl = mobilePaymentsSdkComponentImpl;

      initialize();
    }

    /**
     * Each call returns a new converter. Only the public key manager is fetched through its
     * provider, so any sharing between converters comes from that provider alone.
     */
    private QueueBertCardConverter queueBertCardConverter() {
      return new QueueBertCardConverter(realQueueBertPublicKeyManagerProvider.get());
    }
  }

  /**
   * This is the app-wide graph. It is built from the application, its id and the app service
   * provider, and it is the parent of every logged-in graph.
   */
  private static final class MobilePaymentsSdkComponentImpl implements MobilePaymentsSdkComponent {
    /**
     * The app-wide graph keeps a reference to itself so it can be passed as the parent when a
     * logged-in graph is created.
     */
    private final MobilePaymentsSdkComponentImpl mobilePaymentsSdkComponentImpl = this;

    private final AppServiceProvider appServiceProvider;

    private final Application application;

    private final String applicationId;

    private Provider<CrashReportingLogger> crashReportingLoggerProvider;

    private Provider<EventStreamAnalytics> eventStreamAnalyticsProvider;

    private Provider<FeaturesCrashLogger> featuresCrashLoggerProvider;

    private Provider<FeaturesMetadataCrashLogger> featuresMetadataCrashLoggerProvider;

    private Provider<LastScreenLogger> lastScreenLoggerProvider;

    private Provider<MobilePaymentsSdkAdditionalCrashLogger> mobilePaymentsSdkAdditionalCrashLoggerProvider;

    private Provider<MobilePaymentsSdkAuthenticationHolder> mobilePaymentsSdkAuthenticationHolderProvider;

    private Provider<Environment> provideEnvironmentProvider;

    private Provider<RealAuthorizationManager> realAuthorizationManagerProvider;

    private Provider<RealPaymentManager> realPaymentManagerProvider;

    private Provider<RealReaderManager> realReaderManagerProvider;

    private Provider<RealSdkViewEnvironmentBuilder> realSdkViewEnvironmentBuilderProvider;

    private Provider<RealSettingsManager> realSettingsManagerProvider;

    private Provider<RealSettingsWorkflowRunner> realSettingsWorkflowRunnerProvider;

    private Provider<SettingsActivityController> settingsActivityControllerProvider;

    private Provider<StarGroupMessagePresenter> starGroupMessagePresenterProvider;

    private Provider<WarningRemoteLogger> warningRemoteLoggerProvider;

    /**
     * The manager accessors below return whatever their providers hand out. Whether repeated calls
     * see the same object depends on how each provider was wired, not on these methods.
     */
    @Override
    public AuthorizationManager authorizationManager() {
      return realAuthorizationManagerProvider.get();
    }

    @Override
    public ReaderManager readerManager() {
      return realReaderManagerProvider.get();
    }

    @Override
    public PaymentManager paymentManager() {
      return realPaymentManagerProvider.get();
    }

    @Override
    public SettingsManager settingsManager() {
      return realSettingsManagerProvider.get();
    }

    @Override
    public void inject(MobilePaymentsSdkSettingsActivity activity) {
      injectMobilePaymentsSdkSettingsActivity(activity);
    }

    @Override
    public void inject(StarGroupMessageView view) {
      injectStarGroupMessageView(view);
    }

    @Override
    public void inject(BootstrapHelper helper) {
      injectBootstrapHelper(helper);
    }

    @Override
    public SettingsWorkflowRunner settingsWorkflowRunner() {
      return realSettingsWorkflowRunnerProvider.get();
    }

    @Override
    public Set<CrashMetadata.Client> getCrashMetadataClients() {
      // A new set is built on every call. The 6 is the size hint for the builder and matches the
      // six contributions added below. appStartCrashLogger() is called directly rather than
      // through a provider field.
      return SetBuilder.<CrashMetadata.Client>newSetBuilder(6).add(featuresCrashLoggerProvider.get())
          .add(mobilePaymentsSdkAdditionalCrashLoggerProvider.get()).add(crashReportingLoggerProvider.get())
          .add(lastScreenLoggerProvider.get()).add(appStartCrashLogger())
          .add(featuresMetadataCrashLoggerProvider.get()).build();
    }

    @Override
    public BugsnagFlagsObserver getFlagsObserver() {
      // The observer comes straight from the binding's static factory. Nothing here caches it or
      // routes it through a provider field.
      return NoopBugsnagFlagsObserver_BugsnagFlagsObserver_AppScope_BindingModule_2e853425_ProvideBugsnagFlagsObserverFactory.provideBugsnagFlagsObserver();
    }

    @Override
    public StatefulConsentStatus getConsentStatus() {
      // Like the flags observer, the consent status is produced by its binding's static factory on
      // each call, with no provider in between.
      return AlwaysGrantedConsentStatus_StatefulConsentStatus_AppScope_BindingModule_997bbd76_ProvideStatefulConsentStatusFactory.provideStatefulConsentStatus();
    }

    @Override
    public CoroutineContext getSerialComputationContext() {
      // The serial computation context is obtained from its module factory on every call rather
      // than held in a field.
      return CoroutineContextModule_ProvideSerialComputationContextFactory.provideSerialComputationContext();
    }

    @Override
    public MortarCoroutineGlue mortarCoroutineGlue() {
      // Every call creates a new glue object. The BootstrapHelper injected below receives its own
      // instance, not one shared with other callers of this method.
      return new MortarCoroutineGlue(CoroutineContextModule_ProvideMainContextFactory.provideMainContext(), MainThreadModule_ProvideMainThreadEnforcerFactory.provideMainThreadEnforcer());
    }

    @Override
    public MobilePaymentsSdkAnalytics analytics() {
      // A new analytics wrapper is created per call. It wraps the provider's event stream together
      // with the application and its id.
      return new MobilePaymentsSdkAnalytics(eventStreamAnalyticsProvider.get(), application, applicationId);
    }

    @Override
    public Environment environment() {
      return provideEnvironmentProvider.get();
    }

    @Override
    public MobilePaymentsSdkLoggedInComponent loggedInComponent() {
      // Every call builds a separate logged-in graph. Two graphs share only what they reach
      // through this parent. Anything held by their own providers is not shared, so callers that
      // need one set of logged-in objects must keep the returned component.
      return new MobilePaymentsSdkLoggedInComponentImpl(mobilePaymentsSdkComponentImpl);
    }

    private MobilePaymentsSdkSettingsActivity injectMobilePaymentsSdkSettingsActivity(
        MobilePaymentsSdkSettingsActivity instance) {
      // Fields declared by the base activity are filled first, then those of the settings
      // activity. Keep that order if a subclass injector comes to rely on a base field.
      MobilePaymentsSdkBaseActivity_MembersInjector.injectAppServiceProvider(instance, appServiceProvider);
      MobilePaymentsSdkSettingsActivity_MembersInjector.injectSdkViewEnvironmentBuilder(instance, realSdkViewEnvironmentBuilderProvider.get());
      MobilePaymentsSdkSettingsActivity_MembersInjector.injectSettingsRunner(instance, realSettingsWorkflowRunnerProvider.get());
      MobilePaymentsSdkSettingsActivity_MembersInjector.injectActivityController(instance, settingsActivityControllerProvider.get());
      return instance;
    }

    private StarGroupMessageView injectStarGroupMessageView(StarGroupMessageView instance) {
      StarGroupMessageView_MembersInjector.injectPresenter(instance, starGroupMessagePresenterProvider.get());
      return instance;
    }

    private BootstrapHelper injectBootstrapHelper(BootstrapHelper instance) {
      // Both scoped-service sets are assembled when a helper is injected. A helper sees the
      // services in them at that time.
      BootstrapHelper_MembersInjector.injectScopedDependencies(instance, scopedManagerSetOfScoped());
      BootstrapHelper_MembersInjector.injectAppScopedDebugDependencies(instance, forScopeSetOfScoped());
      BootstrapHelper_MembersInjector.injectMortarCoroutineGlue(instance, mortarCoroutineGlue());
      // The authentication holder and remote logger come from their providers, so the helper gets
      // whatever instance those providers hand out.
      BootstrapHelper_MembersInjector.injectMobilePaymentsSdkAuthenticationHolder(instance, mobilePaymentsSdkAuthenticationHolderProvider.get());
      BootstrapHelper_MembersInjector.injectRemoteLogger(instance, warningRemoteLoggerProvider.get());
      return instance;
    }
  }
}

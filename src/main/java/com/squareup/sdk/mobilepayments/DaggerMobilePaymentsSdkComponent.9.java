package com.squareup.sdk.mobilepayments;
import com.squareup.analytics.StoreAndForwardAnalytics;
import com.squareup.analytics.StoreAndForwardAnalytics_Factory;
import com.squareup.android.util.ClockModule_ProvideClockFactory;
import com.squareup.cdx.cardreaders.RealHardwareCardreadersModule_Companion_CardreaderNativeFactory;
import com.squareup.cdx.cardreaders.RealHardwareCardreadersModule_Companion_EcrFeatureNativeFactory;
import com.squareup.emoney.miryo.EmoneyMiryoModule_ProvideAtomicBooleanFactory;
import com.squareup.emoney.miryo.EmoneyMiryoModule_ProvideMiryoConnectionIdFactory;
import com.squareup.emoney.miryo.EmoneyMiryoModule_ProvideMiryoTransactionIdFactory;
import com.squareup.emoney.miryo.RealDanglingMiryo;
import com.squareup.emoney.miryo.RealDanglingMiryo_Factory;
import com.squareup.giftcard.GiftCards;
import com.squareup.giftcard.GiftCards_Factory;
import com.squareup.gson.GsonModule_ProvideGsonFactory;
import com.squareup.jvm.util.DefaultUnique_Unique_AppScope_BindingModule_4f5b3ea5_ProvideUniqueFactory;
import com.squareup.payment.QueueBertCardConverter;
import com.squareup.payment.QueueBertCardConverter_Factory;
import com.squareup.payment.offline.RealQueueBertPublicKeyManager;
import com.squareup.payment.offline.RealQueueBertPublicKeyManager_Factory;
import com.squareup.payment.offline.RealQueuebertPaymentEncrypter;
import com.squareup.payment.offline.RealQueuebertPaymentEncrypter_Factory;
import com.squareup.persistent.AtomicSyncedValue;
import com.squareup.qrpushpayments.PushPaymentTypePropertiesFactory;
import com.squareup.qrpushpayments.PushPaymentTypePropertiesFactory_Factory;
import com.squareup.qrpushpayments.buyerlink.RealQrCodeHelper;
import com.squareup.qrpushpayments.buyerlink.RealQrCodeHelper_Factory;
import com.squareup.qrpushpayments.qrcode.PushPaymentServiceRequestFactory;
import com.squareup.qrpushpayments.qrcode.PushPaymentServiceRequestFactory_Factory;
import com.squareup.qrpushpayments.service.RealPushPaymentServiceHelper;
import com.squareup.qrpushpayments.service.RealPushPaymentServiceHelper_Factory;
import com.squareup.qrpushpayments.state.FetchPushPaymentStatusRequester;
import com.squareup.qrpushpayments.state.FetchPushPaymentStatusRequester_Factory;
import com.squareup.qrpushpayments.state.PushPaymentStatusSettingsManager;
import com.squareup.qrpushpayments.state.PushPaymentStatusSettingsManager_Factory;
import com.squareup.qrpushpayments.state.RealPushPaymentBuyerLinkHelper;
import com.squareup.qrpushpayments.state.RealPushPaymentBuyerLinkHelper_Factory;
import com.squareup.sdk.mobilepayments.authorization.MobilePaymentsSdkStoreAndForwardKeyProvider;
import com.squareup.sdk.mobilepayments.authorization.MobilePaymentsSdkStoreAndForwardKeyProvider_Factory;
import com.squareup.sdk.mobilepayments.authorization.OfflineModeUnsupported_Factory;
import com.squareup.sdk.mobilepayments.authorization.RealMerchantAuthCodeManager;
import com.squareup.sdk.mobilepayments.authorization.RealMerchantAuthCodeManager_Factory;
import com.squareup.sdk.mobilepayments.cardreader.RealReadCardWorkflow;
import com.squareup.sdk.mobilepayments.cardreader.RealReadCardWorkflow_Factory;
import com.squareup.sdk.mobilepayments.payment.emoney.RealEmoneyWorkflow;
import com.squareup.sdk.mobilepayments.payment.emoney.RealEmoneyWorkflow_Factory;
import com.squareup.sdk.mobilepayments.payment.emoney.checkbalance.RealEmoneyCheckBalanceWorkflow;
import com.squareup.sdk.mobilepayments.payment.emoney.checkbalance.RealEmoneyCheckBalanceWorkflow_Factory;
import com.squareup.sdk.mobilepayments.payment.emoney.miryo.RealEmoneyMiryoWorkflow;
import com.squareup.sdk.mobilepayments.payment.emoney.miryo.RealEmoneyMiryoWorkflow_Factory;
import com.squareup.sdk.mobilepayments.payment.emoney.paymentprocessing.RealEmoneyPaymentProcessingWorkflow;
import com.squareup.sdk.mobilepayments.payment.emoney.paymentprocessing.RealEmoneyPaymentProcessingWorkflow_Factory;
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineActionFactory;
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineActionFactory_Factory;
import com.squareup.sdk.mobilepayments.payment.engine.RealPaymentEngine;
import com.squareup.sdk.mobilepayments.payment.engine.RealPaymentEngine_Factory;
import com.squareup.sdk.mobilepayments.payment.manager.RealPaymentWorkflowRunner;
import com.squareup.sdk.mobilepayments.payment.manager.RealPaymentWorkflowRunner_Factory;
import com.squareup.sdk.mobilepayments.payment.offline.OfflineUiHelper;
import com.squareup.sdk.mobilepayments.payment.offline.OfflineUiHelper_Factory;
import com.squareup.sdk.mobilepayments.payment.offline.RealDbTester;
import com.squareup.sdk.mobilepayments.payment.offline.RealDbTester_Factory;
import com.squareup.sdk.mobilepayments.payment.offline.RealOfflinePaymentCreator;
import com.squareup.sdk.mobilepayments.payment.offline.RealOfflinePaymentCreator_Factory;
import com.squareup.sdk.mobilepayments.payment.offline.RealOfflinePaymentEligibilityChecker;
import com.squareup.sdk.mobilepayments.payment.offline.RealOfflinePaymentEligibilityChecker_Factory;
import com.squareup.sdk.mobilepayments.payment.offline.RealPayloadEncrypter;
import com.squareup.sdk.mobilepayments.payment.offline.RealPayloadEncrypter_Factory;
import com.squareup.sdk.mobilepayments.payment.offline.RealPaymentPayloadToRequestConverter;
import com.squareup.sdk.mobilepayments.payment.offline.RealPaymentPayloadToRequestConverter_Factory;
import com.squareup.sdk.mobilepayments.payment.offline.RealStorePaymentOfflineWorkflow;
import com.squareup.sdk.mobilepayments.payment.offline.RealStorePaymentOfflineWorkflow_Factory;
import com.squareup.sdk.mobilepayments.payment.orchestrator.RealPaymentOrchestratorWorkflow;
import com.squareup.sdk.mobilepayments.payment.orchestrator.RealPaymentOrchestratorWorkflow_Factory;
import com.squareup.sdk.mobilepayments.payment.ui.RealPaymentUiWorkflow;
import com.squareup.sdk.mobilepayments.payment.ui.RealPaymentUiWorkflow_Factory;
import com.squareup.sdk.mobilepayments.refund.engine.CreateRefundCallWorkflow;
import com.squareup.sdk.mobilepayments.refund.engine.CreateRefundCallWorkflow_Factory;
import com.squareup.sdk.mobilepayments.refund.engine.EbtDestinationActionFactory;
import com.squareup.sdk.mobilepayments.refund.engine.EbtDestinationActionFactory_Factory;
import com.squareup.sdk.mobilepayments.refund.engine.RealEbtDestinationWorkflow;
import com.squareup.sdk.mobilepayments.refund.engine.RealEbtDestinationWorkflow_Factory;
import com.squareup.sdk.mobilepayments.refund.engine.RealRefundEngine;
import com.squareup.sdk.mobilepayments.refund.engine.RealRefundEngine_Factory;
import com.squareup.sdk.mobilepayments.refund.engine.RefundEngineActionFactory;
import com.squareup.sdk.mobilepayments.refund.engine.RefundEngineActionFactory_Factory;
import com.squareup.sdk.mobilepayments.refund.thirdpartyapi.RealRefundWorkflowRunner;
import com.squareup.sdk.mobilepayments.refund.thirdpartyapi.RealRefundWorkflowRunner_Factory;
import com.squareup.sdk.mobilepayments.refund.thirdpartyapi.RefundActivityController;
import com.squareup.sdk.mobilepayments.refund.thirdpartyapi.RefundActivityController_Factory;
import com.squareup.sdk.mobilepayments.refund.ui.RealRefundUiWorkflow;
import com.squareup.sdk.mobilepayments.refund.ui.RealRefundUiWorkflow_Factory;
import com.squareup.sdk.mobilepayments.services.payment.RealBase64Encoder_Factory;
import com.squareup.thread.CoroutineContextModule_ProvideIoContextFactory;
import com.squareup.thread.CoroutineContextModule_ProvideMainContextFactory;
import com.squareup.thread.Rx2SchedulerModule_ProvideComputationSchedulerFactory;
import com.squareup.thread.Rx2SchedulerModule_ProvideMainSchedulerFactory;
import com.squareup.util.bitmap.RealBitmapConverter_BitmapConverter_AppScope_BindingModule_1902bb3a_ProvideBitmapConverterFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

import java.io.File;

/**
 * Holds the component's object graph. Each provider field below is filled once, and objects are
 * built lazily when something calls get().
 */
public final class DaggerMobilePaymentsSdkComponent {

    /**
     * Graph that exists only while a merchant is logged in. Providers wrapped in DoubleCheck build
     * their object on the first get() and return that same instance for the life of this component
     * instance. Unwrapped factories build a new object on every get().
     */
    private static final class MobilePaymentsSdkLoggedInComponentImpl implements MobilePaymentsSdkLoggedInComponent {
        private Provider<AtomicSyncedValue<Boolean>> provideAtomicBooleanProvider;

        private Provider<AtomicSyncedValue<String>> provideMiryoConnectionIdProvider;

        private Provider<AtomicSyncedValue<String>> provideMiryoTransactionIdProvider;

        private Provider<RealDanglingMiryo> realDanglingMiryoProvider;

        private Provider<RealEmoneyCheckBalanceWorkflow> realEmoneyCheckBalanceWorkflowProvider;

        private Provider<RealEmoneyMiryoWorkflow> realEmoneyMiryoWorkflowProvider;

        private Provider<RealEmoneyPaymentProcessingWorkflow> realEmoneyPaymentProcessingWorkflowProvider;

        private Provider<RealEmoneyWorkflow> realEmoneyWorkflowProvider;

        private Provider<RealPushPaymentServiceHelper> realPushPaymentServiceHelperProvider;

        private Provider<RealQrCodeHelper> realQrCodeHelperProvider;

        private Provider<PushPaymentServiceRequestFactory> pushPaymentServiceRequestFactoryProvider;

        private Provider<PushPaymentTypePropertiesFactory> pushPaymentTypePropertiesFactoryProvider;

        private Provider<PushPaymentStatusSettingsManager> pushPaymentStatusSettingsManagerProvider;

        private Provider<RealPushPaymentBuyerLinkHelper> realPushPaymentBuyerLinkHelperProvider;

        private Provider<FetchPushPaymentStatusRequester> fetchPushPaymentStatusRequesterProvider;

        private Provider<QueueBertCardConverter> queueBertCardConverterProvider;

        private Provider<RealPaymentEngine> realPaymentEngineProvider;

        private Provider<PaymentEngineActionFactory> paymentEngineActionFactoryProvider;

        private Provider<RealPaymentUiWorkflow> realPaymentUiWorkflowProvider;

        private Provider<OfflineUiHelper> offlineUiHelperProvider;

        private Provider<RealMerchantAuthCodeManager> realMerchantAuthCodeManagerProvider;

        private Provider<RealQueueBertPublicKeyManager> realQueueBertPublicKeyManagerProvider;

        private Provider<RealPaymentPayloadToRequestConverter> realPaymentPayloadToRequestConverterProvider;

        private Provider<RealQueuebertPaymentEncrypter> realQueuebertPaymentEncrypterProvider;

        private Provider<RealPayloadEncrypter> realPayloadEncrypterProvider;

        private Provider<RealOfflinePaymentCreator> realOfflinePaymentCreatorProvider;

        private Provider<String> provideLocationIdProvider;

        private Provider<RealStorePaymentOfflineWorkflow> realStorePaymentOfflineWorkflowProvider;

        private Provider<RealOfflinePaymentEligibilityChecker> realOfflinePaymentEligibilityCheckerProvider;

        private Provider<RealPaymentWorkflowRunner> realPaymentWorkflowRunnerProvider;

        private Provider<MobilePaymentsSdkStoreAndForwardKeyProvider> mobilePaymentsSdkStoreAndForwardKeyProvider;

        private Provider<GiftCards> giftCardsProvider;

        private Provider<String> provideMerchantTokenProvider;

        private Provider<File> provideUserDataDirectoryProvider;

        private Provider<RealPaymentOrchestratorWorkflow> realPaymentOrchestratorWorkflowProvider;

        private Provider<CreateRefundCallWorkflow> createRefundCallWorkflowProvider;

        private Provider<EbtDestinationActionFactory> ebtDestinationActionFactoryProvider;

        private Provider<RealReadCardWorkflow> realReadCardWorkflowProvider;

        private Provider<RealEbtDestinationWorkflow> realEbtDestinationWorkflowProvider;

        private Provider<RefundEngineActionFactory> refundEngineActionFactoryProvider;

        private Provider<RealRefundEngine> realRefundEngineProvider;

        private Provider<RealRefundUiWorkflow> realRefundUiWorkflowProvider;

        private Provider<RefundActivityController> refundActivityControllerProvider;

        private Provider<RealRefundWorkflowRunner> realRefundWorkflowRunnerProvider;

        private Provider<RealDbTester> realDbTesterProvider;

        /**
         * Parent graph that supplies the app-wide providers read throughout initialize().
         */
        private final MobilePaymentsSdkComponentImpl mobilePaymentsSdkComponentImpl;

        private Provider<StoreAndForwardAnalytics> storeAndForwardAnalyticsProvider;

        /**
         * Order is required here. Each Factory.create call reads the provider fields at the moment
         * it runs, so a field must be assigned before any later line passes it on. Moving a line
         * above the assignment of a field it uses hands a null provider to that factory, and that
         * fails only later, on get().
         */
        private void initialize() {
          // Unscoped, but its only consumer on this path is the scoped key manager, which asks for
          // it once when that manager is first built.
          this.mobilePaymentsSdkStoreAndForwardKeyProvider = MobilePaymentsSdkStoreAndForwardKeyProvider_Factory.create(mobilePaymentsSdkComponentImpl.mobilePaymentsSdkAuthenticationHolderProvider);
          this.storeAndForwardAnalyticsProvider = StoreAndForwardAnalytics_Factory.create(mobilePaymentsSdkComponentImpl.eventStreamAnalyticsProvider);
          // Scoped so the card converter and the payment encrypter both get this one key manager
          // instead of two separate ones.
          this.realQueueBertPublicKeyManagerProvider = DoubleCheck.provider(RealQueueBertPublicKeyManager_Factory.create(mobilePaymentsSdkStoreAndForwardKeyProvider, storeAndForwardAnalyticsProvider, mobilePaymentsSdkComponentImpl.provideAndroidMainThreadProvider, OfflineModeUnsupported_Factory.create(), ClockModule_ProvideClockFactory.create()));
          // Unscoped, so the payment action factory and the payment UI workflow each get their own
          // GiftCards object on get().
          this.giftCardsProvider = GiftCards_Factory.create(mobilePaymentsSdkComponentImpl.mobilePaymentsSdkGiftCardSettingsProvider);
          this.paymentEngineActionFactoryProvider = PaymentEngineActionFactory_Factory.create(mobilePaymentsSdkComponentImpl.mobilePaymentsSdkAnalyticsProvider, giftCardsProvider, mobilePaymentsSdkComponentImpl.hieroglyphKeyEncryptorProvider, RealHardwareCardreadersModule_Companion_CardreaderNativeFactory.create(), mobilePaymentsSdkComponentImpl.createPaymentRequestFactoryProvider, mobilePaymentsSdkComponentImpl.provideCardreaderPaymentsProvider);
          // These two have no dependencies and are scoped, so each is a single instance per
          // logged-in component.
          this.realEmoneyCheckBalanceWorkflowProvider = DoubleCheck.provider(RealEmoneyCheckBalanceWorkflow_Factory.create());
          this.realEmoneyMiryoWorkflowProvider = DoubleCheck.provider(RealEmoneyMiryoWorkflow_Factory.create());
          // Unscoped. It is derived from the parent's maybe-merchant-token provider each time it
          // is asked. The user data directory and the offline-store workflow both read it.
          this.provideMerchantTokenProvider = MobilePaymentsSdkLoggedInModule_Companion_ProvideMerchantTokenFactory.create(mobilePaymentsSdkComponentImpl.provideMaybeMerchantTokenProvider);
          // Scoped so the directory is computed once from the files directory and the merchant
          // token. The three persisted values below then all resolve against the same File.
          this.provideUserDataDirectoryProvider = DoubleCheck.provider(MobilePaymentsSdkLoggedInModule_Companion_ProvideUserDataDirectoryFactory.create(mobilePaymentsSdkComponentImpl.provideFilesDirectoryProvider, provideMerchantTokenProvider));
          // Each persisted value is scoped. Every reader of a given value, including
          // RealDanglingMiryo, therefore shares one AtomicSyncedValue instead of separate objects
          // backed by the same file.
          this.provideAtomicBooleanProvider = DoubleCheck.provider(EmoneyMiryoModule_ProvideAtomicBooleanFactory.create(GsonModule_ProvideGsonFactory.create(), provideUserDataDirectoryProvider));
          this.provideMiryoConnectionIdProvider = DoubleCheck.provider(EmoneyMiryoModule_ProvideMiryoConnectionIdFactory.create(GsonModule_ProvideGsonFactory.create(), provideUserDataDirectoryProvider));
          this.provideMiryoTransactionIdProvider = DoubleCheck.provider(EmoneyMiryoModule_ProvideMiryoTransactionIdFactory.create(GsonModule_ProvideGsonFactory.create(), provideUserDataDirectoryProvider));
          // Must follow the three persisted-value providers above, since it captures all three.
          this.realDanglingMiryoProvider = DoubleCheck.provider(RealDanglingMiryo_Factory.create(provideAtomicBooleanProvider, provideMiryoConnectionIdProvider, provideMiryoTransactionIdProvider));
          // Relies on the Miryo workflow field set a few lines above and on the dangling-Miryo
          // state just built.
          this.realEmoneyPaymentProcessingWorkflowProvider = DoubleCheck.provider(RealEmoneyPaymentProcessingWorkflow_Factory.create(realEmoneyMiryoWorkflowProvider, mobilePaymentsSdkComponentImpl.mobilePaymentsSdkAnalyticsProvider, mobilePaymentsSdkComponentImpl.connectPaymentServiceMessengerProvider, realDanglingMiryoProvider));
          // Built last in the e-money chain because it needs both the check-balance and processing
          // workflows. The payment engine below depends on it.
          this.realEmoneyWorkflowProvider = DoubleCheck.provider(RealEmoneyWorkflow_Factory.create(realEmoneyCheckBalanceWorkflowProvider, realEmoneyPaymentProcessingWorkflowProvider, mobilePaymentsSdkComponentImpl.provideCardreaderPaymentsProvider, mobilePaymentsSdkComponentImpl.connectPaymentServiceMessengerProvider));
          this.pushPaymentServiceRequestFactoryProvider = PushPaymentServiceRequestFactory_Factory.create(mobilePaymentsSdkComponentImpl.providePushPaymentServiceProvider);
          this.pushPaymentTypePropertiesFactoryProvider = PushPaymentTypePropertiesFactory_Factory.create(mobilePaymentsSdkComponentImpl.provideResourcesProvider);
          // Unscoped helper. The settings manager, buyer-link helper and payment engine each get
          // their own instance from it.
          this.realPushPaymentServiceHelperProvider = RealPushPaymentServiceHelper_Factory.create(mobilePaymentsSdkComponentImpl.providePushPaymentServiceProvider, pushPaymentServiceRequestFactoryProvider, pushPaymentTypePropertiesFactoryProvider);
          this.realQrCodeHelperProvider = RealQrCodeHelper_Factory.create(mobilePaymentsSdkComponentImpl.realQrCodeGeneratorProvider, pushPaymentTypePropertiesFactoryProvider);
          this.fetchPushPaymentStatusRequesterProvider = DoubleCheck.provider(FetchPushPaymentStatusRequester_Factory.create());
          this.pushPaymentStatusSettingsManagerProvider = DoubleCheck.provider(PushPaymentStatusSettingsManager_Factory.create(realPushPaymentServiceHelperProvider));
          // Scoped, and takes the scoped status requester and settings manager, so all buyer-link
          // users share that state. Polling runs on the Rx computation scheduler.
          this.realPushPaymentBuyerLinkHelperProvider = DoubleCheck.provider(RealPushPaymentBuyerLinkHelper_Factory.create(realPushPaymentServiceHelperProvider, fetchPushPaymentStatusRequesterProvider, pushPaymentStatusSettingsManagerProvider, mobilePaymentsSdkComponentImpl.provideFailureMessageFactoryProvider, Rx2SchedulerModule_ProvideComputationSchedulerFactory.create()));
          // Unscoped converter built over the shared key manager from above.
          this.queueBertCardConverterProvider = QueueBertCardConverter_Factory.create(realQueueBertPublicKeyManagerProvider);
          // Must come after the action factory, the e-money workflow, the push-payment helpers,
          // the QR helper and the card converter, because all of them are captured here. Scoped,
          // so the UI workflow and everything above it share one engine.
          this.realPaymentEngineProvider = DoubleCheck.provider(RealPaymentEngine_Factory.create(mobilePaymentsSdkComponentImpl.provideCardreaderPaymentsProvider, mobilePaymentsSdkComponentImpl.connectPaymentServiceMessengerProvider, mobilePaymentsSdkComponentImpl.applicationStateObserverProvider, Rx2SchedulerModule_ProvideMainSchedulerFactory.create(), mobilePaymentsSdkComponentImpl.mobilePaymentsSdkAnalyticsProvider, mobilePaymentsSdkComponentImpl.provideCardReadersProvider, mobilePaymentsSdkComponentImpl.provideBooleanFeaturesProvider, paymentEngineActionFactoryProvider, mobilePaymentsSdkComponentImpl.createPaymentRequestFactoryProvider, realEmoneyWorkflowProvider, mobilePaymentsSdkComponentImpl.realHieroglyphKeyWorkflowProvider, mobilePaymentsSdkComponentImpl.realHieroglyphKeyProviderRequirementCheckerProvider, realPushPaymentServiceHelperProvider, realQrCodeHelperProvider, RealBitmapConverter_BitmapConverter_AppScope_BindingModule_1902bb3a_ProvideBitmapConverterFactory.create(), realPushPaymentBuyerLinkHelperProvider, queueBertCardConverterProvider, RealHardwareCardreadersModule_Companion_EcrFeatureNativeFactory.create(), mobilePaymentsSdkComponentImpl.hieroglyphKeyEncryptorProvider, RealBase64Encoder_Factory.create()));
          // Uses the scoped engine from the previous line, so UI state and engine state refer to
          // the same object.
          this.realPaymentUiWorkflowProvider = DoubleCheck.provider(RealPaymentUiWorkflow_Factory.create(realPaymentEngineProvider, mobilePaymentsSdkComponentImpl.moneyFormatterProvider, mobilePaymentsSdkComponentImpl.realSonicBrandingAudioPlayerProvider, mobilePaymentsSdkComponentImpl.realPinPadWorkflowProvider, giftCardsProvider, mobilePaymentsSdkComponentImpl.provideLocaleProvider, mobilePaymentsSdkComponentImpl.provideBooleanFeaturesProvider, mobilePaymentsSdkComponentImpl.provideMerchantCountryProvider));
          this.offlineUiHelperProvider = OfflineUiHelper_Factory.create(mobilePaymentsSdkComponentImpl.moneyFormatterProvider, mobilePaymentsSdkComponentImpl.provideLocaleProvider);
          // Unscoped. It builds requests from the OAuth token, the store-and-forward credential
          // and the Square headers supplied by the parent graph.
          this.realPaymentPayloadToRequestConverterProvider = RealPaymentPayloadToRequestConverter_Factory.create(mobilePaymentsSdkComponentImpl.oAuthTokenProvider, mobilePaymentsSdkComponentImpl.provideStoreAndForwardUserCredentialProvider, mobilePaymentsSdkComponentImpl.realSquareHeadersProvider);
          // Scoped, so every payload encrypter created below shares one auth-code manager.
          this.realMerchantAuthCodeManagerProvider = DoubleCheck.provider(RealMerchantAuthCodeManager_Factory.create(mobilePaymentsSdkComponentImpl.mobilePaymentsSdkAnalyticsProvider, mobilePaymentsSdkComponentImpl.provideMerchantKeyProvider));
          this.realQueuebertPaymentEncrypterProvider = RealQueuebertPaymentEncrypter_Factory.create(realQueueBertPublicKeyManagerProvider);
          // Unscoped. It combines the request converter, the shared auth-code manager, the
          // encrypter over the shared public key manager, and the manual-entry key.
          this.realPayloadEncrypterProvider = RealPayloadEncrypter_Factory.create(realPaymentPayloadToRequestConverterProvider, realMerchantAuthCodeManagerProvider, realQueuebertPaymentEncrypterProvider, mobilePaymentsSdkComponentImpl.provideManualEntryEncryptionKeyProvider);
          // Scoped creator that draws its unique ids and timestamps from the Unique and Clock
          // bindings.
          this.realOfflinePaymentCreatorProvider = DoubleCheck.provider(RealOfflinePaymentCreator_Factory.create(DefaultUnique_Unique_AppScope_BindingModule_4f5b3ea5_ProvideUniqueFactory.create(), ClockModule_ProvideClockFactory.create()));
          // Scoped, so the location id is read from the maybe-location-id provider on first use
          // and then kept for the life of this component.
          this.provideLocationIdProvider = DoubleCheck.provider(MobilePaymentsSdkLoggedInModule_Companion_ProvideLocationIdFactory.create(mobilePaymentsSdkComponentImpl.provideMaybeLocationIdProvider));
          // Offline store workflow. It needs offline storage, UI helper, encrypter, creator,
          // location id and merchant token, so it must follow all of them.
          this.realStorePaymentOfflineWorkflowProvider = DoubleCheck.provider(RealStorePaymentOfflineWorkflow_Factory.create(mobilePaymentsSdkComponentImpl.realOfflineStorageProvider, offlineUiHelperProvider, realPayloadEncrypterProvider, realOfflinePaymentCreatorProvider, provideLocationIdProvider, mobilePaymentsSdkComponentImpl.mobilePaymentsSdkAnalyticsProvider, provideMerchantTokenProvider));
          // Scoped eligibility check that reads offline storage and numeric feature flags.
          this.realOfflinePaymentEligibilityCheckerProvider = DoubleCheck.provider(RealOfflinePaymentEligibilityChecker_Factory.create(mobilePaymentsSdkComponentImpl.realOfflineStorageProvider, mobilePaymentsSdkComponentImpl.provideNumericFeaturesProvider));
          // Joins the online UI path and the offline store path. The eligibility checker, network
          // health and connectivity monitors feed the choice between them.
          this.realPaymentOrchestratorWorkflowProvider = DoubleCheck.provider(RealPaymentOrchestratorWorkflow_Factory.create(realPaymentUiWorkflowProvider, realStorePaymentOfflineWorkflowProvider, mobilePaymentsSdkComponentImpl.realNetworkAndSystemHealthMonitorProvider, realOfflinePaymentEligibilityCheckerProvider, offlineUiHelperProvider, mobilePaymentsSdkComponentImpl.provideBooleanFeaturesProvider, mobilePaymentsSdkComponentImpl.realConnectivityMonitorProvider));
          // Top of the payment graph. The runner is scoped and runs on the main coroutine context.
          this.realPaymentWorkflowRunnerProvider = DoubleCheck.provider(RealPaymentWorkflowRunner_Factory.create(realPaymentOrchestratorWorkflowProvider, mobilePaymentsSdkComponentImpl.paymentActivityControllerProvider, CoroutineContextModule_ProvideMainContextFactory.create()));
          // Unscoped call workflow over the parent's refund service.
          this.createRefundCallWorkflowProvider = CreateRefundCallWorkflow_Factory.create(mobilePaymentsSdkComponentImpl.simpleRefundServiceProvider);
          this.ebtDestinationActionFactoryProvider = EbtDestinationActionFactory_Factory.create(mobilePaymentsSdkComponentImpl.hieroglyphKeyEncryptorProvider, RealHardwareCardreadersModule_Companion_CardreaderNativeFactory.create());
          // Unscoped, so the EBT destination workflow gets a fresh card-read workflow from each
          // get().
          this.realReadCardWorkflowProvider = RealReadCardWorkflow_Factory.create(mobilePaymentsSdkComponentImpl.provideCardreaderPaymentsProvider, mobilePaymentsSdkComponentImpl.realCurrentTimeProvider);
          // Scoped EBT workflow. It must follow both its action factory and the card-read provider
          // above.
          this.realEbtDestinationWorkflowProvider = DoubleCheck.provider(RealEbtDestinationWorkflow_Factory.create(ebtDestinationActionFactoryProvider, mobilePaymentsSdkComponentImpl.realHieroglyphKeyWorkflowProvider, realReadCardWorkflowProvider, mobilePaymentsSdkComponentImpl.mobilePaymentsSdkAnalyticsProvider));
          this.refundEngineActionFactoryProvider = RefundEngineActionFactory_Factory.create(mobilePaymentsSdkComponentImpl.mobilePaymentsSdkAnalyticsProvider);
          // Refund engine. It must follow the call workflow, the EBT workflow and its action
          // factory, and it is shared by the refund UI below.
          this.realRefundEngineProvider = DoubleCheck.provider(RealRefundEngine_Factory.create(createRefundCallWorkflowProvider, realEbtDestinationWorkflowProvider, RealBase64Encoder_Factory.create(), mobilePaymentsSdkComponentImpl.mobilePaymentsSdkAnalyticsProvider, refundEngineActionFactoryProvider));
          this.realRefundUiWorkflowProvider = DoubleCheck.provider(RealRefundUiWorkflow_Factory.create(realRefundEngineProvider, mobilePaymentsSdkComponentImpl.moneyFormatterProvider, mobilePaymentsSdkComponentImpl.realPinPadWorkflowProvider, mobilePaymentsSdkComponentImpl.mobilePaymentsSdkAnalyticsProvider));
          this.refundActivityControllerProvider = DoubleCheck.provider(RefundActivityController_Factory.create());
          // Top of the refund graph. It runs on the main coroutine context and shares the scoped
          // activity controller.
          this.realRefundWorkflowRunnerProvider = DoubleCheck.provider(RealRefundWorkflowRunner_Factory.create(realRefundUiWorkflowProvider, CoroutineContextModule_ProvideMainContextFactory.create(), refundActivityControllerProvider));
          // Scoped database tester. It runs on the IO coroutine context and uses the same offline
          // storage provider as the offline payment path.
          this.realDbTesterProvider = DoubleCheck.provider(RealDbTester_Factory.create(mobilePaymentsSdkComponentImpl.realOfflineStorageProvider, mobilePaymentsSdkComponentImpl.provideMerchantLocationProvider, mobilePaymentsSdkComponentImpl.applicationIdProvider, CoroutineContextModule_ProvideIoContextFactory.create()));
        }
    }
}

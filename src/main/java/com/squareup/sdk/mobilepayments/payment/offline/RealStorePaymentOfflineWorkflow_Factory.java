/*
 * Supplies RealStorePaymentOfflineWorkflow objects under Dagger's Factory contract. It holds seven
 * providers: storage, UI helper, payload encrypter, payment creator, two String tokens and
 * analytics. get() resolves them and passes them through static newInstance to the workflow
 * constructor. Three providers are declared with wildcard types, so they may produce subtypes.
 * Those results are accepted as the base types newInstance declares.
 */
package com.squareup.sdk.mobilepayments.payment.offline;

import com.squareup.sdk.mobilepayments.shared.analytics.MobilePaymentsSdkAnalytics;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RealStorePaymentOfflineWorkflow_Factory implements Factory<RealStorePaymentOfflineWorkflow> {
  /**
   * The wildcard lets this field hold a provider of any OfflineStorage subtype. Its get() result
   * is still a valid OfflineStorage argument for newInstance. The same holds for the encrypter and
   * payment creator providers.
   */
  private final Provider<? extends OfflineStorage> offlineStorageProvider;

  private final Provider<OfflineUiHelper> offlineUiHelperProvider;

  private final Provider<? extends PayloadEncrypter> payloadEncrypterProvider;

  private final Provider<? extends OfflinePaymentCreator> offlinePaymentCreatorProvider;

  /**
   * The unit token and the merchant token are both Provider<String>. Swapping them in create(),
   * the constructor or get() would still compile but would silently exchange the two values. get()
   * passes the unit token fifth and the merchant token seventh, matching newInstance.
   */
  private final Provider<String> unitTokenProvider;

  private final Provider<MobilePaymentsSdkAnalytics> analyticsProvider;

  private final Provider<String> merchantTokenProvider;

  public RealStorePaymentOfflineWorkflow_Factory(Provider<? extends OfflineStorage> offlineStorageProvider,
      Provider<OfflineUiHelper> offlineUiHelperProvider,
      Provider<? extends PayloadEncrypter> payloadEncrypterProvider,
      Provider<? extends OfflinePaymentCreator> offlinePaymentCreatorProvider,
      Provider<String> unitTokenProvider, Provider<MobilePaymentsSdkAnalytics> analyticsProvider,
      Provider<String> merchantTokenProvider) {
    this.offlineStorageProvider = offlineStorageProvider;
    this.offlineUiHelperProvider = offlineUiHelperProvider;
    this.payloadEncrypterProvider = payloadEncrypterProvider;
    this.offlinePaymentCreatorProvider = offlinePaymentCreatorProvider;
    this.unitTokenProvider = unitTokenProvider;
    this.analyticsProvider = analyticsProvider;
    this.merchantTokenProvider = merchantTokenProvider;
  }

  @Override
  public RealStorePaymentOfflineWorkflow get() {
    return newInstance(offlineStorageProvider.get(), offlineUiHelperProvider.get(), payloadEncrypterProvider.get(), offlinePaymentCreatorProvider.get(), unitTokenProvider.get(), analyticsProvider.get(), merchantTokenProvider.get());
  }

  public static RealStorePaymentOfflineWorkflow_Factory create(
      Provider<? extends OfflineStorage> offlineStorageProvider,
      Provider<OfflineUiHelper> offlineUiHelperProvider,
      Provider<? extends PayloadEncrypter> payloadEncrypterProvider,
      Provider<? extends OfflinePaymentCreator> offlinePaymentCreatorProvider,
      Provider<String> unitTokenProvider, Provider<MobilePaymentsSdkAnalytics> analyticsProvider,
      Provider<String> merchantTokenProvider) {
    return new RealStorePaymentOfflineWorkflow_Factory(offlineStorageProvider, offlineUiHelperProvider, payloadEncrypterProvider, offlinePaymentCreatorProvider, unitTokenProvider, analyticsProvider, merchantTokenProvider);
  }

  public static RealStorePaymentOfflineWorkflow newInstance(OfflineStorage offlineStorage,
      OfflineUiHelper offlineUiHelper, PayloadEncrypter payloadEncrypter,
      OfflinePaymentCreator offlinePaymentCreator, String unitToken,
      MobilePaymentsSdkAnalytics analytics, String merchantToken) {
    return new RealStorePaymentOfflineWorkflow(offlineStorage, offlineUiHelper, payloadEncrypter, offlinePaymentCreator, unitToken, analytics, merchantToken);
  }
}

/*
 * Supplies RealOfflinePaymentEligibilityChecker objects under Dagger's Factory contract. The two
 * providers, for OfflineStorage and NumericFeatures, are resolved only inside get(). Their values
 * go through static newInstance to the checker's constructor. create() offers a static way to
 * build the factory.
 */
package com.squareup.sdk.mobilepayments.payment.offline;

import com.squareup.sdk.mobilepayments.account.status.NumericFeatures;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RealOfflinePaymentEligibilityChecker_Factory implements Factory<RealOfflinePaymentEligibilityChecker> {
  private final Provider<OfflineStorage> offlineStorageProvider;

  private final Provider<NumericFeatures> featuresProvider;

  public RealOfflinePaymentEligibilityChecker_Factory(Provider<OfflineStorage> offlineStorageProvider,
      Provider<NumericFeatures> featuresProvider) {
    this.offlineStorageProvider = offlineStorageProvider;
    this.featuresProvider = featuresProvider;
  }

  @Override
  public RealOfflinePaymentEligibilityChecker get() {
    return newInstance(offlineStorageProvider.get(), featuresProvider.get());
  }

  public static RealOfflinePaymentEligibilityChecker_Factory create(
      Provider<OfflineStorage> offlineStorageProvider,
      Provider<NumericFeatures> featuresProvider) {
    return new RealOfflinePaymentEligibilityChecker_Factory(offlineStorageProvider, featuresProvider);
  }

  public static RealOfflinePaymentEligibilityChecker newInstance(OfflineStorage offlineStorage,
      NumericFeatures features) {
    return new RealOfflinePaymentEligibilityChecker(offlineStorage, features);
  }
}

/*
 * Supplies RealDbTester objects under Dagger's Factory contract. The constructor keeps one
 * provider for each of the four dependencies. get() resolves those providers and passes the values
 * to static newInstance, which calls the RealDbTester constructor. create() is the static way to
 * build the factory. newInstance lets a caller that already holds the values skip the providers.
 */
package com.squareup.sdk.mobilepayments.payment.offline;

import com.squareup.sdk.mobilepayments.shared.MerchantLocationProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlin.coroutines.CoroutineContext;

public final class RealDbTester_Factory implements Factory<RealDbTester> {
  private final Provider<OfflineStorage> offlineStorageProvider;

  private final Provider<MerchantLocationProvider> merchantLocationProvider;

  /**
   * This is the only String dependency, so it cannot be mixed up with another provider of the same
   * type. Its value goes in as newInstance's third argument.
   */
  private final Provider<String> applicationIdProvider;

  private final Provider<CoroutineContext> ioContextProvider;

  public RealDbTester_Factory(Provider<OfflineStorage> offlineStorageProvider,
      Provider<MerchantLocationProvider> merchantLocationProvider,
      Provider<String> applicationIdProvider, Provider<CoroutineContext> ioContextProvider) {
    this.offlineStorageProvider = offlineStorageProvider;
    this.merchantLocationProvider = merchantLocationProvider;
    this.applicationIdProvider = applicationIdProvider;
    this.ioContextProvider = ioContextProvider;
  }

  @Override
  public RealDbTester get() {
    return newInstance(offlineStorageProvider.get(), merchantLocationProvider.get(), applicationIdProvider.get(), ioContextProvider.get());
  }

  public static RealDbTester_Factory create(Provider<OfflineStorage> offlineStorageProvider,
      Provider<MerchantLocationProvider> merchantLocationProvider,
      Provider<String> applicationIdProvider, Provider<CoroutineContext> ioContextProvider) {
    return new RealDbTester_Factory(offlineStorageProvider, merchantLocationProvider, applicationIdProvider, ioContextProvider);
  }

  public static RealDbTester newInstance(OfflineStorage offlineStorage,
      MerchantLocationProvider merchantLocationProvider, String applicationId,
      CoroutineContext ioContext) {
    return new RealDbTester(offlineStorage, merchantLocationProvider, applicationId, ioContext);
  }
}

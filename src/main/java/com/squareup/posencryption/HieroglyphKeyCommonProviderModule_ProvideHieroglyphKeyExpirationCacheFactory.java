/*
 * Supplies the HieroglyphKeyExpirationCache to Dagger. get() reads the application and the
 * merchant token from their providers and passes both to the module's provide method, whose result
 * must not be null.
 */
package com.squareup.posencryption;

import android.app.Application;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class HieroglyphKeyCommonProviderModule_ProvideHieroglyphKeyExpirationCacheFactory implements Factory<RealHieroglyphKeyProvider.HieroglyphKeyExpirationCache> {
  private final Provider<Application> applicationProvider;

  /**
   * Typed as a plain String here, though the module's parameter accepts null.
   */
  private final Provider<String> merchantTokenProvider;

  public HieroglyphKeyCommonProviderModule_ProvideHieroglyphKeyExpirationCacheFactory(Provider<Application> applicationProvider, Provider<String> merchantTokenProvider) {
    this.applicationProvider = applicationProvider;
    this.merchantTokenProvider = merchantTokenProvider;
  }

  @Override
  public RealHieroglyphKeyProvider.HieroglyphKeyExpirationCache get() {
    // Both providers are read on each call, and the module constructs a new cache each time, so
    // every get() returns a different cache.
    return provideHieroglyphKeyExpirationCache(applicationProvider.get(), merchantTokenProvider.get());
  }

  public static HieroglyphKeyCommonProviderModule_ProvideHieroglyphKeyExpirationCacheFactory create(Provider<Application> applicationProvider, Provider<String> merchantTokenProvider) {
    return new HieroglyphKeyCommonProviderModule_ProvideHieroglyphKeyExpirationCacheFactory(applicationProvider, merchantTokenProvider);
  }

  public static RealHieroglyphKeyProvider.HieroglyphKeyExpirationCache provideHieroglyphKeyExpirationCache(Application application, String merchantToken) {
    // checkNotNullFromProvides throws if the module returns null. INSTANCE is the Kotlin object
    // module.
    return Preconditions.checkNotNullFromProvides(HieroglyphKeyCommonProviderModule.INSTANCE.provideHieroglyphKeyExpirationCache(application, merchantToken));
  }
}

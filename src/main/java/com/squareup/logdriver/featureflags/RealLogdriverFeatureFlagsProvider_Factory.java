/*
 * Builds RealLogdriverFeatureFlagsProvider for Dagger from a provider of FeatureFlagsClient. The
 * constructor and create only store that provider. get() resolves it on each call and passes the
 * client to newInstance, and newInstance is also the path for callers that already hold a client.
 * Because the built object reads flags through this client on every property access, the client
 * handed over here decides every value the log driver sees.
 */
package com.squareup.logdriver.featureflags;

import com.squareup.featureflags.FeatureFlagsClient;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class RealLogdriverFeatureFlagsProvider_Factory implements Factory<RealLogdriverFeatureFlagsProvider> {
  private final Provider<FeatureFlagsClient> featureFlagsClientProvider;

  public RealLogdriverFeatureFlagsProvider_Factory(Provider<FeatureFlagsClient> featureFlagsClientProvider) {
    this.featureFlagsClientProvider = featureFlagsClientProvider;
  }

  @Override
  public RealLogdriverFeatureFlagsProvider get() {
    return newInstance(featureFlagsClientProvider.get());
  }

  public static RealLogdriverFeatureFlagsProvider_Factory create(Provider<FeatureFlagsClient> featureFlagsClientProvider) {
    return new RealLogdriverFeatureFlagsProvider_Factory(featureFlagsClientProvider);
  }

  public static RealLogdriverFeatureFlagsProvider newInstance(FeatureFlagsClient featureFlagsClient) {
    return new RealLogdriverFeatureFlagsProvider(featureFlagsClient);
  }
}

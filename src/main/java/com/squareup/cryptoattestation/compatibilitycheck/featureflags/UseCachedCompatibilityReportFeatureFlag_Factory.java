/*
 * Supplies the flag that RealKeyProvisionCompatibilityChecker checks through enabled() before it
 * reads a stored report. The flag is built from the feature flags client, which is pulled from its
 * provider on each get().
 */
package com.squareup.cryptoattestation.compatibilitycheck.featureflags;

import com.squareup.featureflags.FeatureFlagsClient;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class UseCachedCompatibilityReportFeatureFlag_Factory implements Factory<UseCachedCompatibilityReportFeatureFlag> {
  private final Provider<FeatureFlagsClient> featureFlagsClientProvider;

  public UseCachedCompatibilityReportFeatureFlag_Factory(Provider<FeatureFlagsClient> featureFlagsClientProvider) {
    this.featureFlagsClientProvider = featureFlagsClientProvider;
  }

  @Override
  public UseCachedCompatibilityReportFeatureFlag get() {
    // Each call gives a new flag object wrapping the client the provider returns at that moment.
    return newInstance(featureFlagsClientProvider.get());
  }

  public static UseCachedCompatibilityReportFeatureFlag_Factory create(Provider<FeatureFlagsClient> featureFlagsClientProvider) {
    return new UseCachedCompatibilityReportFeatureFlag_Factory(featureFlagsClientProvider);
  }

  public static UseCachedCompatibilityReportFeatureFlag newInstance(FeatureFlagsClient featureFlagsClient) {
    return new UseCachedCompatibilityReportFeatureFlag(featureFlagsClient);
  }
}

/*
 * Supplies a BlockedDevicesProvider by taking the feature flags client from its provider on each
 * get() and passing it to the injected constructor, so each call gives a new instance.
 */
package com.squareup.cryptoattestation.compatibilitycheck;

import com.squareup.featureflags.FeatureFlagsClient;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class BlockedDevicesProvider_Factory implements Factory<BlockedDevicesProvider> {
  private final Provider<FeatureFlagsClient> featureFlagsClientProvider;

  public BlockedDevicesProvider_Factory(Provider<FeatureFlagsClient> featureFlagsClientProvider) {
    this.featureFlagsClientProvider = featureFlagsClientProvider;
  }

  @Override
  public BlockedDevicesProvider get() {
    return newInstance(featureFlagsClientProvider.get());
  }

  /**
   * create() works from a provider and newInstance() from a client already in hand; both lead to
   * the same constructor.
   */
  public static BlockedDevicesProvider_Factory create(Provider<FeatureFlagsClient> featureFlagsClientProvider) {
    return new BlockedDevicesProvider_Factory(featureFlagsClientProvider);
  }

  public static BlockedDevicesProvider newInstance(FeatureFlagsClient featureFlagsClient) {
    return new BlockedDevicesProvider(featureFlagsClient);
  }
}

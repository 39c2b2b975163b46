/*
 * Dagger Factory for FeaturesMetadataCrashLogger: get() takes the set of FeaturesCrashMetadata
 * providers from its provider and builds a new logger around it.
 */
package com.squareup.log;

import com.squareup.crash.FeaturesCrashMetadata;
import dagger.internal.Factory;
import java.util.Set;
import javax.inject.Provider;

public final class FeaturesMetadataCrashLogger_Factory implements Factory<FeaturesMetadataCrashLogger> {
  private final Provider<Set<FeaturesCrashMetadata.Provider>> providersProvider;

  public FeaturesMetadataCrashLogger_Factory(Provider<Set<FeaturesCrashMetadata.Provider>> providersProvider) {
    this.providersProvider = providersProvider;
  }

  @Override
  public FeaturesMetadataCrashLogger get() {
    return newInstance(providersProvider.get());
  }

  public static FeaturesMetadataCrashLogger_Factory create(Provider<Set<FeaturesCrashMetadata.Provider>> providersProvider) {
    return new FeaturesMetadataCrashLogger_Factory(providersProvider);
  }

  public static FeaturesMetadataCrashLogger newInstance(Set<FeaturesCrashMetadata.Provider> providers) {
    return new FeaturesMetadataCrashLogger(providers);
  }
}

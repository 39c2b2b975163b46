/*
 * Dagger factory for RealHieroglyphKeyProviderRequirementChecker. It keeps one provider for the
 * analytics sink and one for the compatibility checker. Each get() takes one value from each
 * provider and passes both to the constructor through newInstance. create() only wraps the two
 * providers, and newInstance() builds straight from values for callers that already hold them.
 */
package com.squareup.posencryption;

import com.squareup.analytics.Analytics;
import com.squareup.cryptoattestation.compatibilitycheck.KeyProvisionCompatibilityChecker;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class RealHieroglyphKeyProviderRequirementChecker_Factory implements Factory<RealHieroglyphKeyProviderRequirementChecker> {
  private final Provider<Analytics> analyticsProvider;

  private final Provider<KeyProvisionCompatibilityChecker> compatibilityCheckerProvider;

  public RealHieroglyphKeyProviderRequirementChecker_Factory(Provider<Analytics> analyticsProvider, Provider<KeyProvisionCompatibilityChecker> compatibilityCheckerProvider) {
    this.analyticsProvider = analyticsProvider;
    this.compatibilityCheckerProvider = compatibilityCheckerProvider;
  }

  @Override
  public RealHieroglyphKeyProviderRequirementChecker get() {
    // No instance is kept here, so every call builds a new checker from whatever the two providers
    // give at that moment.
    return newInstance(analyticsProvider.get(), compatibilityCheckerProvider.get());
  }

  public static RealHieroglyphKeyProviderRequirementChecker_Factory create(Provider<Analytics> analyticsProvider, Provider<KeyProvisionCompatibilityChecker> compatibilityCheckerProvider) {
    return new RealHieroglyphKeyProviderRequirementChecker_Factory(analyticsProvider, compatibilityCheckerProvider);
  }

  public static RealHieroglyphKeyProviderRequirementChecker newInstance(Analytics analytics, KeyProvisionCompatibilityChecker compatibilityChecker) {
    return new RealHieroglyphKeyProviderRequirementChecker(analytics, compatibilityChecker);
  }
}

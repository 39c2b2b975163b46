/*
 * Builds RealEs1LogFilterPolicy for Dagger from two providers, one for consent status and one for
 * the log driver's flags. Both are resolved in get() on each call and passed to newInstance, which
 * a caller that already holds both values can call directly.
 */
package com.squareup.logdriver.filtering;

import com.squareup.consent.status.StatefulConsentStatus;
import com.squareup.logdriver.featureflags.LogdriverFeatureFlagsProvider;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class RealEs1LogFilterPolicy_Factory implements Factory<RealEs1LogFilterPolicy> {
  private final Provider<StatefulConsentStatus> consentStatusProvider;

  private final Provider<LogdriverFeatureFlagsProvider> featureFlagsProvider;

  public RealEs1LogFilterPolicy_Factory(Provider<StatefulConsentStatus> consentStatusProvider, Provider<LogdriverFeatureFlagsProvider> featureFlagsProvider) {
    this.consentStatusProvider = consentStatusProvider;
    this.featureFlagsProvider = featureFlagsProvider;
  }

  @Override
  public RealEs1LogFilterPolicy get() {
    // Arguments follow the constructor's order: consent status first, then flags. The policy asks
    // this flags object for the view-events switch only when an event has passed the consent check
    // and its catalog equals "VIEW".
    return newInstance(consentStatusProvider.get(), featureFlagsProvider.get());
  }

  public static RealEs1LogFilterPolicy_Factory create(Provider<StatefulConsentStatus> consentStatusProvider, Provider<LogdriverFeatureFlagsProvider> featureFlagsProvider) {
    return new RealEs1LogFilterPolicy_Factory(consentStatusProvider, featureFlagsProvider);
  }

  public static RealEs1LogFilterPolicy newInstance(StatefulConsentStatus consentStatus, LogdriverFeatureFlagsProvider featureFlags) {
    return new RealEs1LogFilterPolicy(consentStatus, featureFlags);
  }
}

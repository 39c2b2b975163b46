/*
 * Builds RealEs2LogFilterPolicy for Dagger. The constructor and create only store the
 * StatefulConsentStatus provider. get() resolves that provider on every call and hands the result
 * to newInstance, so each call returns a separate policy that checks performance consent through
 * that status object.
 */
package com.squareup.logdriver.filtering;

import com.squareup.consent.status.StatefulConsentStatus;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class RealEs2LogFilterPolicy_Factory implements Factory<RealEs2LogFilterPolicy> {
  private final Provider<StatefulConsentStatus> consentStatusProvider;

  public RealEs2LogFilterPolicy_Factory(Provider<StatefulConsentStatus> consentStatusProvider) {
    this.consentStatusProvider = consentStatusProvider;
  }

  @Override
  public RealEs2LogFilterPolicy get() {
    return newInstance(consentStatusProvider.get());
  }

  public static RealEs2LogFilterPolicy_Factory create(Provider<StatefulConsentStatus> consentStatusProvider) {
    return new RealEs2LogFilterPolicy_Factory(consentStatusProvider);
  }

  public static RealEs2LogFilterPolicy newInstance(StatefulConsentStatus consentStatus) {
    return new RealEs2LogFilterPolicy(consentStatus);
  }
}

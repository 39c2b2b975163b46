/*
 * Builds RealCdpLogFilterPolicy for Dagger. The factory keeps only a provider of
 * StatefulConsentStatus and reads it in get() on each call, passing the result to newInstance. The
 * policy stores that status object and asks it about consent for every message, so the object
 * handed over here is what each later keep-or-drop decision reads.
 */
package com.squareup.logdriver.filtering;

import com.squareup.consent.status.StatefulConsentStatus;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class RealCdpLogFilterPolicy_Factory implements Factory<RealCdpLogFilterPolicy> {
  private final Provider<StatefulConsentStatus> consentStatusProvider;

  public RealCdpLogFilterPolicy_Factory(Provider<StatefulConsentStatus> consentStatusProvider) {
    this.consentStatusProvider = consentStatusProvider;
  }

  @Override
  public RealCdpLogFilterPolicy get() {
    return newInstance(consentStatusProvider.get());
  }

  public static RealCdpLogFilterPolicy_Factory create(Provider<StatefulConsentStatus> consentStatusProvider) {
    return new RealCdpLogFilterPolicy_Factory(consentStatusProvider);
  }

  public static RealCdpLogFilterPolicy newInstance(StatefulConsentStatus consentStatus) {
    return new RealCdpLogFilterPolicy(consentStatus);
  }
}

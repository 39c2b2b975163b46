/*
 * Builds RealCrmPiiAccessibilitySettings from a boolean preference provider and a Features
 * provider. It reads both again on each get(), so each call gives a new instance wrapping whatever
 * preference the provider returns then.
 */
package com.squareup.crm.settings.accessibilityapi;

import com.squareup.settings.server.Features;
import dagger.internal.Factory;
import javax.inject.Provider;
import shadow.com.f2prateek.rx.preferences2.Preference;

public final class RealCrmPiiAccessibilitySettings_Factory implements Factory<RealCrmPiiAccessibilitySettings> {
  /**
   * This provider must supply the preference qualified as ReadPiiForAccessibilityPref in the
   * constructor. The Provider type itself carries no qualifier.
   */
  private final Provider<Preference<Boolean>> readPiiForAccessibilityProvider;

  private final Provider<Features> featuresProvider;

  public RealCrmPiiAccessibilitySettings_Factory(Provider<Preference<Boolean>> readPiiForAccessibilityProvider, Provider<Features> featuresProvider) {
    this.readPiiForAccessibilityProvider = readPiiForAccessibilityProvider;
    this.featuresProvider = featuresProvider;
  }

  @Override
  public RealCrmPiiAccessibilitySettings get() {
    return newInstance(readPiiForAccessibilityProvider.get(), featuresProvider.get());
  }

  public static RealCrmPiiAccessibilitySettings_Factory create(Provider<Preference<Boolean>> readPiiForAccessibilityProvider, Provider<Features> featuresProvider) {
    return new RealCrmPiiAccessibilitySettings_Factory(readPiiForAccessibilityProvider, featuresProvider);
  }

  /**
   * Passes values in constructor order: the preference first, then features.
   */
  public static RealCrmPiiAccessibilitySettings newInstance(Preference<Boolean> readPiiForAccessibility, Features features) {
    return new RealCrmPiiAccessibilitySettings(readPiiForAccessibility, features);
  }
}

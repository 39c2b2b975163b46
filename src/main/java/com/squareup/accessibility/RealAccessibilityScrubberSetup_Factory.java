/*
 * Dagger factory that builds RealAccessibilityScrubberSetup. The static create method wraps a
 * settings provider, get() asks that provider for a CrmPiiAccessibilitySettings on each call, and
 * newInstance passes the settings straight into the constructor, so the setup can also be built
 * without a provider.
 */
package com.squareup.accessibility;

import com.squareup.crm.settings.accessibilityapi.CrmPiiAccessibilitySettings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RealAccessibilityScrubberSetup_Factory implements Factory<RealAccessibilityScrubberSetup> {
  private final Provider<CrmPiiAccessibilitySettings> crmPiiAccessibilitySettingsProvider;

  public RealAccessibilityScrubberSetup_Factory(
      Provider<CrmPiiAccessibilitySettings> crmPiiAccessibilitySettingsProvider) {
    this.crmPiiAccessibilitySettingsProvider = crmPiiAccessibilitySettingsProvider;
  }

  @Override
  public RealAccessibilityScrubberSetup get() {
    // A new RealAccessibilityScrubberSetup is constructed on every call. Whether the settings
    // object is shared between calls depends only on what the stored provider returns.
    return newInstance(crmPiiAccessibilitySettingsProvider.get());
  }

  public static RealAccessibilityScrubberSetup_Factory create(
      Provider<CrmPiiAccessibilitySettings> crmPiiAccessibilitySettingsProvider) {
    return new RealAccessibilityScrubberSetup_Factory(crmPiiAccessibilitySettingsProvider);
  }

  public static RealAccessibilityScrubberSetup newInstance(
      CrmPiiAccessibilitySettings crmPiiAccessibilitySettings) {
    return new RealAccessibilityScrubberSetup(crmPiiAccessibilitySettings);
  }
}

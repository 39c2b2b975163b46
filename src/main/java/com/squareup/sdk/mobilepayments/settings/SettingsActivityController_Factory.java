/*
 * Dagger factory for SettingsActivityController, which takes no dependencies. Each get() builds a
 * new controller, while the factory itself is one shared object.
 */
package com.squareup.sdk.mobilepayments.settings;

import dagger.internal.Factory;

/** Supplies a new SettingsActivityController; it has no dependencies. */
public final class SettingsActivityController_Factory implements Factory<SettingsActivityController> {
  @Override
  public SettingsActivityController get() {
    return newInstance();
  }

  public static SettingsActivityController_Factory create() {
    // Every caller gets the same factory, and the JVM creates it the first time InstanceHolder is
    // touched.
    return InstanceHolder.INSTANCE;
  }

  public static SettingsActivityController newInstance() {
    return new SettingsActivityController();
  }

  private static final class InstanceHolder {
    private static final SettingsActivityController_Factory INSTANCE = new SettingsActivityController_Factory();
  }
}

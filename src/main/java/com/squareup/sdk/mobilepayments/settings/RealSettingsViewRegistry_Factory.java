/*
 * create hands out one factory held in a holder class the JVM initializes on first access. get and
 * newInstance construct a fresh registry on every call, and each registry's four view factories
 * are fixed when it is built.
 */
package com.squareup.sdk.mobilepayments.settings;

import dagger.internal.Factory;

/** Supplies a new RealSettingsViewRegistry; it has no dependencies. */
public final class RealSettingsViewRegistry_Factory implements Factory<RealSettingsViewRegistry> {
  @Override
  public RealSettingsViewRegistry get() {
    return newInstance();
  }

  public static RealSettingsViewRegistry_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RealSettingsViewRegistry newInstance() {
    return new RealSettingsViewRegistry();
  }

  private static final class InstanceHolder {
    private static final RealSettingsViewRegistry_Factory INSTANCE = new RealSettingsViewRegistry_Factory();
  }
}

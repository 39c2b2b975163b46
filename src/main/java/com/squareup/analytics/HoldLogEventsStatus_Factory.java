/*
 * Dagger factory that builds a new HoldLogEventsStatus on every get(); it takes no inputs, so the
 * one app-scope instance must come from the component that holds it.
 */
package com.squareup.analytics;

import dagger.internal.Factory;

public final class HoldLogEventsStatus_Factory implements Factory<HoldLogEventsStatus> {
  public HoldLogEventsStatus_Factory() {
  }

  @Override
  public HoldLogEventsStatus get() {
    return newInstance();
  }

  public static HoldLogEventsStatus_Factory create() {
    return new HoldLogEventsStatus_Factory();
  }

  public static HoldLogEventsStatus newInstance() {
    return new HoldLogEventsStatus();
  }
}

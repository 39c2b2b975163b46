/*
 * Dagger factory for the SDK's offline-mode monitor, which needs no dependencies.
 */
package com.squareup.sdk.mobilepayments.authorization;

import com.squareup.payment.OfflineModeMonitor;

import dagger.internal.Factory;

/** Supplies the SDK's monitor, bound where an OfflineModeMonitor is asked for. */
public final class OfflineModeUnsupported_Factory implements Factory<OfflineModeMonitor> {
  @Override
  public OfflineModeMonitor get() {
    return newInstance();
  }

  public static OfflineModeUnsupported_Factory create() {
    // With nothing to hold, one shared factory serves every caller.
    return InstanceHolder.INSTANCE;
  }

  public static OfflineModeUnsupported newInstance() {
    return new OfflineModeUnsupported();
  }

  /**
   * The JVM creates INSTANCE when this class is first loaded, which happens on the first create
   * call.
   */
  private static final class InstanceHolder {
    private static final OfflineModeUnsupported_Factory INSTANCE = new OfflineModeUnsupported_Factory();
  }
}

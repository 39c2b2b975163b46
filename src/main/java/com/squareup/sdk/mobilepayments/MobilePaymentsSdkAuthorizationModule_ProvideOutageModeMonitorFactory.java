/*
 * Has no dependencies: create() returns one shared factory from a lazily loaded holder, and every
 * get() calls the module's provideOutageModeMonitor and rejects null.
 */
package com.squareup.sdk.mobilepayments;

import com.squareup.payment.outagemode.OutageModeMonitor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies a new outage mode monitor.
 */
public final class MobilePaymentsSdkAuthorizationModule_ProvideOutageModeMonitorFactory implements Factory<OutageModeMonitor> {
  @Override
  public OutageModeMonitor get() {
    // This class caches nothing, so whether one monitor is reused depends on the module or on how
    // the component scopes this binding.
    return provideOutageModeMonitor();
  }

  public static MobilePaymentsSdkAuthorizationModule_ProvideOutageModeMonitorFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static OutageModeMonitor provideOutageModeMonitor() {
    return Preconditions.checkNotNullFromProvides(MobilePaymentsSdkAuthorizationModule.INSTANCE.provideOutageModeMonitor());
  }

  private static final class InstanceHolder {
    private static final MobilePaymentsSdkAuthorizationModule_ProvideOutageModeMonitorFactory INSTANCE = new MobilePaymentsSdkAuthorizationModule_ProvideOutageModeMonitorFactory();
  }
}

/*
 * Dagger factory with no inputs that delegates to the module companion for the BadEventSink;
 * create() hands back one shared instance.
 */
package com.squareup.sdk.mobilepayments;

import com.squareup.badbus.BadEventSink;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the sink of app-wide events.
 */
public final class MobilePaymentsSdkCoreModule_Companion_ProvideBadEventSinkFactory implements Factory<BadEventSink> {
  @Override
  public BadEventSink get() {
    return provideBadEventSink();
  }

  public static MobilePaymentsSdkCoreModule_Companion_ProvideBadEventSinkFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BadEventSink provideBadEventSink() {
    // A null from the module method fails here with a NullPointerException instead of being
    // injected.
    return Preconditions.checkNotNullFromProvides(MobilePaymentsSdkCoreModule.Companion.provideBadEventSink());
  }

  private static final class InstanceHolder {
    private static final MobilePaymentsSdkCoreModule_Companion_ProvideBadEventSinkFactory INSTANCE = new MobilePaymentsSdkCoreModule_Companion_ProvideBadEventSinkFactory();
  }
}

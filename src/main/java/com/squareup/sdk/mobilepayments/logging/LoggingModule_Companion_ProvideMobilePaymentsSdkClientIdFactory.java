/*
 * Dagger factory for the client id String from LoggingModule's companion. Both get() and the
 * static provide method end in the module call, and a null id throws instead of being injected.
 */
package com.squareup.sdk.mobilepayments.logging;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoggingModule_Companion_ProvideMobilePaymentsSdkClientIdFactory implements Factory<String> {
  @Override
  public String get() {
    return provideMobilePaymentsSdkClientId();
  }

  /**
   * Returns the same instance on every call. The factory has no fields, so one copy serves all
   * callers.
   */
  public static LoggingModule_Companion_ProvideMobilePaymentsSdkClientIdFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provideMobilePaymentsSdkClientId() {
    return Preconditions.checkNotNullFromProvides(LoggingModule.Companion.provideMobilePaymentsSdkClientId());
  }

  private static final class InstanceHolder {
    private static final LoggingModule_Companion_ProvideMobilePaymentsSdkClientIdFactory INSTANCE = new LoggingModule_Companion_ProvideMobilePaymentsSdkClientIdFactory();
  }
}

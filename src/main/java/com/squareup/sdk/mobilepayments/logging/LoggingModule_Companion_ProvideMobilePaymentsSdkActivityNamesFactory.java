/*
 * Dagger factory for the list of activity class names that LoggingModule's companion supplies.
 * create() returns the single stateless instance from InstanceHolder. Each get() calls the module
 * method again through provideMobilePaymentsSdkActivityNames.
 */
package com.squareup.sdk.mobilepayments.logging;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import java.util.List;

public final class LoggingModule_Companion_ProvideMobilePaymentsSdkActivityNamesFactory implements Factory<List<String>> {
  @Override
  public List<String> get() {
    return provideMobilePaymentsSdkActivityNames();
  }

  public static LoggingModule_Companion_ProvideMobilePaymentsSdkActivityNamesFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static List<String> provideMobilePaymentsSdkActivityNames() {
    return Preconditions.checkNotNullFromProvides(LoggingModule.Companion.provideMobilePaymentsSdkActivityNames());
  }

  /**
   * The holder class is loaded only when create() first reads INSTANCE. This gives lazy,
   * thread-safe creation of the one instance.
   */
  private static final class InstanceHolder {
    private static final LoggingModule_Companion_ProvideMobilePaymentsSdkActivityNamesFactory INSTANCE = new LoggingModule_Companion_ProvideMobilePaymentsSdkActivityNamesFactory();
  }
}

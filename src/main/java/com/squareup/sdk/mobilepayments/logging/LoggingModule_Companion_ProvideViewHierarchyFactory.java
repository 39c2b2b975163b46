/*
 * Dagger factory for a String from LoggingModule's companion provideViewHierarchy. create()
 * returns the shared InstanceHolder instance, and get() forwards to the static method.
 */
package com.squareup.sdk.mobilepayments.logging;

import dagger.internal.Factory;

public final class LoggingModule_Companion_ProvideViewHierarchyFactory implements Factory<String> {
  @Override
  public String get() {
    return provideViewHierarchy();
  }

  public static LoggingModule_Companion_ProvideViewHierarchyFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provideViewHierarchy() {
    // Unlike the other logging factories in this package, this one has no
    // checkNotNullFromProvides, so a null from the module is passed on as it is.
    return LoggingModule.Companion.provideViewHierarchy();
  }

  private static final class InstanceHolder {
    private static final LoggingModule_Companion_ProvideViewHierarchyFactory INSTANCE = new LoggingModule_Companion_ProvideViewHierarchyFactory();
  }
}

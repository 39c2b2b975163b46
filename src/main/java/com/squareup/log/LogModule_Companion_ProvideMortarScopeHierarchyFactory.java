/*
 * Dagger Factory for the String from LogModule's companion provideMortarScopeHierarchy; it needs
 * no inputs, so one shared factory serves every create() call.
 */
package com.squareup.log;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LogModule_Companion_ProvideMortarScopeHierarchyFactory implements Factory<String> {
  @Override
  public String get() {
    return provideMortarScopeHierarchy();
  }

  public static LogModule_Companion_ProvideMortarScopeHierarchyFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provideMortarScopeHierarchy() {
    return Preconditions.checkNotNullFromProvides(LogModule.Companion.provideMortarScopeHierarchy());
  }

  /**
   * Holder class: the JVM creates INSTANCE once, when create() first touches this class.
   */
  private static final class InstanceHolder {
    static final LogModule_Companion_ProvideMortarScopeHierarchyFactory INSTANCE = new LogModule_Companion_ProvideMortarScopeHierarchyFactory();
  }
}

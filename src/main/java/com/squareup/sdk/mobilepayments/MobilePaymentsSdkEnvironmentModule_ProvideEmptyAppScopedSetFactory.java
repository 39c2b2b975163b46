/*
 * Adapts the environment module's empty Scoped set contribution to Dagger's Factory interface. The
 * factory holds no dependencies or state, so create() returns a single lazily built instance.
 * get() simply calls the module each time.
 */
package com.squareup.sdk.mobilepayments;

import java.util.Set;
import mortar.Scoped;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the empty contribution to the app-scoped Scoped set.
 */
public final class MobilePaymentsSdkEnvironmentModule_ProvideEmptyAppScopedSetFactory implements Factory<Set<Scoped>> {
  @Override
  public Set<Scoped> get() {
    return provideEmptyAppScopedSet();
  }

  public static MobilePaymentsSdkEnvironmentModule_ProvideEmptyAppScopedSetFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * NullPointerException is thrown if the module hands back null instead of a set.
   */
  public static Set<Scoped> provideEmptyAppScopedSet() {
    return Preconditions.checkNotNullFromProvides(MobilePaymentsSdkEnvironmentModule.INSTANCE.provideEmptyAppScopedSet());
  }

  private static final class InstanceHolder {
    private static final MobilePaymentsSdkEnvironmentModule_ProvideEmptyAppScopedSetFactory INSTANCE = new MobilePaymentsSdkEnvironmentModule_ProvideEmptyAppScopedSetFactory();
  }
}

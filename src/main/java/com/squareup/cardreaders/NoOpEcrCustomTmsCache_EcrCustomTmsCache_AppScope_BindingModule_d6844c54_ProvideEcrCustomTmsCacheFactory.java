/*
 * Dagger factory behind the module's provides method: get() forwards to the static provider, which
 * calls the module object and checks that the result is not null.
 */
package com.squareup.cardreaders;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NoOpEcrCustomTmsCache_EcrCustomTmsCache_AppScope_BindingModule_d6844c54_ProvideEcrCustomTmsCacheFactory implements Factory<EcrCustomTmsCache> {
  @Override
  public EcrCustomTmsCache get() {
    return provideEcrCustomTmsCache();
  }

  public static NoOpEcrCustomTmsCache_EcrCustomTmsCache_AppScope_BindingModule_d6844c54_ProvideEcrCustomTmsCacheFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * checkNotNullFromProvides throws a NullPointerException if the module returns null.
   */
  public static EcrCustomTmsCache provideEcrCustomTmsCache() {
    return Preconditions.checkNotNullFromProvides(NoOpEcrCustomTmsCache_EcrCustomTmsCache_AppScope_BindingModule_d6844c54.INSTANCE.provideEcrCustomTmsCache());
  }

  /**
   * The JVM initializes this holder once, on first use, so create() always returns the same
   * factory.
   */
  private static final class InstanceHolder {
    static final NoOpEcrCustomTmsCache_EcrCustomTmsCache_AppScope_BindingModule_d6844c54_ProvideEcrCustomTmsCacheFactory INSTANCE = new NoOpEcrCustomTmsCache_EcrCustomTmsCache_AppScope_BindingModule_d6844c54_ProvideEcrCustomTmsCacheFactory();
  }
}

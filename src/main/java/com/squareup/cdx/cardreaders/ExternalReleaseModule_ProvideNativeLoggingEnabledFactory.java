/*
 * Supplies the NativeLoggingEnabled flag from one shared, stateless factory. The Kotlin false is
 * boxed to Boolean for the Factory interface, so checkNotNullFromProvides always passes and every
 * get() returns false.
 */
package com.squareup.cdx.cardreaders;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ExternalReleaseModule_ProvideNativeLoggingEnabledFactory implements Factory<Boolean> {

  @Override
  public Boolean get() {
    return provideNativeLoggingEnabled();
  }

  public static ExternalReleaseModule_ProvideNativeLoggingEnabledFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Boolean provideNativeLoggingEnabled() {
    return Preconditions.checkNotNullFromProvides(ExternalReleaseModule.INSTANCE.provideNativeLoggingEnabled());
  }

  private static final class InstanceHolder {
    static final ExternalReleaseModule_ProvideNativeLoggingEnabledFactory INSTANCE = new ExternalReleaseModule_ProvideNativeLoggingEnabledFactory();
  }
}

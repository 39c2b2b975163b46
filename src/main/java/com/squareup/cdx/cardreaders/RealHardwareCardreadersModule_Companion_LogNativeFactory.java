/*
 * Provides the LogNativeInterface that RealHardwareCardreadersModule.Companion builds, through one
 * shared factory that holds no state.
 */
package com.squareup.cdx.cardreaders;

import com.squareup.cardreader.lcr.LogNativeInterface;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RealHardwareCardreadersModule_Companion_LogNativeFactory implements Factory<LogNativeInterface> {

  @Override
  public LogNativeInterface get() {
    return logNative();
  }

  public static RealHardwareCardreadersModule_Companion_LogNativeFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Calls the companion on every use and keeps nothing. A null result makes
   * checkNotNullFromProvides throw NullPointerException.
   */
  public static LogNativeInterface logNative() {
    return Preconditions.checkNotNullFromProvides(RealHardwareCardreadersModule.Companion.logNative());
  }

  /**
   * The JVM builds INSTANCE the first time create() touches this holder, and create() returns that
   * object from then on.
   */
  private static final class InstanceHolder {
    static final RealHardwareCardreadersModule_Companion_LogNativeFactory INSTANCE = new RealHardwareCardreadersModule_Companion_LogNativeFactory();
  }
}

/*
 * Hands Dagger the TimerNativeInterface from RealHardwareCardreadersModule.Companion, with a null
 * check on the returned value.
 */
package com.squareup.cdx.cardreaders;

import com.squareup.cardreader.lcr.TimerNativeInterface;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RealHardwareCardreadersModule_Companion_TimerNativeFactory implements Factory<TimerNativeInterface> {

  @Override
  public TimerNativeInterface get() {
    return timerNative();
  }

  public static RealHardwareCardreadersModule_Companion_TimerNativeFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Each call invokes the companion anew, because nothing is stored here. If it returns null,
   * checkNotNullFromProvides throws NullPointerException.
   */
  public static TimerNativeInterface timerNative() {
    return Preconditions.checkNotNullFromProvides(RealHardwareCardreadersModule.Companion.timerNative());
  }

  /**
   * Lazy holder: the one stateless factory exists only after create() first touches this class.
   */
  private static final class InstanceHolder {
    static final RealHardwareCardreadersModule_Companion_TimerNativeFactory INSTANCE = new RealHardwareCardreadersModule_Companion_TimerNativeFactory();
  }
}

/*
 * Hands Dagger the BleBackendNativeInterface that RealHardwareCardreadersModule.Companion builds,
 * through one shared factory object that keeps no state.
 */
package com.squareup.cdx.cardreaders;

import com.squareup.cardreader.lcr.BleBackendNativeInterface;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RealHardwareCardreadersModule_Companion_BleBackendNativeFactory implements Factory<BleBackendNativeInterface> {

  @Override
  public BleBackendNativeInterface get() {
    return bleBackendNative();
  }

  public static RealHardwareCardreadersModule_Companion_BleBackendNativeFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Nothing here caches the result, so the companion is called again on every use. A null return
   * makes checkNotNullFromProvides throw NullPointerException.
   */
  public static BleBackendNativeInterface bleBackendNative() {
    return Preconditions.checkNotNullFromProvides(RealHardwareCardreadersModule.Companion.bleBackendNative());
  }

  /**
   * The JVM initializes this holder only on first access, so INSTANCE is built on the first
   * create() call and then reused.
   */
  private static final class InstanceHolder {
    static final RealHardwareCardreadersModule_Companion_BleBackendNativeFactory INSTANCE = new RealHardwareCardreadersModule_Companion_BleBackendNativeFactory();
  }
}

/*
 * Hands Dagger the UsbBackendNativeInterface that RealHardwareCardreadersModule.Companion builds,
 * through a single factory that keeps no state.
 */
package com.squareup.cdx.cardreaders;

import com.squareup.cardreader.lcr.UsbBackendNativeInterface;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RealHardwareCardreadersModule_Companion_UsbBackendNativeFactory implements Factory<UsbBackendNativeInterface> {

  @Override
  public UsbBackendNativeInterface get() {
    return usbBackendNative();
  }

  public static RealHardwareCardreadersModule_Companion_UsbBackendNativeFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * The companion is asked on each call, with no caching here. A null result makes
   * checkNotNullFromProvides throw NullPointerException.
   */
  public static UsbBackendNativeInterface usbBackendNative() {
    return Preconditions.checkNotNullFromProvides(RealHardwareCardreadersModule.Companion.usbBackendNative());
  }

  /**
   * INSTANCE is initialized when create() first touches this holder, and create() returns it from
   * then on.
   */
  private static final class InstanceHolder {
    static final RealHardwareCardreadersModule_Companion_UsbBackendNativeFactory INSTANCE = new RealHardwareCardreadersModule_Companion_UsbBackendNativeFactory();
  }
}

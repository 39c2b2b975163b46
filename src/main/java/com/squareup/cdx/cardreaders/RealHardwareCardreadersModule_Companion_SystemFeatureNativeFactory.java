/*
 * Supplies Dagger with the SystemFeatureNativeInterface from
 * RealHardwareCardreadersModule.Companion, and fails fast on a null result.
 */
package com.squareup.cdx.cardreaders;

import com.squareup.cardreader.lcr.SystemFeatureNativeInterface;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RealHardwareCardreadersModule_Companion_SystemFeatureNativeFactory implements Factory<SystemFeatureNativeInterface> {

  @Override
  public SystemFeatureNativeInterface get() {
    return systemFeatureNative();
  }

  public static RealHardwareCardreadersModule_Companion_SystemFeatureNativeFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Each call asks the companion again, because no value is kept here. checkNotNullFromProvides
   * turns a null result into a NullPointerException.
   */
  public static SystemFeatureNativeInterface systemFeatureNative() {
    return Preconditions.checkNotNullFromProvides(RealHardwareCardreadersModule.Companion.systemFeatureNative());
  }

  /**
   * The holder delays creating the shared stateless factory until create() is first called, then
   * create() returns that same object every time.
   */
  private static final class InstanceHolder {
    static final RealHardwareCardreadersModule_Companion_SystemFeatureNativeFactory INSTANCE = new RealHardwareCardreadersModule_Companion_SystemFeatureNativeFactory();
  }
}

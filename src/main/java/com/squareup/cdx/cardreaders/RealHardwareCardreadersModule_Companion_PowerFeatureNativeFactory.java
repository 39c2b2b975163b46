/*
 * Supplies Dagger with the PowerFeatureNativeInterface made by
 * RealHardwareCardreadersModule.Companion, through a single shared factory.
 */
package com.squareup.cdx.cardreaders;

import com.squareup.cardreader.lcr.PowerFeatureNativeInterface;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RealHardwareCardreadersModule_Companion_PowerFeatureNativeFactory implements Factory<PowerFeatureNativeInterface> {

  @Override
  public PowerFeatureNativeInterface get() {
    return powerFeatureNative();
  }

  public static RealHardwareCardreadersModule_Companion_PowerFeatureNativeFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Each call invokes the companion afresh, because nothing is stored. If the companion returns
   * null, checkNotNullFromProvides throws NullPointerException.
   */
  public static PowerFeatureNativeInterface powerFeatureNative() {
    return Preconditions.checkNotNullFromProvides(RealHardwareCardreadersModule.Companion.powerFeatureNative());
  }

  /**
   * INSTANCE is initialized only when create() first touches this holder, and create() returns it
   * on every call.
   */
  private static final class InstanceHolder {
    static final RealHardwareCardreadersModule_Companion_PowerFeatureNativeFactory INSTANCE = new RealHardwareCardreadersModule_Companion_PowerFeatureNativeFactory();
  }
}

/*
 * Supplies Dagger with the EcrFeatureNativeInterface from RealHardwareCardreadersModule.Companion,
 * and fails fast if the companion returns null.
 */
package com.squareup.cdx.cardreaders;

import com.squareup.cardreader.lcr.EcrFeatureNativeInterface;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RealHardwareCardreadersModule_Companion_EcrFeatureNativeFactory implements Factory<EcrFeatureNativeInterface> {

  @Override
  public EcrFeatureNativeInterface get() {
    return ecrFeatureNative();
  }

  public static RealHardwareCardreadersModule_Companion_EcrFeatureNativeFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * No caching happens here, so each call asks the companion again. checkNotNullFromProvides turns
   * a null result into a NullPointerException.
   */
  public static EcrFeatureNativeInterface ecrFeatureNative() {
    return Preconditions.checkNotNullFromProvides(RealHardwareCardreadersModule.Companion.ecrFeatureNative());
  }

  /**
   * The holder class delays building the single stateless factory until create() is first called.
   */
  private static final class InstanceHolder {
    static final RealHardwareCardreadersModule_Companion_EcrFeatureNativeFactory INSTANCE = new RealHardwareCardreadersModule_Companion_EcrFeatureNativeFactory();
  }
}

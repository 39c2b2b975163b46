/*
 * Supplies the FirmwareUpdateFeatureNativeInterface from RealHardwareCardreadersModule.Companion
 * to Dagger, with a null check on what the companion returns.
 */
package com.squareup.cdx.cardreaders;

import com.squareup.cardreader.lcr.FirmwareUpdateFeatureNativeInterface;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RealHardwareCardreadersModule_Companion_FirmwareUpdateFeatureNativeFactory implements Factory<FirmwareUpdateFeatureNativeInterface> {

  /**
   * Delegates to the static firmwareUpdateFeatureNative(), so the instance path and the static
   * path behave the same way.
   */
  @Override
  public FirmwareUpdateFeatureNativeInterface get() {
    return firmwareUpdateFeatureNative();
  }

  public static RealHardwareCardreadersModule_Companion_FirmwareUpdateFeatureNativeFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * The companion is asked again on each call, since nothing is kept here. If it yields null,
   * checkNotNullFromProvides throws NullPointerException.
   */
  public static FirmwareUpdateFeatureNativeInterface firmwareUpdateFeatureNative() {
    return Preconditions.checkNotNullFromProvides(RealHardwareCardreadersModule.Companion.firmwareUpdateFeatureNative());
  }

  /**
   * Initialized on first access only, so the single factory is created by the first create() call.
   */
  private static final class InstanceHolder {
    static final RealHardwareCardreadersModule_Companion_FirmwareUpdateFeatureNativeFactory INSTANCE = new RealHardwareCardreadersModule_Companion_FirmwareUpdateFeatureNativeFactory();
  }
}

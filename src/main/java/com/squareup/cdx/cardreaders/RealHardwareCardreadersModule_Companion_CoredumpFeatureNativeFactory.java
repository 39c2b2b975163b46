/*
 * Provides the CoredumpFeatureNativeInterface made by RealHardwareCardreadersModule.Companion,
 * rejecting a null result.
 */
package com.squareup.cdx.cardreaders;

import com.squareup.cardreader.lcr.CoredumpFeatureNativeInterface;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RealHardwareCardreadersModule_Companion_CoredumpFeatureNativeFactory implements Factory<CoredumpFeatureNativeInterface> {

  /**
   * Gives the same result as the static coredumpFeatureNative(); the static form needs no factory
   * object.
   */
  @Override
  public CoredumpFeatureNativeInterface get() {
    return coredumpFeatureNative();
  }

  public static RealHardwareCardreadersModule_Companion_CoredumpFeatureNativeFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * The companion runs on every call, so any sharing of one instance depends on what the companion
   * returns. If it returns null, checkNotNullFromProvides throws NullPointerException.
   */
  public static CoredumpFeatureNativeInterface coredumpFeatureNative() {
    return Preconditions.checkNotNullFromProvides(RealHardwareCardreadersModule.Companion.coredumpFeatureNative());
  }

  /**
   * INSTANCE is built when this holder is first touched, which happens inside create().
   */
  private static final class InstanceHolder {
    static final RealHardwareCardreadersModule_Companion_CoredumpFeatureNativeFactory INSTANCE = new RealHardwareCardreadersModule_Companion_CoredumpFeatureNativeFactory();
  }
}

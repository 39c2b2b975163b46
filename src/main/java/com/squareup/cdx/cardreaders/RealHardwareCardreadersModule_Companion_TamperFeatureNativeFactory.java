/*
 * Provides the TamperFeatureNativeInterface built by RealHardwareCardreadersModule.Companion,
 * through a single shared factory that holds no state.
 */
package com.squareup.cdx.cardreaders;

import com.squareup.cardreader.lcr.TamperFeatureNativeInterface;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RealHardwareCardreadersModule_Companion_TamperFeatureNativeFactory implements Factory<TamperFeatureNativeInterface> {

  @Override
  public TamperFeatureNativeInterface get() {
    return tamperFeatureNative();
  }

  public static RealHardwareCardreadersModule_Companion_TamperFeatureNativeFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * The companion is called on every use, with no caching. A null return raises
   * NullPointerException from checkNotNullFromProvides.
   */
  public static TamperFeatureNativeInterface tamperFeatureNative() {
    return Preconditions.checkNotNullFromProvides(RealHardwareCardreadersModule.Companion.tamperFeatureNative());
  }

  /**
   * INSTANCE is created only when this holder is first accessed through create(), and every later
   * create() call returns it.
   */
  private static final class InstanceHolder {
    static final RealHardwareCardreadersModule_Companion_TamperFeatureNativeFactory INSTANCE = new RealHardwareCardreadersModule_Companion_TamperFeatureNativeFactory();
  }
}

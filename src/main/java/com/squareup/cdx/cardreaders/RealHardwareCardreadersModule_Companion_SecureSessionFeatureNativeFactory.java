/*
 * Provides the SecureSessionFeatureNativeInterface from RealHardwareCardreadersModule.Companion to
 * Dagger, with a null check on the result.
 */
package com.squareup.cdx.cardreaders;

import com.squareup.cardreader.lcr.SecureSessionFeatureNativeInterface;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RealHardwareCardreadersModule_Companion_SecureSessionFeatureNativeFactory implements Factory<SecureSessionFeatureNativeInterface> {

  @Override
  public SecureSessionFeatureNativeInterface get() {
    return secureSessionFeatureNative();
  }

  public static RealHardwareCardreadersModule_Companion_SecureSessionFeatureNativeFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * The companion runs again on each call, since this class stores no value. A null return makes
   * checkNotNullFromProvides throw NullPointerException.
   */
  public static SecureSessionFeatureNativeInterface secureSessionFeatureNative() {
    return Preconditions.checkNotNullFromProvides(RealHardwareCardreadersModule.Companion.secureSessionFeatureNative());
  }

  /**
   * Holder idiom: the single stateless factory is created on first access to this class, which
   * happens through create().
   */
  private static final class InstanceHolder {
    static final RealHardwareCardreadersModule_Companion_SecureSessionFeatureNativeFactory INSTANCE = new RealHardwareCardreadersModule_Companion_SecureSessionFeatureNativeFactory();
  }
}

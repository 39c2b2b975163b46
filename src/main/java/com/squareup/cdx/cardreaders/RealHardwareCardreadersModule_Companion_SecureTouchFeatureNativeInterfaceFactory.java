/*
 * Hands Dagger the SecureTouchFeatureNativeInterface that RealHardwareCardreadersModule.Companion
 * builds, through one factory object that keeps no state.
 */
package com.squareup.cdx.cardreaders;

import com.squareup.cardreader.lcr.SecureTouchFeatureNativeInterface;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RealHardwareCardreadersModule_Companion_SecureTouchFeatureNativeInterfaceFactory implements Factory<SecureTouchFeatureNativeInterface> {

  @Override
  public SecureTouchFeatureNativeInterface get() {
    // Delegates to the static secureTouchFeatureNativeInterface(), so both paths give the same
    // checked result.
    return secureTouchFeatureNativeInterface();
  }

  public static RealHardwareCardreadersModule_Companion_SecureTouchFeatureNativeInterfaceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Nothing is cached, so each call reaches the companion. If the companion returns null,
   * checkNotNullFromProvides throws NullPointerException instead of passing the null on.
   */
  public static SecureTouchFeatureNativeInterface secureTouchFeatureNativeInterface() {
    return Preconditions.checkNotNullFromProvides(RealHardwareCardreadersModule.Companion.secureTouchFeatureNativeInterface());
  }

  /**
   * The JVM initializes INSTANCE lazily, when create() first touches this holder, and create()
   * returns it from then on.
   */
  private static final class InstanceHolder {
    static final RealHardwareCardreadersModule_Companion_SecureTouchFeatureNativeInterfaceFactory INSTANCE = new RealHardwareCardreadersModule_Companion_SecureTouchFeatureNativeInterfaceFactory();
  }
}

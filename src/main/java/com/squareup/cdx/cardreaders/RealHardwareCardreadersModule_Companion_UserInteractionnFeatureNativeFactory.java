/*
 * Supplies Dagger with the UserInteractionFeatureNativeInterface returned by
 * RealHardwareCardreadersModule.Companion.userInteractionnFeatureNative, through one shared,
 * stateless factory.
 */
package com.squareup.cdx.cardreaders;

import com.squareup.cardreader.lcr.UserInteractionFeatureNativeInterface;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RealHardwareCardreadersModule_Companion_UserInteractionnFeatureNativeFactory implements Factory<UserInteractionFeatureNativeInterface> {

  @Override
  public UserInteractionFeatureNativeInterface get() {
    return userInteractionnFeatureNative();
  }

  public static RealHardwareCardreadersModule_Companion_UserInteractionnFeatureNativeFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Each call reaches the companion afresh, because nothing is cached. If the companion returns
   * null, checkNotNullFromProvides throws NullPointerException instead of returning it.
   */
  public static UserInteractionFeatureNativeInterface userInteractionnFeatureNative() {
    return Preconditions.checkNotNullFromProvides(RealHardwareCardreadersModule.Companion.userInteractionnFeatureNative());
  }

  /**
   * Holder idiom: the JVM builds INSTANCE lazily on first access, so every call to create() yields
   * this same object.
   */
  private static final class InstanceHolder {
    static final RealHardwareCardreadersModule_Companion_UserInteractionnFeatureNativeFactory INSTANCE = new RealHardwareCardreadersModule_Companion_UserInteractionnFeatureNativeFactory();
  }
}

/*
 * Hands Dagger the EventlogFeatureNativeInterface built by
 * RealHardwareCardreadersModule.Companion, through a single factory object that keeps no state.
 */
package com.squareup.cdx.cardreaders;

import com.squareup.cardreader.lcr.EventlogFeatureNativeInterface;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RealHardwareCardreadersModule_Companion_EventlogFeatureNativeFactory implements Factory<EventlogFeatureNativeInterface> {

  @Override
  public EventlogFeatureNativeInterface get() {
    return eventlogFeatureNative();
  }

  public static RealHardwareCardreadersModule_Companion_EventlogFeatureNativeFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Every call runs the companion method again, and the value is not stored here. A null return
   * raises NullPointerException from checkNotNullFromProvides.
   */
  public static EventlogFeatureNativeInterface eventlogFeatureNative() {
    return Preconditions.checkNotNullFromProvides(RealHardwareCardreadersModule.Companion.eventlogFeatureNative());
  }

  /**
   * Lazy holder: INSTANCE exists only once create() has touched this class, and every later
   * create() call returns the same object.
   */
  private static final class InstanceHolder {
    static final RealHardwareCardreadersModule_Companion_EventlogFeatureNativeFactory INSTANCE = new RealHardwareCardreadersModule_Companion_EventlogFeatureNativeFactory();
  }
}

/*
 * Supplies Dagger with the CardreaderNativeInterface from RealHardwareCardreadersModule.Companion
 * through a stateless factory that all callers share.
 */
package com.squareup.cdx.cardreaders;

import com.squareup.cardreader.lcr.CardreaderNativeInterface;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RealHardwareCardreadersModule_Companion_CardreaderNativeFactory implements Factory<CardreaderNativeInterface> {

  @Override
  public CardreaderNativeInterface get() {
    return cardreaderNative();
  }

  public static RealHardwareCardreadersModule_Companion_CardreaderNativeFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Each call reaches the companion afresh, because no value is kept here. A null result makes
   * checkNotNullFromProvides throw NullPointerException.
   */
  public static CardreaderNativeInterface cardreaderNative() {
    return Preconditions.checkNotNullFromProvides(RealHardwareCardreadersModule.Companion.cardreaderNative());
  }

  /**
   * This is the holder idiom: INSTANCE is created lazily on first access, and create() always
   * returns that same object.
   */
  private static final class InstanceHolder {
    static final RealHardwareCardreadersModule_Companion_CardreaderNativeFactory INSTANCE = new RealHardwareCardreadersModule_Companion_CardreaderNativeFactory();
  }
}

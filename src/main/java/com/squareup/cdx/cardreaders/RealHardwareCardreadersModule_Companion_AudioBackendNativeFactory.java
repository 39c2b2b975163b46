/*
 * Hands out the audio backend seam from one shared, stateless factory; every get() goes through
 * the companion method to the lazily built reader object, so all calls return the very same
 * instance rather than a new one.
 */
package com.squareup.cdx.cardreaders;

import com.squareup.cardreader.lcr.AudioBackendNativeInterface;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RealHardwareCardreadersModule_Companion_AudioBackendNativeFactory implements Factory<AudioBackendNativeInterface> {

  @Override
  public AudioBackendNativeInterface get() {
    return audioBackendNative();
  }

  public static RealHardwareCardreadersModule_Companion_AudioBackendNativeFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AudioBackendNativeInterface audioBackendNative() {
    return Preconditions.checkNotNullFromProvides(RealHardwareCardreadersModule.Companion.audioBackendNative());
  }

  private static final class InstanceHolder {
    static final RealHardwareCardreadersModule_Companion_AudioBackendNativeFactory INSTANCE = new RealHardwareCardreadersModule_Companion_AudioBackendNativeFactory();
  }
}

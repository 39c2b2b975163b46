/*
 * Adapts the sonic branding module companion's audio HandlerThread method to Dagger's Factory
 * interface. The factory keeps no state, so create() returns one shared, lazily built instance.
 */
package com.squareup.sdk.mobilepayments;

import android.os.HandlerThread;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies a started audio handler thread on each get(); the component caches it.
 */
public final class MobilePaymentsSdkSonicBrandingModule_Companion_ProvideAudioHandlerThreadFactory implements Factory<HandlerThread> {
  @Override
  public HandlerThread get() {
    // Called once per get(). Whether repeated calls share one thread depends on the companion and
    // the component's scope, not on this factory.
    return provideAudioHandlerThread();
  }

  public static MobilePaymentsSdkSonicBrandingModule_Companion_ProvideAudioHandlerThreadFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static HandlerThread provideAudioHandlerThread() {
    return Preconditions.checkNotNullFromProvides(MobilePaymentsSdkSonicBrandingModule.Companion.provideAudioHandlerThread());
  }

  private static final class InstanceHolder {
    private static final MobilePaymentsSdkSonicBrandingModule_Companion_ProvideAudioHandlerThreadFactory INSTANCE = new MobilePaymentsSdkSonicBrandingModule_Companion_ProvideAudioHandlerThreadFactory();
  }
}

/*
 * Adapts the sonic branding companion's ThreadEnforcer method to Dagger's Factory interface,
 * handing it the audio HandlerThread. Each get() resolves the thread first, then asks the
 * companion for an enforcer, passing that thread. The result is checked non-null.
 */
package com.squareup.sdk.mobilepayments;

import android.os.HandlerThread;
import com.squareup.thread.enforcer.ThreadEnforcer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the enforcer of the audio thread.
 */
public final class MobilePaymentsSdkSonicBrandingModule_Companion_ProvideAudioThreadEnforcerFactory implements Factory<ThreadEnforcer> {
  /**
   * The audio thread input, looked up on each get().
   */
  private final Provider<HandlerThread> audioThreadProvider;

  public MobilePaymentsSdkSonicBrandingModule_Companion_ProvideAudioThreadEnforcerFactory(Provider<HandlerThread> audioThreadProvider) {
    this.audioThreadProvider = audioThreadProvider;
  }

  @Override
  public ThreadEnforcer get() {
    return provideAudioThreadEnforcer(audioThreadProvider.get());
  }

  public static MobilePaymentsSdkSonicBrandingModule_Companion_ProvideAudioThreadEnforcerFactory create(Provider<HandlerThread> audioThreadProvider) {
    return new MobilePaymentsSdkSonicBrandingModule_Companion_ProvideAudioThreadEnforcerFactory(audioThreadProvider);
  }

  /**
   * A null from the companion throws NullPointerException.
   */
  public static ThreadEnforcer provideAudioThreadEnforcer(HandlerThread audioThread) {
    return Preconditions.checkNotNullFromProvides(MobilePaymentsSdkSonicBrandingModule.Companion.provideAudioThreadEnforcer(audioThread));
  }
}

/*
 * Adapts the sonic branding companion's SerialExecutor method to Dagger's Factory interface,
 * giving it the audio HandlerThread. get() resolves the thread, calls the companion and returns
 * its executor once checked non-null. The factory holds only the thread provider.
 */
package com.squareup.sdk.mobilepayments;

import android.os.HandlerThread;
import com.squareup.thread.executor.SerialExecutor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the serial executor on the audio thread.
 */
public final class MobilePaymentsSdkSonicBrandingModule_Companion_ProvideSerialAudioThreadExecutorFactory implements Factory<SerialExecutor> {
  private final Provider<HandlerThread> audioThreadProvider;

  public MobilePaymentsSdkSonicBrandingModule_Companion_ProvideSerialAudioThreadExecutorFactory(Provider<HandlerThread> audioThreadProvider) {
    this.audioThreadProvider = audioThreadProvider;
  }

  @Override
  public SerialExecutor get() {
    // The thread is resolved before the companion runs, so whatever the thread provider does
    // happens first.
    return provideSerialAudioThreadExecutor(audioThreadProvider.get());
  }

  public static MobilePaymentsSdkSonicBrandingModule_Companion_ProvideSerialAudioThreadExecutorFactory create(Provider<HandlerThread> audioThreadProvider) {
    return new MobilePaymentsSdkSonicBrandingModule_Companion_ProvideSerialAudioThreadExecutorFactory(audioThreadProvider);
  }

  /**
   * Static form for callers that already hold the thread.
   */
  public static SerialExecutor provideSerialAudioThreadExecutor(HandlerThread audioThread) {
    return Preconditions.checkNotNullFromProvides(MobilePaymentsSdkSonicBrandingModule.Companion.provideSerialAudioThreadExecutor(audioThread));
  }
}

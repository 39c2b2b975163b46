/*
 * Supplies an AudioTrackFinisher by taking the MainThread and an input sample rate from its two
 * providers on each get() and passing them to the module's companion method; nothing is cached, so
 * every call builds a new finisher.
 */
package com.squareup.cdx.cardreaders;

import com.squareup.thread.executor.MainThread;
import com.squareup.wavpool.swipe.AudioTrackFinisher;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CardreadersModule_Companion_ProvideAudioTrackFinisherFactory implements Factory<AudioTrackFinisher> {
  private final Provider<MainThread> mainThreadProvider;
  private final Provider<Integer> inputSampleRateProvider;

  private CardreadersModule_Companion_ProvideAudioTrackFinisherFactory(Provider<MainThread> mainThreadProvider, Provider<Integer> inputSampleRateProvider) {
    this.mainThreadProvider = mainThreadProvider;
    this.inputSampleRateProvider = inputSampleRateProvider;
  }

  @Override
  public AudioTrackFinisher get() {
    return provideAudioTrackFinisher(mainThreadProvider.get(), inputSampleRateProvider.get());
  }

  public static CardreadersModule_Companion_ProvideAudioTrackFinisherFactory create(Provider<MainThread> mainThreadProvider, Provider<Integer> inputSampleRateProvider) {
    return new CardreadersModule_Companion_ProvideAudioTrackFinisherFactory(mainThreadProvider, inputSampleRateProvider);
  }

  /**
   * The Integer is unboxed into the Kotlin Int parameter, so a null rate throws
   * NullPointerException before construction; a null result from the module method is rejected by
   * checkNotNullFromProvides.
   */
  public static AudioTrackFinisher provideAudioTrackFinisher(MainThread mainThread, Integer inputSampleRate) {
    return Preconditions.checkNotNullFromProvides(CardreadersModule.Companion.provideAudioTrackFinisher(mainThread, inputSampleRate));
  }
}

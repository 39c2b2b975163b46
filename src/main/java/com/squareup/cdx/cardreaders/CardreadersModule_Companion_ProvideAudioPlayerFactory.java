/*
 * Supplies an AudioPlayer by taking an output sample rate and an AudioTrackFinisher from its two
 * providers on every get() and passing them to the module's companion method, so no player is
 * cached here and each call builds a new one.
 */
package com.squareup.cdx.cardreaders;

import com.squareup.wavpool.swipe.AudioPlayer;
import com.squareup.wavpool.swipe.AudioTrackFinisher;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CardreadersModule_Companion_ProvideAudioPlayerFactory implements Factory<AudioPlayer> {
  private final Provider<Integer> outputSampleRateProvider;
  private final Provider<AudioTrackFinisher> audioTrackFinisherProvider;

  private CardreadersModule_Companion_ProvideAudioPlayerFactory(Provider<Integer> outputSampleRateProvider, Provider<AudioTrackFinisher> audioTrackFinisherProvider) {
    this.outputSampleRateProvider = outputSampleRateProvider;
    this.audioTrackFinisherProvider = audioTrackFinisherProvider;
  }

  @Override
  public AudioPlayer get() {
    return provideAudioPlayer(outputSampleRateProvider.get(), audioTrackFinisherProvider.get());
  }

  public static CardreadersModule_Companion_ProvideAudioPlayerFactory create(Provider<Integer> outputSampleRateProvider, Provider<AudioTrackFinisher> audioTrackFinisherProvider) {
    return new CardreadersModule_Companion_ProvideAudioPlayerFactory(outputSampleRateProvider, audioTrackFinisherProvider);
  }

  /**
   * The Integer is unboxed into the Kotlin Int parameter, so a provider yielding null throws
   * NullPointerException before any player is built; a null result from the module method is
   * rejected by checkNotNullFromProvides.
   */
  public static AudioPlayer provideAudioPlayer(Integer outputSampleRate, AudioTrackFinisher audioTrackFinisher) {
    return Preconditions.checkNotNullFromProvides(CardreadersModule.Companion.provideAudioPlayer(outputSampleRate, audioTrackFinisher));
  }
}

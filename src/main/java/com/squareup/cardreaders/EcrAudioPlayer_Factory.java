/*
 * Builds an EcrAudioPlayer from a provided RealSinglePlayBrandAudioPlayer, asking the provider
 * once per get; newInstance accepts any SinglePlayBrandAudioPlayer, the type the player itself
 * takes.
 */
package com.squareup.cardreaders;

import com.squareup.brandaudio.RealSinglePlayBrandAudioPlayer;
import com.squareup.brandaudio.SinglePlayBrandAudioPlayer;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class EcrAudioPlayer_Factory implements Factory<EcrAudioPlayer> {
  private final Provider<RealSinglePlayBrandAudioPlayer> audioPlayerProvider;

  public EcrAudioPlayer_Factory(Provider<RealSinglePlayBrandAudioPlayer> audioPlayerProvider) {
    this.audioPlayerProvider = audioPlayerProvider;
  }

  @Override
  public EcrAudioPlayer get() {
    // The real player from the provider is passed as the SinglePlayBrandAudioPlayer the
    // constructor expects.
    return newInstance(audioPlayerProvider.get());
  }

  public static EcrAudioPlayer_Factory create(Provider<RealSinglePlayBrandAudioPlayer> audioPlayerProvider) {
    return new EcrAudioPlayer_Factory(audioPlayerProvider);
  }

  public static EcrAudioPlayer newInstance(SinglePlayBrandAudioPlayer audioPlayer) {
    return new EcrAudioPlayer(audioPlayer);
  }
}

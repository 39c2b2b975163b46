/*
 * Builds a TmnAudioPlayer for dependency injection from a provider of the concrete
 * RealBrandAudioPlayer, so any player built through get plays through that class. The create
 * method only stores the provider.
 */
package com.squareup.cdx.tmn;

import com.squareup.brandaudio.BrandAudioPlayer;
import com.squareup.brandaudio.RealBrandAudioPlayer;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class TmnAudioPlayer_Factory implements Factory<TmnAudioPlayer> {
  private final Provider<RealBrandAudioPlayer> brandAudioPlayerProvider;

  public TmnAudioPlayer_Factory(Provider<RealBrandAudioPlayer> brandAudioPlayerProvider) {
    this.brandAudioPlayerProvider = brandAudioPlayerProvider;
  }

  @Override
  public TmnAudioPlayer get() {
    return newInstance(brandAudioPlayerProvider.get());
  }

  public static TmnAudioPlayer_Factory create(Provider<RealBrandAudioPlayer> brandAudioPlayerProvider) {
    return new TmnAudioPlayer_Factory(brandAudioPlayerProvider);
  }

  /**
   * Accepts any BrandAudioPlayer, so a caller outside injection can pass a different
   * implementation.
   */
  public static TmnAudioPlayer newInstance(BrandAudioPlayer brandAudioPlayer) {
    return new TmnAudioPlayer(brandAudioPlayer);
  }
}

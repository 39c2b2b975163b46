/*
 * Dagger factory that builds RealBrandAudioVolume from an AudioManager and the stream choice. Each
 * get() resolves both providers and makes a new instance.
 */
package com.squareup.brandaudio;

import android.media.AudioManager;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class RealBrandAudioVolume_Factory implements Factory<RealBrandAudioVolume> {
  private final Provider<AudioManager> audioManagerProvider;
  private final Provider<BrandAudioVolumeAdjustment> volumeAdjustmentProvider;

  private RealBrandAudioVolume_Factory(Provider<AudioManager> audioManagerProvider, Provider<BrandAudioVolumeAdjustment> volumeAdjustmentProvider) {
    this.audioManagerProvider = audioManagerProvider;
    this.volumeAdjustmentProvider = volumeAdjustmentProvider;
  }

  @Override
  public RealBrandAudioVolume get() {
    // A new instance holds no state of its own and reads the AudioManager on every query. For
    // example, volume 7 of a maximum of 15 gives 7 * 100 / 15 = 46 after integer division.
    return newInstance(audioManagerProvider.get(), volumeAdjustmentProvider.get());
  }

  public static RealBrandAudioVolume_Factory create(Provider<AudioManager> audioManagerProvider, Provider<BrandAudioVolumeAdjustment> volumeAdjustmentProvider) {
    return new RealBrandAudioVolume_Factory(audioManagerProvider, volumeAdjustmentProvider);
  }

  public static RealBrandAudioVolume newInstance(AudioManager audioManager, BrandAudioVolumeAdjustment volumeAdjustment) {
    return new RealBrandAudioVolume(audioManager, volumeAdjustment);
  }
}

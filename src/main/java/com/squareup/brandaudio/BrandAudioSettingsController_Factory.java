/*
 * Dagger factory for BrandAudioSettingsController. Each get() builds a new controller from the
 * AudioManager and the stream choice that its two providers return.
 */
package com.squareup.brandaudio;

import android.media.AudioManager;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class BrandAudioSettingsController_Factory implements Factory<BrandAudioSettingsController> {
  private final Provider<AudioManager> audioManagerProvider;
  private final Provider<BrandAudioVolumeAdjustment> volumeAdjustmentProvider;

  /**
   * The constructor is private, so code outside this class gets a factory only through create().
   */
  private BrandAudioSettingsController_Factory(Provider<AudioManager> audioManagerProvider, Provider<BrandAudioVolumeAdjustment> volumeAdjustmentProvider) {
    this.audioManagerProvider = audioManagerProvider;
    this.volumeAdjustmentProvider = volumeAdjustmentProvider;
  }

  @Override
  public BrandAudioSettingsController get() {
    // Every call makes a new controller with its own saved volume. Restoring through one
    // controller does nothing for a volume that a different controller turned up, because that
    // one's saved volume is still null.
    return newInstance(audioManagerProvider.get(), volumeAdjustmentProvider.get());
  }

  public static BrandAudioSettingsController_Factory create(Provider<AudioManager> audioManagerProvider, Provider<BrandAudioVolumeAdjustment> volumeAdjustmentProvider) {
    return new BrandAudioSettingsController_Factory(audioManagerProvider, volumeAdjustmentProvider);
  }

  public static BrandAudioSettingsController newInstance(AudioManager audioManager, BrandAudioVolumeAdjustment volumeAdjustment) {
    return new BrandAudioSettingsController(audioManager, volumeAdjustment);
  }
}

/*
 * Supplies the audio reader's volume to Dagger as a Float. Each get reads AndroidDeviceParams from
 * its provider and returns that object's audioVolume through the module. The static method returns
 * a primitive float, which get boxes; with default params the value is 1.0, the full volume.
 */
package com.squareup.wavpool.swipe;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AndroidDeviceParamsModule_ProvideAudioVolumeFactory implements Factory<Float> {
  private final Provider<AndroidDeviceParams> paramsProvider;

  private AndroidDeviceParamsModule_ProvideAudioVolumeFactory(Provider<AndroidDeviceParams> paramsProvider) {
    this.paramsProvider = paramsProvider;
  }

  @Override
  public Float get() {
    return provideAudioVolume(paramsProvider.get());
  }

  public static AndroidDeviceParamsModule_ProvideAudioVolumeFactory create(Provider<AndroidDeviceParams> paramsProvider) {
    return new AndroidDeviceParamsModule_ProvideAudioVolumeFactory(paramsProvider);
  }

  public static float provideAudioVolume(AndroidDeviceParams params) {
    return AndroidDeviceParamsModule.INSTANCE.provideAudioVolume(params);
  }
}

/*
 * Supplies the output (playback) sample rate to Dagger as an Integer. Each get reads
 * AndroidDeviceParams from its provider and returns that object's outputSampleRate through the
 * module. The static method returns a primitive int, which get boxes; with default params it is
 * 44100.
 */
package com.squareup.wavpool.swipe;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AndroidDeviceParamsModule_ProvideOutputSampleRateFactory implements Factory<Integer> {
  private final Provider<AndroidDeviceParams> paramsProvider;

  private AndroidDeviceParamsModule_ProvideOutputSampleRateFactory(Provider<AndroidDeviceParams> paramsProvider) {
    this.paramsProvider = paramsProvider;
  }

  @Override
  public Integer get() {
    return provideOutputSampleRate(paramsProvider.get());
  }

  public static AndroidDeviceParamsModule_ProvideOutputSampleRateFactory create(Provider<AndroidDeviceParams> paramsProvider) {
    return new AndroidDeviceParamsModule_ProvideOutputSampleRateFactory(paramsProvider);
  }

  public static int provideOutputSampleRate(AndroidDeviceParams params) {
    return AndroidDeviceParamsModule.INSTANCE.provideOutputSampleRate(params);
  }
}

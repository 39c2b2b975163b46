/*
 * Supplies the input (recording) sample rate to Dagger as an Integer. Each get reads
 * AndroidDeviceParams from its provider and returns that object's inputSampleRate through the
 * module. The static method returns a primitive int, which get boxes; with default params it is
 * 44100.
 */
package com.squareup.wavpool.swipe;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AndroidDeviceParamsModule_ProvideInputSampleRateFactory implements Factory<Integer> {
  private final Provider<AndroidDeviceParams> paramsProvider;

  private AndroidDeviceParamsModule_ProvideInputSampleRateFactory(Provider<AndroidDeviceParams> paramsProvider) {
    this.paramsProvider = paramsProvider;
  }

  @Override
  public Integer get() {
    return provideInputSampleRate(paramsProvider.get());
  }

  public static AndroidDeviceParamsModule_ProvideInputSampleRateFactory create(Provider<AndroidDeviceParams> paramsProvider) {
    return new AndroidDeviceParamsModule_ProvideInputSampleRateFactory(paramsProvider);
  }

  public static int provideInputSampleRate(AndroidDeviceParams params) {
    return AndroidDeviceParamsModule.INSTANCE.provideInputSampleRate(params);
  }
}

package com.squareup.wavpool.swipe

import dagger.Module
import dagger.Provides

/** The audio reader's sample rates and volume, from the parameters of this device. */
@Module
object AndroidDeviceParamsModule {
  @Provides
  fun provideAndroidDeviceParams(): AndroidDeviceParams = AndroidDeviceParams.forThisDevice()

  @Provides
  fun provideOutputSampleRate(params: AndroidDeviceParams): Int = params.outputSampleRate

  @Provides
  fun provideInputSampleRate(params: AndroidDeviceParams): Int = params.inputSampleRate

  @Provides
  fun provideAudioVolume(params: AndroidDeviceParams): Float = params.audioVolume
}

/*
 * Supplies AndroidDeviceParams to Dagger through AndroidDeviceParamsModule, which reads this
 * device's manufacturer and model and keeps the default sample rates and volume. create returns
 * one shared factory held in InstanceHolder, which is built lazily on first use. Each get still
 * builds a new params object.
 */
package com.squareup.wavpool.swipe;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AndroidDeviceParamsModule_ProvideAndroidDeviceParamsFactory implements Factory<AndroidDeviceParams> {
  @Override
  public AndroidDeviceParams get() {
    return provideAndroidDeviceParams();
  }

  public static AndroidDeviceParamsModule_ProvideAndroidDeviceParamsFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AndroidDeviceParams provideAndroidDeviceParams() {
    return Preconditions.checkNotNullFromProvides(AndroidDeviceParamsModule.INSTANCE.provideAndroidDeviceParams());
  }

  private static final class InstanceHolder {
    static final AndroidDeviceParamsModule_ProvideAndroidDeviceParamsFactory INSTANCE = new AndroidDeviceParamsModule_ProvideAndroidDeviceParamsFactory();
  }
}

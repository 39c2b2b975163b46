/*
 * Adapts MobilePaymentsSdkAndroidModule.provideDeviceSerialProvider to Dagger's Factory: get()
 * takes a RealDeviceSerialProvider from its provider and hands it to the static method, which
 * calls the module object's INSTANCE and rejects null.
 */
package com.squareup.sdk.mobilepayments;

import com.squareup.deviceid.DeviceSerialProvider;
import com.squareup.deviceid.RealDeviceSerialProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the device serial provider: the real one.
 */
public final class MobilePaymentsSdkAndroidModule_ProvideDeviceSerialProviderFactory implements Factory<DeviceSerialProvider> {
  private final Provider<RealDeviceSerialProvider> realDeviceSerialProviderProvider;

  public MobilePaymentsSdkAndroidModule_ProvideDeviceSerialProviderFactory(Provider<RealDeviceSerialProvider> realDeviceSerialProviderProvider) {
    this.realDeviceSerialProviderProvider = realDeviceSerialProviderProvider;
  }

  @Override
  public DeviceSerialProvider get() {
    // RealDeviceSerialProvider is obtained before the module is called, so any failure while
    // building it surfaces from this get().
    return provideDeviceSerialProvider(realDeviceSerialProviderProvider.get());
  }

  public static MobilePaymentsSdkAndroidModule_ProvideDeviceSerialProviderFactory create(Provider<RealDeviceSerialProvider> realDeviceSerialProviderProvider) {
    // Each create() call builds a new factory that keeps only the given provider and resolves
    // nothing yet.
    return new MobilePaymentsSdkAndroidModule_ProvideDeviceSerialProviderFactory(realDeviceSerialProviderProvider);
  }

  public static DeviceSerialProvider provideDeviceSerialProvider(RealDeviceSerialProvider realDeviceSerialProvider) {
    return Preconditions.checkNotNullFromProvides(MobilePaymentsSdkAndroidModule.INSTANCE.provideDeviceSerialProvider(realDeviceSerialProvider));
  }
}

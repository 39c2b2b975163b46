/*
 * Adapts MobilePaymentsSdkAndroidModule.provideDeviceIdProvider to Dagger's Factory: get()
 * delegates to the static method, which calls the module object's INSTANCE and turns a null result
 * into an exception.
 */
package com.squareup.sdk.mobilepayments;

import com.squareup.deviceid.DeviceIdProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the device id provider; the installation id's provider itself is handed on, so the id
 * is read anew on each use.
 */
public final class MobilePaymentsSdkAndroidModule_ProvideDeviceIdProviderFactory implements Factory<DeviceIdProvider> {
  private final Provider<String> installationIdProvider;

  public MobilePaymentsSdkAndroidModule_ProvideDeviceIdProviderFactory(
      Provider<String> installationIdProvider) {
    this.installationIdProvider = installationIdProvider;
  }

  @Override
  public DeviceIdProvider get() {
    // No get() is called on installationIdProvider here; the Provider object itself goes to the
    // module.
    return provideDeviceIdProvider(installationIdProvider);
  }

  public static MobilePaymentsSdkAndroidModule_ProvideDeviceIdProviderFactory create(
      Provider<String> installationIdProvider) {
    return new MobilePaymentsSdkAndroidModule_ProvideDeviceIdProviderFactory(installationIdProvider);
  }

  public static DeviceIdProvider provideDeviceIdProvider(Provider<String> installationIdProvider) {
    // checkNotNullFromProvides throws NullPointerException on a null result, so get() never
    // returns null.
    return Preconditions.checkNotNullFromProvides(MobilePaymentsSdkAndroidModule.INSTANCE.provideDeviceIdProvider(installationIdProvider));
  }
}

/*
 * Adapts MobilePaymentsSdkAndroidModule.provideDeviceNameSettings to Dagger's Factory: each get()
 * resolves an AppLocalDeviceNameSettings from its provider and passes it to the static method,
 * which asks the module object's INSTANCE for the result.
 */
package com.squareup.sdk.mobilepayments;

import com.squareup.devicename.AppLocalDeviceNameSettings;
import com.squareup.devicename.DeviceNameSettings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the device name settings: the app-local ones.
 */
public final class MobilePaymentsSdkAndroidModule_ProvideDeviceNameSettingsFactory implements Factory<DeviceNameSettings> {
  private final Provider<AppLocalDeviceNameSettings> appLocalDeviceNameSettingsProvider;

  public MobilePaymentsSdkAndroidModule_ProvideDeviceNameSettingsFactory(Provider<AppLocalDeviceNameSettings> appLocalDeviceNameSettingsProvider) {
    this.appLocalDeviceNameSettingsProvider = appLocalDeviceNameSettingsProvider;
  }

  @Override
  public DeviceNameSettings get() {
    // The provider is resolved on every get(), so whether the settings instance is shared depends
    // on that provider's scoping.
    return provideDeviceNameSettings(appLocalDeviceNameSettingsProvider.get());
  }

  public static MobilePaymentsSdkAndroidModule_ProvideDeviceNameSettingsFactory create(Provider<AppLocalDeviceNameSettings> appLocalDeviceNameSettingsProvider) {
    return new MobilePaymentsSdkAndroidModule_ProvideDeviceNameSettingsFactory(appLocalDeviceNameSettingsProvider);
  }

  public static DeviceNameSettings provideDeviceNameSettings(AppLocalDeviceNameSettings appLocalDeviceNameSettings) {
    // A null from the module becomes a NullPointerException here rather than reaching an injectee.
    return Preconditions.checkNotNullFromProvides(MobilePaymentsSdkAndroidModule.INSTANCE.provideDeviceNameSettings(appLocalDeviceNameSettings));
  }
}

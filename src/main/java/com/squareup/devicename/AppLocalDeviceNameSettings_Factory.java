/*
 * Dagger factory for AppLocalDeviceNameSettings, which is built from a String preference, a
 * DeviceSerialProvider and an AndroidDeviceNameProvider. The three providers are stored when the
 * factory is built and resolved only inside get, so each get pulls their current values and
 * returns a new settings object. The static create and newInstance methods offer the same two
 * steps without a factory instance.
 */
package com.squareup.devicename;

import com.squareup.deviceid.DeviceSerialProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

import shadow.com.f2prateek.rx.preferences2.Preference;

public final class AppLocalDeviceNameSettings_Factory implements Factory<AppLocalDeviceNameSettings> {
  private final Provider<Preference<String>> deviceNamePrefProvider;

  private final Provider<DeviceSerialProvider> deviceSerialProvider;

  private final Provider<AndroidDeviceNameProvider> androidDeviceNameProvider;

  public AppLocalDeviceNameSettings_Factory(
      Provider<Preference<String>> deviceNamePrefProvider,
      Provider<DeviceSerialProvider> deviceSerialProvider,
      Provider<AndroidDeviceNameProvider> androidDeviceNameProvider) {
    this.deviceNamePrefProvider = deviceNamePrefProvider;
    this.deviceSerialProvider = deviceSerialProvider;
    this.androidDeviceNameProvider = androidDeviceNameProvider;
  }

  @Override
  public AppLocalDeviceNameSettings get() {
    // The providers are resolved in constructor order, preference first, and the values are passed
    // by position to newInstance, whose parameters must stay in that same order.
    return newInstance(
        deviceNamePrefProvider.get(),
        deviceSerialProvider.get(),
        androidDeviceNameProvider.get());
  }

  /**
   * Equivalent to calling the public constructor with the same three providers.
   */
  public static AppLocalDeviceNameSettings_Factory create(
      Provider<Preference<String>> deviceNamePrefProvider,
      Provider<DeviceSerialProvider> deviceSerialProvider,
      Provider<AndroidDeviceNameProvider> androidDeviceNameProvider) {
    return new AppLocalDeviceNameSettings_Factory(
        deviceNamePrefProvider, deviceSerialProvider, androidDeviceNameProvider);
  }

  public static AppLocalDeviceNameSettings newInstance(Preference<String> deviceNamePref,
      DeviceSerialProvider deviceSerialProvider,
      AndroidDeviceNameProvider androidDeviceNameProvider) {
    // Always builds a new settings object from already resolved values; no Provider is involved
    // here.
    return new AppLocalDeviceNameSettings(deviceNamePref, deviceSerialProvider, androidDeviceNameProvider);
  }
}

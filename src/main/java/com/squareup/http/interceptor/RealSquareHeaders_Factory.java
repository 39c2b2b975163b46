/*
 * Dagger Factory that builds a RealSquareHeaders from nineteen providers, one per constructor
 * argument. create wraps the constructor, and get resolves twelve of the providers into values
 * while passing the other seven through unresolved as Provider objects, so RealSquareHeaders reads
 * those lazily on each header build. newInstance does the actual construction and can also be
 * called directly with ready-made values.
 */
package com.squareup.http.interceptor;

import android.app.Application;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

import com.squareup.deviceid.DeviceIdProvider;
import com.squareup.deviceid.DeviceSerialProvider;
import com.squareup.devicename.DeviceNameSettings;
import com.squareup.deviceprofile.v2.DeviceProfileIdProvider;
import com.squareup.drmid.DrmId;
import com.squareup.location.LocationProvider;
import com.squareup.util.Clock;

import dagger.internal.Factory;

import java.util.Locale;

import javax.inject.Provider;

import shadow.com.f2prateek.rx.preferences2.Preference;

public final class RealSquareHeaders_Factory implements Factory<RealSquareHeaders> {
  /**
   * Each field keeps a provider exactly as passed in; nothing is resolved until get is called.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<String> androidIdProvider;

  private final Provider<String> installationIdProvider;

  private final Provider<MacAddressProvider> macAddressProvider;

  private final Provider<DeviceNameSettings> persistentDeviceNameProvider;

  private final Provider<String> userAgentProvider;

  private final Provider<LocationProvider> locationProvider;

  private final Provider<TelephonyManager> telephonyManagerProvider;

  private final Provider<Telephony> telephonyProvider;

  private final Provider<ConnectivityManager> connectivityProvider;

  private final Provider<Locale> localeProvider;

  private final Provider<DeviceIdProvider> deviceIdProvider;

  private final Provider<DeviceSerialProvider> deviceSerialProvider;

  private final Provider<Clock> clockProvider;

  /**
   * This and adIdCacheProvider have the same type and differ only by position, so their order in
   * every argument list decides which header each value ends up in.
   */
  private final Provider<Preference<String>> onboardRedirectSettingsProvider;

  private final Provider<Preference<String>> adIdCacheProvider;

  private final Provider<SpeleoIdGenerator> speleoIdGeneratorProvider;

  private final Provider<DrmId> drmIdProvider;

  private final Provider<DeviceProfileIdProvider> deviceProfileIdProvider;

  /**
   * Stores the providers only, so building the factory triggers no lookups.
   */
  public RealSquareHeaders_Factory(Provider<Application> applicationProvider,
      Provider<String> androidIdProvider,
      Provider<String> installationIdProvider,
      Provider<MacAddressProvider> macAddressProvider,
      Provider<DeviceNameSettings> persistentDeviceNameProvider,
      Provider<String> userAgentProvider,
      Provider<LocationProvider> locationProvider,
      Provider<TelephonyManager> telephonyManagerProvider,
      Provider<Telephony> telephonyProvider,
      Provider<ConnectivityManager> connectivityProvider,
      Provider<Locale> localeProvider,
      Provider<DeviceIdProvider> deviceIdProvider,
      Provider<DeviceSerialProvider> deviceSerialProvider,
      Provider<Clock> clockProvider,
      Provider<Preference<String>> onboardRedirectSettingsProvider,
      Provider<Preference<String>> adIdCacheProvider,
      Provider<SpeleoIdGenerator> speleoIdGeneratorProvider,
      Provider<DrmId> drmIdProvider,
      Provider<DeviceProfileIdProvider> deviceProfileIdProvider) {
    this.applicationProvider = applicationProvider;
    this.androidIdProvider = androidIdProvider;
    this.installationIdProvider = installationIdProvider;
    this.macAddressProvider = macAddressProvider;
    this.persistentDeviceNameProvider = persistentDeviceNameProvider;
    this.userAgentProvider = userAgentProvider;
    this.locationProvider = locationProvider;
    this.telephonyManagerProvider = telephonyManagerProvider;
    this.telephonyProvider = telephonyProvider;
    this.connectivityProvider = connectivityProvider;
    this.localeProvider = localeProvider;
    this.deviceIdProvider = deviceIdProvider;
    this.deviceSerialProvider = deviceSerialProvider;
    this.clockProvider = clockProvider;
    this.onboardRedirectSettingsProvider = onboardRedirectSettingsProvider;
    this.adIdCacheProvider = adIdCacheProvider;
    this.speleoIdGeneratorProvider = speleoIdGeneratorProvider;
    this.drmIdProvider = drmIdProvider;
    this.deviceProfileIdProvider = deviceProfileIdProvider;
  }

  @Override
  public RealSquareHeaders get() {
    // Calls get only for dependencies that RealSquareHeaders stores as plain values; androidId,
    // installationId, device name, user agent, location, connectivity and locale stay as Provider
    // objects. Each call constructs a new RealSquareHeaders, with its own SIM and MAC hash caches.
    return newInstance(applicationProvider.get(),
        androidIdProvider,
        installationIdProvider,
        macAddressProvider.get(),
        persistentDeviceNameProvider,
        userAgentProvider,
        locationProvider,
        telephonyManagerProvider.get(),
        telephonyProvider.get(),
        connectivityProvider,
        localeProvider,
        deviceIdProvider.get(),
        deviceSerialProvider.get(),
        clockProvider.get(),
        onboardRedirectSettingsProvider.get(),
        adIdCacheProvider.get(),
        speleoIdGeneratorProvider.get(),
        drmIdProvider.get(),
        deviceProfileIdProvider.get());
  }

  /**
   * Static entry point with the same parameter order as the constructor, which it simply calls.
   */
  public static RealSquareHeaders_Factory create(Provider<Application> applicationProvider,
      Provider<String> androidIdProvider,
      Provider<String> installationIdProvider,
      Provider<MacAddressProvider> macAddressProvider,
      Provider<DeviceNameSettings> persistentDeviceNameProvider,
      Provider<String> userAgentProvider,
      Provider<LocationProvider> locationProvider,
      Provider<TelephonyManager> telephonyManagerProvider,
      Provider<Telephony> telephonyProvider,
      Provider<ConnectivityManager> connectivityProvider,
      Provider<Locale> localeProvider,
      Provider<DeviceIdProvider> deviceIdProvider,
      Provider<DeviceSerialProvider> deviceSerialProvider,
      Provider<Clock> clockProvider,
      Provider<Preference<String>> onboardRedirectSettingsProvider,
      Provider<Preference<String>> adIdCacheProvider,
      Provider<SpeleoIdGenerator> speleoIdGeneratorProvider,
      Provider<DrmId> drmIdProvider,
      Provider<DeviceProfileIdProvider> deviceProfileIdProvider) {
    return new RealSquareHeaders_Factory(applicationProvider, androidIdProvider, installationIdProvider, macAddressProvider, persistentDeviceNameProvider, userAgentProvider, locationProvider, telephonyManagerProvider, telephonyProvider, connectivityProvider, localeProvider, deviceIdProvider, deviceSerialProvider, clockProvider, onboardRedirectSettingsProvider, adIdCacheProvider, speleoIdGeneratorProvider, drmIdProvider, deviceProfileIdProvider);
  }

  /**
   * telephony and speleoIdGenerator are typed as Object here and cast back below, so passing an
   * object of the wrong type compiles but fails with ClassCastException when the instance is
   * built.
   */
  public static RealSquareHeaders newInstance(Application application,
      Provider<String> androidIdProvider,
      Provider<String> installationIdProvider,
      MacAddressProvider macAddressProvider,
      Provider<DeviceNameSettings> persistentDeviceNameProvider,
      Provider<String> userAgentProvider,
      Provider<LocationProvider> locationProvider,
      TelephonyManager telephonyManager,
      Object telephony,
      Provider<ConnectivityManager> connectivityProvider,
      Provider<Locale> localeProvider,
      DeviceIdProvider deviceId,
      DeviceSerialProvider deviceSerial,
      Clock clock,
      Preference<String> onboardRedirectSettings,
      Preference<String> adIdCache,
      Object speleoIdGenerator,
      DrmId drmId,
      DeviceProfileIdProvider deviceProfileId) {
    // Argument order must match the RealSquareHeaders constructor; swapping
    // onboardRedirectSettings and adIdCache would still compile yet send each value under the
    // other's header.
    return new RealSquareHeaders(application, androidIdProvider, installationIdProvider, macAddressProvider, persistentDeviceNameProvider, userAgentProvider, locationProvider, telephonyManager, (Telephony) telephony, connectivityProvider, localeProvider, deviceId, deviceSerial, clock, onboardRedirectSettings, adIdCache, (SpeleoIdGenerator) speleoIdGenerator, drmId, deviceProfileId);
  }
}

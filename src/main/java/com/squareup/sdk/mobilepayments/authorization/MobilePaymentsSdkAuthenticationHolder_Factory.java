/*
 * Builds a MobilePaymentsSdkAuthenticationHolder for Dagger's Factory contract from three
 * dependencies: a preferences store, a Gson instance and a Device. The constructor only keeps the
 * providers, and get() resolves all three and passes them through newInstance to the holder's
 * constructor.
 */
package com.squareup.sdk.mobilepayments.authorization;

import com.google.gson.Gson;
import com.squareup.util.Device;

import dagger.internal.Factory;

import javax.inject.Provider;

import shadow.com.f2prateek.rx.preferences2.RxSharedPreferences;

public final class MobilePaymentsSdkAuthenticationHolder_Factory implements Factory<MobilePaymentsSdkAuthenticationHolder> {
  private final Provider<RxSharedPreferences> preferencesProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Device> deviceProvider;

  public MobilePaymentsSdkAuthenticationHolder_Factory(
      Provider<RxSharedPreferences> preferencesProvider, Provider<Gson> gsonProvider,
      Provider<Device> deviceProvider) {
    this.preferencesProvider = preferencesProvider;
    this.gsonProvider = gsonProvider;
    this.deviceProvider = deviceProvider;
  }

  @Override
  public MobilePaymentsSdkAuthenticationHolder get() {
    // Each call resolves every provider again and builds a new holder. This factory caches
    // nothing, so whether callers share one holder depends on how the binding is scoped.
    return newInstance(preferencesProvider.get(), gsonProvider.get(), deviceProvider.get());
  }

  public static MobilePaymentsSdkAuthenticationHolder_Factory create(
      Provider<RxSharedPreferences> preferencesProvider, Provider<Gson> gsonProvider,
      Provider<Device> deviceProvider) {
    return new MobilePaymentsSdkAuthenticationHolder_Factory(preferencesProvider, gsonProvider, deviceProvider);
  }

  public static MobilePaymentsSdkAuthenticationHolder newInstance(
      RxSharedPreferences preferences, Gson gson, Device device) {
    return new MobilePaymentsSdkAuthenticationHolder(preferences, gson, device);
  }
}

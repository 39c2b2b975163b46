/*
 * Builds a NfcStateReceiver for the dependency graph. Each get() pulls an Application and an
 * NfcAdapterShim from their providers and passes them to newInstance, so every call makes a new
 * receiver. create wraps the two providers without reading them.
 */
package com.squareup.nfcutils;

import android.app.Application;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class NfcStateReceiver_Factory implements Factory<NfcStateReceiver> {
  private final Provider<Application> applicationProvider;
  private final Provider<NfcAdapterShim> nfcAdapterShimProvider;

  public NfcStateReceiver_Factory(Provider<Application> applicationProvider, Provider<NfcAdapterShim> nfcAdapterShimProvider) {
    this.applicationProvider = applicationProvider;
    this.nfcAdapterShimProvider = nfcAdapterShimProvider;
  }

  @Override
  public NfcStateReceiver get() {
    return newInstance(applicationProvider.get(), nfcAdapterShimProvider.get());
  }

  public static NfcStateReceiver_Factory create(Provider<Application> applicationProvider, Provider<NfcAdapterShim> nfcAdapterShimProvider) {
    return new NfcStateReceiver_Factory(applicationProvider, nfcAdapterShimProvider);
  }

  public static NfcStateReceiver newInstance(Application application, NfcAdapterShim nfcAdapterShim) {
    return new NfcStateReceiver(application, nfcAdapterShim);
  }
}

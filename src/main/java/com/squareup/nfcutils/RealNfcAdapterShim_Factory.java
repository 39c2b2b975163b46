/*
 * Builds a RealNfcAdapterShim from the Application its provider gives. Each get() reads the
 * provider anew and constructs a fresh shim, while create only stores the provider for later.
 */
package com.squareup.nfcutils;

import android.app.Application;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class RealNfcAdapterShim_Factory implements Factory<RealNfcAdapterShim> {
  private final Provider<Application> applicationProvider;

  public RealNfcAdapterShim_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public RealNfcAdapterShim get() {
    return newInstance(applicationProvider.get());
  }

  public static RealNfcAdapterShim_Factory create(Provider<Application> applicationProvider) {
    return new RealNfcAdapterShim_Factory(applicationProvider);
  }

  public static RealNfcAdapterShim newInstance(Application application) {
    return new RealNfcAdapterShim(application);
  }
}

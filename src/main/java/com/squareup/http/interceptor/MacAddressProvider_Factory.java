package com.squareup.http.interceptor;

import android.app.Application;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class MacAddressProvider_Factory implements Factory<MacAddressProvider> {
  private final Provider<Application> applicationProvider;

  public MacAddressProvider_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public MacAddressProvider get() {
    return newInstance(applicationProvider.get());
  }

  public static MacAddressProvider_Factory create(Provider<Application> applicationProvider) {
    return new MacAddressProvider_Factory(applicationProvider);
  }

  public static MacAddressProvider newInstance(Application application) {
    return new MacAddressProvider(application);
  }
}

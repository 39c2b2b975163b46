/*
 * A Dagger factory that builds MemoryQrCodeCache from a provided Application; get resolves the
 * provider and passes the result to newInstance.
 */
package com.squareup.qrcodegenerator;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MemoryQrCodeCache_Factory implements Factory<MemoryQrCodeCache> {
  private final Provider<Application> applicationProvider;

  public MemoryQrCodeCache_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public MemoryQrCodeCache get() {
    // Each call asks the provider again and builds a new cache, so sharing one instance is up to
    // the component that uses this factory.
    return newInstance(applicationProvider.get());
  }

  public static MemoryQrCodeCache_Factory create(Provider<Application> applicationProvider) {
    return new MemoryQrCodeCache_Factory(applicationProvider);
  }

  public static MemoryQrCodeCache newInstance(Application application) {
    return new MemoryQrCodeCache(application);
  }
}

/*
 * Builds UsbAttachedActivityEnabler instances for Dagger. create only wraps the two providers, and
 * each get pulls an Application and a ForegroundActivityProvider from them and passes both to
 * newInstance. The factory keeps no state beyond the providers, so whether an instance is shared
 * depends on how the graph scopes the providers.
 */
package com.squareup.usb;

import android.app.Application;
import com.squareup.util.ForegroundActivityProvider;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class UsbAttachedActivityEnabler_Factory implements Factory<UsbAttachedActivityEnabler> {
  private final Provider<Application> applicationProvider;
  private final Provider<ForegroundActivityProvider> foregroundActivityProviderProvider;

  private UsbAttachedActivityEnabler_Factory(Provider<Application> applicationProvider, Provider<ForegroundActivityProvider> foregroundActivityProviderProvider) {
    this.applicationProvider = applicationProvider;
    this.foregroundActivityProviderProvider = foregroundActivityProviderProvider;
  }

  @Override
  public UsbAttachedActivityEnabler get() {
    // The providers are read on every call, not once at creation.
    return newInstance(applicationProvider.get(), foregroundActivityProviderProvider.get());
  }

  public static UsbAttachedActivityEnabler_Factory create(Provider<Application> applicationProvider, Provider<ForegroundActivityProvider> foregroundActivityProviderProvider) {
    return new UsbAttachedActivityEnabler_Factory(applicationProvider, foregroundActivityProviderProvider);
  }

  public static UsbAttachedActivityEnabler newInstance(Application application, ForegroundActivityProvider foregroundActivityProvider) {
    return new UsbAttachedActivityEnabler(application, foregroundActivityProvider);
  }
}

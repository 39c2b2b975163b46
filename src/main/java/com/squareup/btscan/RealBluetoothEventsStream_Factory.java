/*
 * Builds RealBluetoothEventsStream from the application provider, which is the only thing this
 * factory holds.
 */
package com.squareup.btscan;

import android.app.Application;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class RealBluetoothEventsStream_Factory implements Factory<RealBluetoothEventsStream> {
  private final Provider<Application> applicationProvider;

  private RealBluetoothEventsStream_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public RealBluetoothEventsStream get() {
    // Resolves the application and makes a new stream each call; the stream registers as a
    // receiver only once its scope is entered.
    return newInstance(applicationProvider.get());
  }

  public static RealBluetoothEventsStream_Factory create(Provider<Application> applicationProvider) {
    return new RealBluetoothEventsStream_Factory(applicationProvider);
  }

  public static RealBluetoothEventsStream newInstance(Application application) {
    return new RealBluetoothEventsStream(application);
  }
}

/*
 * Dagger factory for the BluetoothManager system service, looked up from the Application on each
 * get(). The result is null when getSystemService finds no such service on the device.
 */
package com.squareup.btscan;

import android.app.Application;
import android.bluetooth.BluetoothManager;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class BluetoothModule_Companion_ProvidesBluetoothManagerFactory implements Factory<BluetoothManager> {
  private final Provider<Application> applicationProvider;

  public BluetoothModule_Companion_ProvidesBluetoothManagerFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public BluetoothManager get() {
    return providesBluetoothManager(applicationProvider.get());
  }

  public static BluetoothModule_Companion_ProvidesBluetoothManagerFactory create(Provider<Application> applicationProvider) {
    return new BluetoothModule_Companion_ProvidesBluetoothManagerFactory(applicationProvider);
  }

  /**
   * Static, for callers that already hold the Application and need no provider.
   */
  public static BluetoothManager providesBluetoothManager(Application application) {
    return BluetoothModule.Companion.providesBluetoothManager(application);
  }
}

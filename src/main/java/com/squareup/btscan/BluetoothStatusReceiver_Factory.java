/*
 * Dagger factory for BluetoothStatusReceiver. Each get() builds a new receiver from BluetoothUtils
 * and the Application.
 */
package com.squareup.btscan;

import android.app.Application;
import com.squareup.cardreader.BluetoothUtils;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class BluetoothStatusReceiver_Factory implements Factory<BluetoothStatusReceiver> {
  private final Provider<BluetoothUtils> bluetoothUtilsProvider;
  private final Provider<Application> applicationProvider;

  private BluetoothStatusReceiver_Factory(Provider<BluetoothUtils> bluetoothUtilsProvider, Provider<Application> applicationProvider) {
    this.bluetoothUtilsProvider = bluetoothUtilsProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public BluetoothStatusReceiver get() {
    // This factory does not cache. Every call makes a receiver with its own relay, which registers
    // itself when its scope starts, and the class's SingleIn(AppScope) annotation is what keeps
    // one per app scope.
    return newInstance(bluetoothUtilsProvider.get(), applicationProvider.get());
  }

  public static BluetoothStatusReceiver_Factory create(Provider<BluetoothUtils> bluetoothUtilsProvider, Provider<Application> applicationProvider) {
    return new BluetoothStatusReceiver_Factory(bluetoothUtilsProvider, applicationProvider);
  }

  public static BluetoothStatusReceiver newInstance(BluetoothUtils bluetoothUtils, Application application) {
    return new BluetoothStatusReceiver(bluetoothUtils, application);
  }
}

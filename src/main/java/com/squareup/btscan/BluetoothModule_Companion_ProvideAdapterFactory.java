/*
 * Dagger factory for the nullable BluetoothAdapter. Each get() resolves BluetoothUtils and the
 * manager, then calls the companion's provideAdapter, so the permission check runs again on every
 * call.
 */
package com.squareup.btscan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import com.squareup.cardreader.BluetoothUtils;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class BluetoothModule_Companion_ProvideAdapterFactory implements Factory<BluetoothAdapter> {
  private final Provider<BluetoothUtils> bluetoothUtilsProvider;
  private final Provider<BluetoothManager> bluetoothManagerProvider;

  public BluetoothModule_Companion_ProvideAdapterFactory(Provider<BluetoothUtils> bluetoothUtilsProvider, Provider<BluetoothManager> bluetoothManagerProvider) {
    this.bluetoothUtilsProvider = bluetoothUtilsProvider;
    this.bluetoothManagerProvider = bluetoothManagerProvider;
  }

  @Override
  public BluetoothAdapter get() {
    // The Java types here carry no nullness, but the Kotlin provider declares BluetoothManager?
    // and BluetoothAdapter?, so both the manager passed in and the adapter returned may be null.
    return provideAdapter(bluetoothUtilsProvider.get(), bluetoothManagerProvider.get());
  }

  public static BluetoothModule_Companion_ProvideAdapterFactory create(Provider<BluetoothUtils> bluetoothUtilsProvider, Provider<BluetoothManager> bluetoothManagerProvider) {
    return new BluetoothModule_Companion_ProvideAdapterFactory(bluetoothUtilsProvider, bluetoothManagerProvider);
  }

  public static BluetoothAdapter provideAdapter(BluetoothUtils bluetoothUtils, BluetoothManager bluetoothManager) {
    // The provider lives in the Kotlin companion object, so it is reached through
    // BluetoothModule.Companion.
    return BluetoothModule.Companion.provideAdapter(bluetoothUtils, bluetoothManager);
  }
}

/*
 * Dagger factory for the nullable BluetoothLeScanner, taken from whatever adapter the adapter
 * provider gives. A null adapter, whether from a missing manager or missing permission, yields a
 * null scanner.
 */
package com.squareup.btscan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class BluetoothModule_Companion_ProvideBluetoothLeScannerFactory implements Factory<BluetoothLeScanner> {
  private final Provider<BluetoothAdapter> adapterProvider;

  public BluetoothModule_Companion_ProvideBluetoothLeScannerFactory(Provider<BluetoothAdapter> adapterProvider) {
    this.adapterProvider = adapterProvider;
  }

  @Override
  public BluetoothLeScanner get() {
    return provideBluetoothLeScanner(adapterProvider.get());
  }

  public static BluetoothModule_Companion_ProvideBluetoothLeScannerFactory create(Provider<BluetoothAdapter> adapterProvider) {
    return new BluetoothModule_Companion_ProvideBluetoothLeScannerFactory(adapterProvider);
  }

  /**
   * The provider lives in the Kotlin companion object, so the call goes through
   * BluetoothModule.Companion.
   */
  public static BluetoothLeScanner provideBluetoothLeScanner(BluetoothAdapter adapter) {
    return BluetoothModule.Companion.provideBluetoothLeScanner(adapter);
  }
}

/*
 * The three providers form a chain: the manager comes from the Application, the adapter from the
 * manager, and the LE scanner from the adapter. A null at any step is passed down as null.
 */
package com.squareup.btscan

import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.bluetooth.le.BluetoothLeScanner
import com.squareup.cardreader.BluetoothUtils
import dagger.Module
import dagger.Provides

/** The device's Bluetooth: its manager, its adapter while Bluetooth may be used, and the adapter's LE scanner. */
@Module
abstract class BluetoothModule {
  companion object {
    @Provides
    fun providesBluetoothManager(application: Application): BluetoothManager? =
      application.getSystemService(BluetoothManager::class.java)

    /**
     * The permission is checked each time the adapter is provided. Without permission the adapter,
     * and so the scanner, is null even on a device with Bluetooth.
     */
    @Provides
    fun provideAdapter(bluetoothUtils: BluetoothUtils, bluetoothManager: BluetoothManager?): BluetoothAdapter? =
      bluetoothManager?.adapter?.takeIf { bluetoothUtils.hasPermission() }

    @Provides
    fun provideBluetoothLeScanner(adapter: BluetoothAdapter?): BluetoothLeScanner? = adapter?.bluetoothLeScanner
  }
}

/*
 * Builds RealBluetoothUtils from three providers for dependency injection. get() pulls a value
 * from each provider on every call and passes them to newInstance, so whether instances are shared
 * depends on the surrounding scope. create() only stores the providers.
 */
package com.squareup.btscan

import android.app.Application
import android.bluetooth.BluetoothManager
import dagger.internal.Factory
import javax.inject.Provider

internal class RealBluetoothUtils_Factory(
  private val application: Provider<Application>,
  private val bluetoothManager: Provider<BluetoothManager?>,
  private val btPermissionHolder: Provider<BtPermissionHolder>,
) : Factory<RealBluetoothUtils> {
  override fun get(): RealBluetoothUtils = newInstance(
    application.get(),
    bluetoothManager.get(),
    btPermissionHolder.get(),
  )

  companion object {
    @JvmStatic
    fun create(
      application: Provider<Application>,
      bluetoothManager: Provider<BluetoothManager?>,
      btPermissionHolder: Provider<BtPermissionHolder>,
    ): RealBluetoothUtils_Factory = RealBluetoothUtils_Factory(
      application, bluetoothManager, btPermissionHolder
    )

    // Calls the constructor directly with ready values, bypassing the providers.
    @JvmStatic
    fun newInstance(
      application: Application,
      bluetoothManager: BluetoothManager?,
      btPermissionHolder: BtPermissionHolder,
    ): RealBluetoothUtils = RealBluetoothUtils(application, bluetoothManager, btPermissionHolder)
  }
}

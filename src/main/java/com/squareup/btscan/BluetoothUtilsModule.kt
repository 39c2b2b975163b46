package com.squareup.btscan

import com.squareup.cardreader.BluetoothUtils
import dagger.Binds
import dagger.Module

/** The device's Bluetooth state and permission, as the readers ask for them. */
@Module
internal abstract class BluetoothUtilsModule {
  @Binds
  abstract fun bindBluetoothUtils(utils: RealBluetoothUtils): BluetoothUtils
}

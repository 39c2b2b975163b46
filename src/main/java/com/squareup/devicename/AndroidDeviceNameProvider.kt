package com.squareup.devicename

import android.app.Application
import android.provider.Settings
import javax.inject.Inject

/** The name given to the device in Android's settings, if any. */
class AndroidDeviceNameProvider @Inject constructor(
  private val app: Application
) {
  fun get(): String? = Settings.Global.getString(app.contentResolver, Settings.Global.DEVICE_NAME)
}

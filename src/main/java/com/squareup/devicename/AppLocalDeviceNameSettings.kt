/*
 * Stores the user-chosen device name in a string preference and builds a default name when one is
 * needed. The default is the Android device name if it is non-blank; otherwise it is a
 * manufacturer and model label, with the serial's last four characters appended when a serial
 * exists.
 */
package com.squareup.devicename

import android.os.Build
import com.squareup.dagger.AppScope
import com.squareup.dagger.SingleIn
import com.squareup.deviceid.DeviceSerialProvider
import com.squareup.util.Strings
import javax.inject.Inject
import shadow.com.f2prateek.rx.preferences2.Preference
import shadow.com.squareup.anvil.annotations.ContributesBinding

@SingleIn(AppScope::class)
@ContributesBinding(AppScope::class)
class AppLocalDeviceNameSettings @Inject constructor(
  @DeviceNamePref private val deviceNamePref: Preference<String>,
  private val deviceSerialProvider: DeviceSerialProvider,
  private val androidDeviceNameProvider: AndroidDeviceNameProvider
) : DeviceNameSettings {
  override fun get(): String {
    return deviceNamePref.get()
  }

  override fun set(newDeviceName: String) {
    deviceNamePref.set(newDeviceName)
  }

  override fun getFallbackDeviceName(): String {
    return androidDeviceNameProvider.get().takeUnless { it.isNullOrBlank() }
        ?: run {
          // takeLast(4) keeps the whole serial if it is shorter than four characters; a null
          // serial leaves only the model label.
          val fallbackSerialToken = deviceSerialProvider.deviceSerial?.takeLast(4)
          val fallbackName = getModelManufacturer()
          if (fallbackSerialToken != null) {
            "$fallbackName $fallbackSerialToken"
          } else {
            fallbackName
          }
        }
  }

  override fun getModelManufacturer(): String {
    val manufacturer = Build.MANUFACTURER
    val model = Build.MODEL
    // Case-sensitive prefix check: manufacturer "maker" with model "maker X1" gives "Maker X1",
    // and model "X1" gives "Maker X1".
    return if (model.startsWith(manufacturer)) {
      Strings.capitalize(model)
    } else {
      "${Strings.capitalize(manufacturer)} $model"
    }
  }
}

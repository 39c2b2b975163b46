package com.squareup.http.interceptor

import android.annotation.SuppressLint
import android.net.wifi.WifiManager
import javax.inject.Inject

/** The Wi-Fi MAC address, when the system still gives one out. */
class MacAddressProvider @Inject constructor(
  private val wifiManager: WifiManager
) {
  @Suppress("DEPRECATION")
  @SuppressLint("HardwareIds", "MissingPermission")
  fun getMacAddress(): String? {
    // Since Android 6 every app is told 02:00:00:00:00:00, which says nothing about the device.
    return wifiManager.connectionInfo?.macAddress?.takeUnless { it == ANONYMOUS_MAC }
  }

  private companion object {
    const val ANONYMOUS_MAC = "02:00:00:00:00:00"
  }
}

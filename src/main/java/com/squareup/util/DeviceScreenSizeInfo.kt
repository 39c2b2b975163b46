package com.squareup.util

/** The screen's size class. */
data class DeviceScreenSizeInfo(val isTablet: Boolean) {
  val isPhone: Boolean get() = !isTablet
}

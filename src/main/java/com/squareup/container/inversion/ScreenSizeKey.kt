package com.squareup.container.inversion

import com.squareup.util.DeviceScreenSizeInfo
import com.squareup.workflow1.ui.ViewEnvironmentKey

/** The device's screen size class, put in the view environment by the root container. */
object ScreenSizeKey : ViewEnvironmentKey<DeviceScreenSizeInfo>() {
  override val default: DeviceScreenSizeInfo
    get() = error("$ScreenSizeKey should have been provided by container.")
}

package com.squareup.util

import android.content.res.Resources
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** Facts about the device the app runs on. */
open class Device @Inject constructor(
  private val resources: Resources
) {
  /** A tablet is a screen at least 600dp wide on its shorter side. */
  fun isTablet(): Boolean = resources.configuration.smallestScreenWidthDp >= 600

  /** The screen's size class. */
  val screenSize: StateFlow<DeviceScreenSizeInfo> = MutableStateFlow(DeviceScreenSizeInfo(isTablet()))
}

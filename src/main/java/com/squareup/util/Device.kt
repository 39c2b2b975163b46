package com.squareup.util

import android.content.res.Resources
import javax.inject.Inject

/** Facts about the device the app runs on. */
class Device @Inject constructor(
  private val resources: Resources
) {
  /** A tablet is a screen at least 600dp wide on its shorter side. */
  fun isTablet(): Boolean = resources.configuration.smallestScreenWidthDp >= 600
}

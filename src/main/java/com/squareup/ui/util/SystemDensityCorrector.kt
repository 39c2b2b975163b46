package com.squareup.ui.util

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources

/**
 * Undoes a density an app has set on its configuration: Market components are laid out at the
 * device's own density.
 */
object SystemDensityCorrector {
  /** [context], or a context on it at the system's density where its own differs. */
  @JvmStatic
  fun resetDensity(context: Context): Context {
    val systemDensityDpi = Resources.getSystem().configuration.densityDpi
    val configuration = context.resources.configuration
    if (configuration.densityDpi == systemDensityDpi) return context
    return context.createConfigurationContext(
      Configuration(configuration).apply { densityDpi = systemDensityDpi }
    )
  }
}

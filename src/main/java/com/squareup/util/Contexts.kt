package com.squareup.util

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

object Contexts {
  /** A context whose resources are those of [context] in [locale]. */
  @JvmStatic
  fun withLocale(context: Context, locale: Locale): Context {
    val configuration = Configuration(context.resources.configuration)
    configuration.setLocale(locale)
    return context.createConfigurationContext(configuration)
  }
}

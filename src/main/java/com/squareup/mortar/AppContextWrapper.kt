package com.squareup.mortar

import android.app.Application
import android.content.Context
import android.content.ContextWrapper

/** Holds the application's context for code that has no other way to reach it. */
object AppContextWrapper {
  @Volatile private var context: Context? = null

  /** Called once by the application when it is created. */
  @JvmStatic
  fun setUpAppContext(appContext: Context) {
    context = appContext.applicationContext ?: appContext
  }

  /**
   * Sets up the application's context so that its system services come first from
   * [appServiceProvider], then from the application.
   */
  @JvmStatic
  fun install(application: Application, appServiceProvider: AppServiceProvider) {
    context = object : ContextWrapper(application) {
      override fun getSystemService(name: String): Any? =
        appServiceProvider.getSystemService(name) ?: super.getSystemService(name)
    }
  }

  @JvmStatic
  fun appContext(): Context = checkNotNull(context) { "AppContextWrapper.setUpAppContext was not called" }
}

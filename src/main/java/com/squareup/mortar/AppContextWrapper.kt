package com.squareup.mortar

import android.content.Context

/** Holds the application's context for code that has no other way to reach it. */
object AppContextWrapper {
  @Volatile private var context: Context? = null

  /** Called once by the application when it is created. */
  @JvmStatic
  fun setUpAppContext(appContext: Context) {
    context = appContext.applicationContext ?: appContext
  }

  @JvmStatic
  fun appContext(): Context = checkNotNull(context) { "AppContextWrapper.setUpAppContext was not called" }
}

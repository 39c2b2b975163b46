/*
 * Stand-in for ReLinker (com.getkeepsafe.relinker), which unpacks and loads the card reader's native
 * libraries from the APK. Those libraries are not in the build: the native layer is the in-process
 * reader stand-in (cardreader/lcr/StandInCardreader), so there is nothing to unpack, and loading
 * marks the libraries loaded and logs how they would have been loaded.
 */
package com.squareup.cardreader.loader

import android.app.Application

class RelinkerLibraryLoader(
  private val application: Application,
  private val logger: LibraryLoader.NativeLibraryLogger,
  /** Load with System.loadLibrary instead of ReLinker (the DISABLE_RELINKER_LIBRARY_LOADING flag). */
  private val useSystemLoader: Boolean,
  private val libraries: List<String> = LIBRARIES,
) : LibraryLoader {
  @Volatile override var isLoaded: Boolean = false
    private set

  @Synchronized override fun load() {
    if (isLoaded) return
    val how = if (useSystemLoader) "System.loadLibrary" else "ReLinker"
    libraries.forEach { logger.log("Loading $it for ${application.packageName} with $how (in-process stand-in)") }
    isLoaded = true
  }

  companion object {
    val LIBRARIES = listOf("cardreader")
  }
}

package com.squareup.cardreader.loader

/** Loads the app's native libraries. */
interface LibraryLoader {
  /** Where the loader tells what it did. */
  fun interface NativeLibraryLogger {
    fun logNativeLibraryEvent(message: String)
  }
}

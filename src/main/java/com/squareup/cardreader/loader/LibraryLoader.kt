package com.squareup.cardreader.loader

/** Loads the readers' native library. */
interface LibraryLoader {
  fun interface NativeLibraryLogger {
    fun log(message: String)
  }
}

package com.squareup.cardreader.loader

/** Loads the card reader's native libraries. */
interface LibraryLoader {
  /** Takes the loader's messages, for the logs. */
  fun interface NativeLibraryLogger {
    fun logNativeLibraryMessage(message: String)
  }
}

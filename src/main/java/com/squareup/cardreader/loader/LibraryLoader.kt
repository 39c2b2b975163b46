package com.squareup.cardreader.loader

/** Loads the card reader's native libraries, once, before anything calls into them. */
interface LibraryLoader {
  val isLoaded: Boolean

  /** Loads the libraries if they are not loaded yet; throws if they can't be. */
  fun load()

  /** Where the loader's own messages go. */
  fun interface NativeLibraryLogger {
    fun log(message: String)
  }
}

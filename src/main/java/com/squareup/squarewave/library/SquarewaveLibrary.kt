package com.squareup.squarewave.library

/** Decodes the samples an audio reader records into swipes. */
interface SquarewaveLibrary {
  fun decode(samples: ShortArray)
}

interface SquarewaveLibraryFactory {
  fun create(): SquarewaveLibrary
}

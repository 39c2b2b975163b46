package com.squareup.squarewave.library

/** Makes the library that decodes what an audio reader sends. */
interface SquarewaveLibraryFactory

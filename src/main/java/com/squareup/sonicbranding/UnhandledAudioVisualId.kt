package com.squareup.sonicbranding

/** Reported when the reader asks for a sound that sonic branding has no tone for. */
class UnhandledAudioVisualId(message: String) : IllegalStateException(message)

package com.squareup.cardreader

import kotlinx.serialization.Serializable

/**
 * Sealed, so kotlinx.serialization finds every subtype without a SerializersModule registration.
 */
@Serializable
sealed interface ReaderMessage {
  @Serializable
  sealed interface ReaderOutput : ReaderMessage {
    // Carries the reader input that failed; serialized polymorphically over all ReaderInput subtypes.
    @Serializable
    class Failure(val input: ReaderInput) : ReaderOutput
  }
}

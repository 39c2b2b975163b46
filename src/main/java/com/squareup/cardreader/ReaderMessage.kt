package com.squareup.cardreader

import kotlinx.serialization.Serializable

// Base of the card reader message hierarchy; serialized polymorphically over its subtypes.
@Serializable
sealed interface ReaderMessage {
  @Serializable
  sealed interface ReaderInput : ReaderMessage
}

package com.squareup.cardreader

import kotlinx.serialization.Serializable

/** Inputs of the tamper feature: the reader's tamper status and the data behind it. */
@Serializable
sealed interface TamperFeatureMessage : ReaderMessage.ReaderInput {
  @Serializable
  object InitializeTamperFeature : TamperFeatureMessage

  @Serializable
  object RequestTamperStatus : TamperFeatureMessage

  @Serializable
  object RequestTamperData : TamperFeatureMessage

  /** Clears a flagged status once the server found the reader sound. */
  @Serializable
  object ClearFlaggedStatus : TamperFeatureMessage
}

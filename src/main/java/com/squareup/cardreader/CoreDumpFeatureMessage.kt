package com.squareup.cardreader

import kotlinx.serialization.Serializable

/** Inputs of the core dump feature. */
@Serializable
sealed interface CoreDumpFeatureMessage : ReaderMessage.ReaderInput {
  @Serializable
  object InitializeCoreDumpFeature : CoreDumpFeatureMessage
}

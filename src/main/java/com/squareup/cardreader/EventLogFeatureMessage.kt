package com.squareup.cardreader

import kotlinx.serialization.Serializable

/** Inputs of the event log feature. */
@Serializable
sealed interface EventLogFeatureMessage : ReaderMessage.ReaderInput {
  @Serializable
  object InitializeEventLogFeature : EventLogFeatureMessage
}

package com.squareup.cardreader

import kotlinx.serialization.Serializable

/** Inputs of the user interaction feature. */
@Serializable
sealed interface UserInteractionFeatureMessage : ReaderMessage.ReaderInput {
  @Serializable
  object InitializeUserInteractionFeature : UserInteractionFeatureMessage

  /** Makes the reader show itself (it blinks its lights). */
  @Serializable
  object IdentifyReader : UserInteractionFeatureMessage
}

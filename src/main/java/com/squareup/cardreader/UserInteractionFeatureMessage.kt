package com.squareup.cardreader

import kotlinx.serialization.Serializable

/** Inputs of the user interaction feature (identify: blink); none is written yet. */
@Serializable
sealed interface UserInteractionFeatureMessage : ReaderMessage.ReaderInput

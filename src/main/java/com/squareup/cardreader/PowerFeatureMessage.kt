package com.squareup.cardreader

import kotlinx.serialization.Serializable

/** Inputs of the power feature (battery, reset); none is written yet. */
@Serializable
sealed interface PowerFeatureMessage : ReaderMessage.ReaderInput

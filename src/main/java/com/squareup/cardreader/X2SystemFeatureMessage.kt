package com.squareup.cardreader

import kotlinx.serialization.Serializable

/** Inputs of the X2 system feature; none is written yet. */
@Serializable
sealed interface X2SystemFeatureMessage : ReaderMessage.ReaderInput

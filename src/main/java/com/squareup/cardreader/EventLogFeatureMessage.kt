package com.squareup.cardreader

import kotlinx.serialization.Serializable

/** Inputs of the event log feature; none is written yet. */
@Serializable
sealed interface EventLogFeatureMessage : ReaderMessage.ReaderInput

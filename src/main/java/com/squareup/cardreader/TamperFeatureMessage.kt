package com.squareup.cardreader

import kotlinx.serialization.Serializable

/** Inputs of the tamper feature (tamper status and data); none is written yet. */
@Serializable
sealed interface TamperFeatureMessage : ReaderMessage.ReaderInput

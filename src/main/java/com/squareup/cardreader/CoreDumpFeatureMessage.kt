package com.squareup.cardreader

import kotlinx.serialization.Serializable

/** Inputs of the core dump feature; none is written yet. */
@Serializable
sealed interface CoreDumpFeatureMessage : ReaderMessage.ReaderInput

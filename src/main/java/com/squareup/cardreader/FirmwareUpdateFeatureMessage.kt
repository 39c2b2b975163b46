package com.squareup.cardreader

import kotlinx.serialization.Serializable

/** Inputs of the firmware update feature; none is written yet. */
@Serializable
sealed interface FirmwareUpdateFeatureMessage : ReaderMessage.ReaderInput

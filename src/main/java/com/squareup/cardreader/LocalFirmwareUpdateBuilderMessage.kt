package com.squareup.cardreader

import kotlinx.serialization.Serializable

/** Inputs of the local firmware update builder; none is written yet. */
@Serializable
sealed interface LocalFirmwareUpdateBuilderMessage : ReaderMessage.ReaderInput

package com.squareup.cardreader

import kotlinx.serialization.Serializable

/** Inputs of the Bluetooth LE link to the reader; none is written yet. */
@Serializable
sealed interface BleBackendMessage : ReaderMessage.ReaderInput

package com.squareup.cardreader

import kotlinx.serialization.Serializable

/** Inputs of the USB link to the reader; none is written yet. */
@Serializable
sealed interface UsbBackendMessage : ReaderMessage.ReaderInput

package com.squareup.cardreader

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/** Outputs of the audio (headphone jack) link to a reader. */
@Serializable
sealed interface AudioBackendOutput : ReaderMessage.ReaderOutput {
  sealed interface DecodeR4PacketResponse : AudioBackendOutput {
    /** A packet heard from an R4 magstripe reader, as the decoder read it. */
    @Serializable
    data class DecodedR4Packet(@Transient val packet: Any? = null) : DecodeR4PacketResponse
  }
}

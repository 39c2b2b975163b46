package com.squareup.cardreader

import kotlinx.serialization.Serializable
import kotlinx.serialization.protobuf.ProtoNumber

/** Inputs of the audio (headphone jack) link to a reader. */
@Serializable
sealed interface AudioBackendMessage : ReaderMessage.ReaderInput {
  /** A packet heard from an R4 magstripe reader, to decode. */
  @Serializable
  data class DecodeR4Packet(@ProtoNumber(1) val packet: List<Byte>) : AudioBackendMessage

  /** The card reader feature is up; the audio link may start. */
  @Serializable
  object AudioReaderFeatureInitialized : AudioBackendMessage

  /** Powers the reader on through the audio link. */
  @Serializable
  object PowerOnReader : AudioBackendMessage
}

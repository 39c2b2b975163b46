package com.squareup.cardreader

import kotlinx.serialization.Serializable
import kotlinx.serialization.protobuf.ProtoNumber

/** Outputs of the event log feature. */
@Serializable
sealed interface EventLogFeatureOutput : ReaderMessage.ReaderOutput {
  /** An event log that the reader's firmware sent. */
  @Serializable
  data class OnEventLogReceived(@ProtoNumber(1) val eventLog: List<Byte>) : EventLogFeatureOutput
}

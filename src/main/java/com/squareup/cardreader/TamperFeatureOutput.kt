package com.squareup.cardreader

import kotlinx.serialization.Serializable
import kotlinx.serialization.protobuf.ProtoNumber

/** Outputs of the tamper feature. */
@Serializable
sealed interface TamperFeatureOutput : ReaderMessage.ReaderOutput {
  @Serializable
  enum class TamperStatus { TamperStatusNormal, TamperStatusTampered, TamperStatusFlagged, TamperStatusUnknown }

  @Serializable
  data class OnTamperStatus(@ProtoNumber(1) val tamperStatus: TamperStatus) : TamperFeatureOutput

  /** The reader's tamper record, for the server to judge. */
  @Serializable
  data class OnTamperData(@ProtoNumber(1) val tamperData: List<Byte>) : TamperFeatureOutput
}

package com.squareup.cardreader

import kotlinx.serialization.Serializable
import kotlinx.serialization.protobuf.ProtoNumber

/** Which application's NFC (NDEF) records a record interaction reads or writes. */
@Serializable
enum class NdefApplicationType {
  @ProtoNumber(0) Loyalty,
  @ProtoNumber(1) GiftCard,
  @ProtoNumber(2) Membership,
}

/** The bytes of one NFC record. */
@Serializable
data class RecordData(@ProtoNumber(1) val data: List<Byte>)

/** One firmware asset on a reader: its name and version. */
@Serializable
data class FirmwareAssetInfo(
  @ProtoNumber(1) val name: String,
  @ProtoNumber(2) val version: String,
)

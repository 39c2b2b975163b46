/*
 * Models a protocol-buffer message that declares no fields, so the only state an instance holds is
 * the unknownFields bytes it was built or decoded with. The companion ADAPTER reads wire bytes
 * into an instance and writes them back, newBuilder and copy carry the bytes along unchanged, and
 * equals and hashCode compare nothing else. CREATOR parcels instances through that same ADAPTER.
 */
package com.squareup.comms.protos.buyer

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

class BranNfcEventOnNfcActionRequired constructor(
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<BranNfcEventOnNfcActionRequired, BranNfcEventOnNfcActionRequired.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is BranNfcEventOnNfcActionRequired) return false
    // Only the retained unknown bytes are compared, so two messages decoded from the same input
    // are equal.
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  override fun toString(): String = "BranNfcEventOnNfcActionRequired{}"

  fun copy(unknownFields: ByteString = this.unknownFields): BranNfcEventOnNfcActionRequired =
      BranNfcEventOnNfcActionRequired(unknownFields)

  class Builder : Message.Builder<BranNfcEventOnNfcActionRequired, Builder>() {
    override fun build(): BranNfcEventOnNfcActionRequired = BranNfcEventOnNfcActionRequired(
        buildUnknownFields())
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<BranNfcEventOnNfcActionRequired> = object :
        ProtoAdapter<BranNfcEventOnNfcActionRequired>(
      FieldEncoding.LENGTH_DELIMITED, 
      BranNfcEventOnNfcActionRequired::class, 
      "type.googleapis.com/squareup.comms.BranNfcEventOnNfcActionRequired", 
      Syntax.PROTO_2, 
      null, 
      "buyer.proto"
    ) {
      override fun encodedSize(value: BranNfcEventOnNfcActionRequired): Int {
        // With no declared fields, the size is just the retained bytes: a message decoded from 08
        // 05 (field 1, varint 5) reports 2.
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, value: BranNfcEventOnNfcActionRequired) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: BranNfcEventOnNfcActionRequired) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): BranNfcEventOnNfcActionRequired {
        // Each tag read is kept as unknown, and an empty input yields an empty ByteString.
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return BranNfcEventOnNfcActionRequired(
          unknownFields = unknownFields
        )
      }

      // Clearing the unknown fields leaves an instance equal to a default one.
      override fun redact(value: BranNfcEventOnNfcActionRequired): BranNfcEventOnNfcActionRequired =
          value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * ADAPTER must stay declared above this line, since companion properties initialize in order
     * and this initializer reads it.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<BranNfcEventOnNfcActionRequired> = AndroidMessage.newCreator(ADAPTER)
  }
}

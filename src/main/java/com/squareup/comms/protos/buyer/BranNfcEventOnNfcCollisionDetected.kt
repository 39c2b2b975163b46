/*
 * Represents a protocol-buffer message with no declared fields, keeping whatever fields arrive on
 * the wire as opaque unknownFields bytes. Decoding through the companion ADAPTER collects every
 * tag into those bytes, and encoding writes them back untouched, so a round trip preserves the
 * input. The Builder, copy and CREATOR all pass through the same bytes and ADAPTER.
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

class BranNfcEventOnNfcCollisionDetected constructor(
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<BranNfcEventOnNfcCollisionDetected, BranNfcEventOnNfcCollisionDetected.Builder>(ADAPTER, unknownFields) {
  /**
   * Seeds the builder with the current unknown bytes so that build returns an equal message.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is BranNfcEventOnNfcCollisionDetected) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  /**
   * Shows no unknown-field content, so every instance prints the same text whatever it carries.
   */
  override fun toString(): String = "BranNfcEventOnNfcCollisionDetected{}"

  fun copy(unknownFields: ByteString = this.unknownFields): BranNfcEventOnNfcCollisionDetected =
      BranNfcEventOnNfcCollisionDetected(unknownFields)

  class Builder : Message.Builder<BranNfcEventOnNfcCollisionDetected, Builder>() {
    override fun build(): BranNfcEventOnNfcCollisionDetected = BranNfcEventOnNfcCollisionDetected(
        buildUnknownFields())
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<BranNfcEventOnNfcCollisionDetected> = object :
        ProtoAdapter<BranNfcEventOnNfcCollisionDetected>(
      FieldEncoding.LENGTH_DELIMITED, 
      BranNfcEventOnNfcCollisionDetected::class, 
      "type.googleapis.com/squareup.comms.BranNfcEventOnNfcCollisionDetected", 
      Syntax.PROTO_2, 
      null, 
      "buyer.proto"
    ) {
      override fun encodedSize(value: BranNfcEventOnNfcCollisionDetected): Int {
        // Size equals the retained bytes alone; for example, a message decoded from two 2-byte
        // unknown fields reports 4.
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, value: BranNfcEventOnNfcCollisionDetected) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: BranNfcEventOnNfcCollisionDetected) {
        // The reverse writer gets the same verbatim bytes, so both encode paths produce identical
        // output.
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): BranNfcEventOnNfcCollisionDetected {
        // Reading stops at the end of the input, so an empty buffer gives ByteString.EMPTY and an
        // instance equal to the default.
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return BranNfcEventOnNfcCollisionDetected(
          unknownFields = unknownFields
        )
      }

      override fun redact(value: BranNfcEventOnNfcCollisionDetected):
          BranNfcEventOnNfcCollisionDetected = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    @JvmField
    val CREATOR: Parcelable.Creator<BranNfcEventOnNfcCollisionDetected> =
        AndroidMessage.newCreator(ADAPTER)
  }
}

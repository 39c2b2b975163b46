/*
 * Represents a protobuf message with no declared fields whose whole state is a byte string of
 * unknown fields. Those bytes are kept so that data from a newer schema is passed on untouched.
 * Instances come from the constructor, copy, Builder or ADAPTER.decode. ADAPTER then writes the
 * bytes back verbatim for both forward and reverse writers and for Parcel transport through
 * CREATOR. Because the type has no fields, every comparison, hash and size is computed from the
 * unknown bytes.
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

/**
 * The default ByteString.EMPTY gives the empty message; any bytes passed in are stored as unknown
 * fields and later re-emitted as they are.
 */
class BranNfcEventOnNfcPresentCardAgain(
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<com.squareup.comms.protos.buyer.BranNfcEventOnNfcPresentCardAgain, com.squareup.comms.protos.buyer.BranNfcEventOnNfcPresentCardAgain.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is com.squareup.comms.protos.buyer.BranNfcEventOnNfcPresentCardAgain) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * Hashing the same bytes that equals compares keeps equal instances on equal hash codes.
   */
  override fun hashCode(): Int {
    return unknownFields.hashCode()
  }

  /**
   * With no argument copy yields an equal instance holding the same bytes; passing
   * ByteString.EMPTY gives what redact returns.
   */
  fun copy(unknownFields: ByteString = this.unknownFields):
      com.squareup.comms.protos.buyer.BranNfcEventOnNfcPresentCardAgain = BranNfcEventOnNfcPresentCardAgain(unknownFields)

  override fun toString(): String = "BranNfcEventOnNfcPresentCardAgain{}"

  /**
   * build() turns whatever unknown fields were added to this builder into the message; with none
   * added it returns the empty message.
   */
  class Builder : Message.Builder<com.squareup.comms.protos.buyer.BranNfcEventOnNfcPresentCardAgain, Builder>() {
    override fun build():
        com.squareup.comms.protos.buyer.BranNfcEventOnNfcPresentCardAgain = BranNfcEventOnNfcPresentCardAgain(buildUnknownFields())
  }

  companion object {
    /**
     * LENGTH_DELIMITED marks this as a nested message on the wire. The null argument supplies no
     * identity value, as is usual for proto2 messages.
     */
    @JvmField
    val ADAPTER: ProtoAdapter<com.squareup.comms.protos.buyer.BranNfcEventOnNfcPresentCardAgain>
        = object : ProtoAdapter<com.squareup.comms.protos.buyer.BranNfcEventOnNfcPresentCardAgain>(
      FieldEncoding.LENGTH_DELIMITED, 
      com.squareup.comms.protos.buyer.BranNfcEventOnNfcPresentCardAgain::class, 
      "type.googleapis.com/squareup.comms.BranNfcEventOnNfcPresentCardAgain", 
      Syntax.PROTO_2, 
      null, 
      "buyer.proto"
    ) {
      override fun encodedSize(value: com.squareup.comms.protos.buyer.BranNfcEventOnNfcPresentCardAgain): Int {
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter,
          value: com.squareup.comms.protos.buyer.BranNfcEventOnNfcPresentCardAgain) {
        // The stored bytes are already tag-prefixed protobuf data, so writing them unchanged
        // reproduces the original encoding byte for byte.
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter,
          value: com.squareup.comms.protos.buyer.BranNfcEventOnNfcPresentCardAgain) {
        // ReverseProtoWriter fills its buffer from the end backwards, but with one write the
        // output matches the forward writer.
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader):
          com.squareup.comms.protos.buyer.BranNfcEventOnNfcPresentCardAgain {
        val beginMessage = reader.beginMessage()
        // The message has no declared fields; every tag is kept as an unknown field.
        while (true) {
          val tag = reader.nextTag()
          if (tag == -1) break
          // Each field is copied into the reader's unknown-field buffer whatever its tag or wire
          // type.
          reader.readUnknownField(tag)
        }
        val unknownFields = reader.endMessageAndGetUnknownFields(beginMessage)
        return BranNfcEventOnNfcPresentCardAgain(
          unknownFields = unknownFields
        )
      }

      override fun redact(value: com.squareup.comms.protos.buyer.BranNfcEventOnNfcPresentCardAgain):
          com.squareup.comms.protos.buyer.BranNfcEventOnNfcPresentCardAgain = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    val CREATOR: Parcelable.Creator<com.squareup.comms.protos.buyer.BranNfcEventOnNfcPresentCardAgain>
        = AndroidMessage.newCreator<com.squareup.comms.protos.buyer.BranNfcEventOnNfcPresentCardAgain>(ADAPTER)

    /**
     * Fixes the Java serialization version for this class at 0.
     */
    private const val serialVersionUID: Long = 0L
  }
}

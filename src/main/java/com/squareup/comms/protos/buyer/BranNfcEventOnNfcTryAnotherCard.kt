/*
 * Wraps a protobuf message that declares no fields, so its state is only the unknown-field bytes
 * it was decoded from or constructed with. ADAPTER reads every field into that byte string and
 * writes it back verbatim, so unknown data passes through unchanged. Builder and copy carry the
 * same bytes, and CREATOR reuses ADAPTER for Parcel transport. Equality, hashCode and encodedSize
 * are all derived from that single byte string.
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
 * Passing bytes here is the only way besides decode to give an instance content; they are never
 * parsed.
 */
class BranNfcEventOnNfcTryAnotherCard(
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<com.squareup.comms.protos.buyer.BranNfcEventOnNfcTryAnotherCard, com.squareup.comms.protos.buyer.BranNfcEventOnNfcTryAnotherCard.Builder>(ADAPTER, unknownFields) {
  /**
   * Without addUnknownFields a rebuilt message would lose the bytes and compare unequal to this
   * one.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is com.squareup.comms.protos.buyer.BranNfcEventOnNfcTryAnotherCard) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * Equal unknown bytes give equal hash codes, matching equals.
   */
  override fun hashCode(): Int {
    return unknownFields.hashCode()
  }

  /**
   * The default argument keeps the current bytes, so copy() with no arguments returns an equal
   * instance.
   */
  fun copy(unknownFields: ByteString = this.unknownFields):
      com.squareup.comms.protos.buyer.BranNfcEventOnNfcTryAnotherCard = BranNfcEventOnNfcTryAnotherCard(unknownFields)

  override fun toString(): String = "BranNfcEventOnNfcTryAnotherCard{}"

  class Builder : Message.Builder<com.squareup.comms.protos.buyer.BranNfcEventOnNfcTryAnotherCard, Builder>() {
    /**
     * buildUnknownFields gathers whatever was added to the builder; if nothing was, the message is
     * empty.
     */
    override fun build():
        com.squareup.comms.protos.buyer.BranNfcEventOnNfcTryAnotherCard = BranNfcEventOnNfcTryAnotherCard(buildUnknownFields())
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<com.squareup.comms.protos.buyer.BranNfcEventOnNfcTryAnotherCard>
        = object : ProtoAdapter<com.squareup.comms.protos.buyer.BranNfcEventOnNfcTryAnotherCard>(
      FieldEncoding.LENGTH_DELIMITED, 
      com.squareup.comms.protos.buyer.BranNfcEventOnNfcTryAnotherCard::class, 
      "type.googleapis.com/squareup.comms.BranNfcEventOnNfcTryAnotherCard", 
      Syntax.PROTO_2, 
      null, 
      "buyer.proto"
    ) {
      override fun encodedSize(value: com.squareup.comms.protos.buyer.BranNfcEventOnNfcTryAnotherCard):
          Int {
        // The size equals the raw unknown byte count. For example, 2 unknown bytes give 2, and an
        // empty instance gives 0.
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter,
          value: com.squareup.comms.protos.buyer.BranNfcEventOnNfcTryAnotherCard) {
        // The bytes are written as they are, since they already carry their own tags and wire
        // types.
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter,
          value: com.squareup.comms.protos.buyer.BranNfcEventOnNfcTryAnotherCard) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader):
          com.squareup.comms.protos.buyer.BranNfcEventOnNfcTryAnotherCard {
        // The token returned here must be passed to endMessageAndGetUnknownFields to close this
        // message and get its buffered bytes.
        val beginMessage = reader.beginMessage()
        // The message has no declared fields; every tag is kept as an unknown field.
        while (true) {
          val tag = reader.nextTag()
          if (tag == -1) break
          // readUnknownField consumes the field's value and buffers it, whatever its tag.
          reader.readUnknownField(tag)
        }
        val unknownFields = reader.endMessageAndGetUnknownFields(beginMessage)
        return BranNfcEventOnNfcTryAnotherCard(
          unknownFields = unknownFields
        )
      }

      // Clearing the unknown bytes leaves nothing, so the result equals a freshly constructed
      // instance.
      override fun redact(value: com.squareup.comms.protos.buyer.BranNfcEventOnNfcTryAnotherCard):
          com.squareup.comms.protos.buyer.BranNfcEventOnNfcTryAnotherCard = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    val CREATOR: Parcelable.Creator<com.squareup.comms.protos.buyer.BranNfcEventOnNfcTryAnotherCard>
        = AndroidMessage.newCreator<com.squareup.comms.protos.buyer.BranNfcEventOnNfcTryAnotherCard>(ADAPTER)

    /**
     * Pins the Java serialization version of this class at 0.
     */
    private const val serialVersionUID: Long = 0L
  }
}

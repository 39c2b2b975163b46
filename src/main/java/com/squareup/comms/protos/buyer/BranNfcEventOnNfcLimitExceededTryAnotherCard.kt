/*
 * Defines a protobuf message type with no declared fields, so its only content is the
 * unknown-field bytes it was decoded with or given, and those bytes survive a decode-and-re-encode
 * round trip unchanged. The companion ADAPTER drives every path. Builder and copy create
 * instances, encode and encodedSize write the bytes back as they are, decode gathers them, and
 * CREATOR sends Parcel traffic through the same adapter. Equality, hashing and redaction all act
 * on that one byte string.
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

class BranNfcEventOnNfcLimitExceededTryAnotherCard(
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<com.squareup.comms.protos.buyer.BranNfcEventOnNfcLimitExceededTryAnotherCard, com.squareup.comms.protos.buyer.BranNfcEventOnNfcLimitExceededTryAnotherCard.Builder>(ADAPTER, unknownFields) {
  /**
   * The builder starts with the current unknown bytes, so calling build() on an unchanged builder
   * yields a message equal to this one.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Equality rests on the unknown bytes alone, so two instances decoded from different payloads
   * are unequal even though neither has fields.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is com.squareup.comms.protos.buyer.BranNfcEventOnNfcLimitExceededTryAnotherCard) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int {
    return unknownFields.hashCode()
  }

  fun copy(unknownFields: ByteString = this.unknownFields):
      com.squareup.comms.protos.buyer.BranNfcEventOnNfcLimitExceededTryAnotherCard = BranNfcEventOnNfcLimitExceededTryAnotherCard(unknownFields)

  /**
   * The text is fixed and never shows unknown-field contents, so unequal instances print alike.
   */
  override fun toString(): String = "BranNfcEventOnNfcLimitExceededTryAnotherCard{}"

  class Builder : Message.Builder<com.squareup.comms.protos.buyer.BranNfcEventOnNfcLimitExceededTryAnotherCard, Builder>() {
    override fun build():
        com.squareup.comms.protos.buyer.BranNfcEventOnNfcLimitExceededTryAnotherCard = BranNfcEventOnNfcLimitExceededTryAnotherCard(buildUnknownFields())
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<com.squareup.comms.protos.buyer.BranNfcEventOnNfcLimitExceededTryAnotherCard>
        = object : ProtoAdapter<com.squareup.comms.protos.buyer.BranNfcEventOnNfcLimitExceededTryAnotherCard>(
      FieldEncoding.LENGTH_DELIMITED, 
      com.squareup.comms.protos.buyer.BranNfcEventOnNfcLimitExceededTryAnotherCard::class, 
      "type.googleapis.com/squareup.comms.BranNfcEventOnNfcLimitExceededTryAnotherCard", 
      Syntax.PROTO_2, 
      null, 
      "buyer.proto"
    ) {
      // The result is just the unknown byte count. For example, an instance decoded from a payload
      // holding one 3-byte unknown field reports 3, and an empty one reports 0. The tag and length
      // prefix of an enclosing field are not counted here.
      override fun encodedSize(value: com.squareup.comms.protos.buyer.BranNfcEventOnNfcLimitExceededTryAnotherCard): Int {
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter,
          value: com.squareup.comms.protos.buyer.BranNfcEventOnNfcLimitExceededTryAnotherCard) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter,
          value: com.squareup.comms.protos.buyer.BranNfcEventOnNfcLimitExceededTryAnotherCard) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader):
          com.squareup.comms.protos.buyer.BranNfcEventOnNfcLimitExceededTryAnotherCard {
        // The token from beginMessage must be handed back to endMessageAndGetUnknownFields, which
        // closes the message and returns the bytes buffered by readUnknownField.
        val beginMessage = reader.beginMessage()
        // The message has no declared fields; every tag is kept as an unknown field.
        while (true) {
          val tag = reader.nextTag()
          // nextTag returns -1 once this message's bytes are used up, which is the only exit from
          // the loop.
          if (tag == -1) break
          reader.readUnknownField(tag)
        }
        val unknownFields = reader.endMessageAndGetUnknownFields(beginMessage)
        return BranNfcEventOnNfcLimitExceededTryAnotherCard(
          unknownFields = unknownFields
        )
      }

      // Redaction discards the unknown bytes, so the result always equals a freshly constructed
      // instance.
      override fun redact(value: com.squareup.comms.protos.buyer.BranNfcEventOnNfcLimitExceededTryAnotherCard):
          com.squareup.comms.protos.buyer.BranNfcEventOnNfcLimitExceededTryAnotherCard = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Parcelable support goes through ADAPTER, so parceling encodes and decodes the same bytes and
     * keeps unknown fields.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<com.squareup.comms.protos.buyer.BranNfcEventOnNfcLimitExceededTryAnotherCard>
        = AndroidMessage.newCreator<com.squareup.comms.protos.buyer.BranNfcEventOnNfcLimitExceededTryAnotherCard>(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}

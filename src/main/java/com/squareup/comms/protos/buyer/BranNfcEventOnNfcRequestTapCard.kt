/*
 * Holds a protobuf message type without declared fields, carrying only the unknown-field bytes
 * read from the wire or supplied at construction. The companion ADAPTER is the single codec.
 * decode collects every incoming field into that byte string, and encode and encodedSize emit and
 * measure it unchanged. Builder, copy and CREATOR all build on the same bytes. Two instances are
 * equal exactly when their unknown bytes match, and redaction empties them.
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

class BranNfcEventOnNfcRequestTapCard(
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<com.squareup.comms.protos.buyer.BranNfcEventOnNfcRequestTapCard, com.squareup.comms.protos.buyer.BranNfcEventOnNfcRequestTapCard.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    // Carrying the bytes into the builder is what lets a builder round trip keep unknown fields
    // rather than drop them.
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * The identity check short-circuits; otherwise the result depends only on the type check and
   * byte comparison.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is com.squareup.comms.protos.buyer.BranNfcEventOnNfcRequestTapCard) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int {
    return unknownFields.hashCode()
  }

  fun copy(unknownFields: ByteString = this.unknownFields):
      com.squareup.comms.protos.buyer.BranNfcEventOnNfcRequestTapCard = BranNfcEventOnNfcRequestTapCard(unknownFields)

  /**
   * Unknown-field bytes are deliberately left out of the text.
   */
  override fun toString(): String = "BranNfcEventOnNfcRequestTapCard{}"

  /**
   * The Builder declares no setters; its only input is unknown fields added through the base
   * class.
   */
  class Builder : Message.Builder<com.squareup.comms.protos.buyer.BranNfcEventOnNfcRequestTapCard, Builder>() {
    override fun build():
        com.squareup.comms.protos.buyer.BranNfcEventOnNfcRequestTapCard = BranNfcEventOnNfcRequestTapCard(buildUnknownFields())
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<com.squareup.comms.protos.buyer.BranNfcEventOnNfcRequestTapCard>
        = object : ProtoAdapter<com.squareup.comms.protos.buyer.BranNfcEventOnNfcRequestTapCard>(
      FieldEncoding.LENGTH_DELIMITED, 
      com.squareup.comms.protos.buyer.BranNfcEventOnNfcRequestTapCard::class, 
      "type.googleapis.com/squareup.comms.BranNfcEventOnNfcRequestTapCard", 
      Syntax.PROTO_2, 
      null, 
      "buyer.proto"
    ) {
      override fun encodedSize(value: com.squareup.comms.protos.buyer.BranNfcEventOnNfcRequestTapCard):
          Int {
        // For example, an instance holding 5 unknown bytes reports 5, and the default instance
        // reports 0. The size matches exactly what encode writes.
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter,
          value: com.squareup.comms.protos.buyer.BranNfcEventOnNfcRequestTapCard) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter,
          value: com.squareup.comms.protos.buyer.BranNfcEventOnNfcRequestTapCard) {
        // A single writeBytes call means reverse and forward encoding produce identical bytes.
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader):
          com.squareup.comms.protos.buyer.BranNfcEventOnNfcRequestTapCard {
        // beginMessage reads this message's length prefix and returns a token. That token is
        // passed to endMessageAndGetUnknownFields after the loop to collect the buffered bytes.
        val beginMessage = reader.beginMessage()
        // The message has no declared fields; every tag is kept as an unknown field.
        while (true) {
          val tag = reader.nextTag()
          // The reader reports end of message with -1 rather than throwing.
          if (tag == -1) break
          reader.readUnknownField(tag)
        }
        val unknownFields = reader.endMessageAndGetUnknownFields(beginMessage)
        return BranNfcEventOnNfcRequestTapCard(
          unknownFields = unknownFields
        )
      }

      // Since unknown fields are the whole state, redacting always produces the empty message.
      override fun redact(value: com.squareup.comms.protos.buyer.BranNfcEventOnNfcRequestTapCard):
          com.squareup.comms.protos.buyer.BranNfcEventOnNfcRequestTapCard = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Parcel writes and reads go through ADAPTER, so a parceled instance comes back equal to the
     * original.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<com.squareup.comms.protos.buyer.BranNfcEventOnNfcRequestTapCard>
        = AndroidMessage.newCreator<com.squareup.comms.protos.buyer.BranNfcEventOnNfcRequestTapCard>(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}

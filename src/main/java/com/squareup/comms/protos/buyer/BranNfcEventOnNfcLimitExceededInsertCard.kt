/*
 * Defines a protocol-buffer message type with no declared fields, whose instances only carry the
 * unknownFields bytes they were created or decoded with. ADAPTER is the single path between those
 * bytes and wire form: decode gathers every tag into them, both encode methods write them
 * unchanged, and redact empties them. Builder, copy and CREATOR hand the same bytes or ADAPTER
 * along, so they all agree on content.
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

class BranNfcEventOnNfcLimitExceededInsertCard constructor(
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<BranNfcEventOnNfcLimitExceededInsertCard,
    BranNfcEventOnNfcLimitExceededInsertCard.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Compares by the retained bytes only, which matches hashCode below, so equal instances hash
   * alike.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is BranNfcEventOnNfcLimitExceededInsertCard) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  override fun toString(): String = "BranNfcEventOnNfcLimitExceededInsertCard{}"

  fun copy(unknownFields: ByteString = this.unknownFields): BranNfcEventOnNfcLimitExceededInsertCard =
      BranNfcEventOnNfcLimitExceededInsertCard(unknownFields)

  /**
   * Returns a message holding exactly the unknown fields added to this builder, including any
   * copied in by newBuilder.
   */
  class Builder : Message.Builder<BranNfcEventOnNfcLimitExceededInsertCard, Builder>() {
    override fun build(): BranNfcEventOnNfcLimitExceededInsertCard =
        BranNfcEventOnNfcLimitExceededInsertCard(buildUnknownFields())
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<BranNfcEventOnNfcLimitExceededInsertCard> = object :
        ProtoAdapter<BranNfcEventOnNfcLimitExceededInsertCard>(
      FieldEncoding.LENGTH_DELIMITED, 
      BranNfcEventOnNfcLimitExceededInsertCard::class, 
      "type.googleapis.com/squareup.comms.BranNfcEventOnNfcLimitExceededInsertCard", 
      Syntax.PROTO_2, 
      null, 
      "buyer.proto"
    ) {
      override fun encodedSize(value: BranNfcEventOnNfcLimitExceededInsertCard): Int {
        // For example, one unknown varint field 08 96 01 (field 1, value 150) decodes to 3
        // retained bytes, so this returns 3.
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, value: BranNfcEventOnNfcLimitExceededInsertCard) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter,
          value: BranNfcEventOnNfcLimitExceededInsertCard) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): BranNfcEventOnNfcLimitExceededInsertCard {
        // An empty input ends the loop at once, giving an instance equal to the default.
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return BranNfcEventOnNfcLimitExceededInsertCard(
          unknownFields = unknownFields
        )
      }

      override fun redact(value: BranNfcEventOnNfcLimitExceededInsertCard):
          BranNfcEventOnNfcLimitExceededInsertCard = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * Relies on ADAPTER being initialized first, which the declaration order in this object
     * ensures.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<BranNfcEventOnNfcLimitExceededInsertCard> =
        AndroidMessage.newCreator(ADAPTER)
  }
}

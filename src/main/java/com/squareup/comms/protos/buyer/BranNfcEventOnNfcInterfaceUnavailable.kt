/*
 * Holds a protocol-buffer message that defines no fields of its own, so its entire content is the
 * unknownFields bytes passed in or read off the wire. Reading goes through ADAPTER.decode and
 * writing goes through either encode overload, and both treat those bytes as the full body.
 * Identity, hashing, copying and Android parceling depend on those bytes alone.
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

class BranNfcEventOnNfcInterfaceUnavailable constructor(
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<BranNfcEventOnNfcInterfaceUnavailable,
    BranNfcEventOnNfcInterfaceUnavailable.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Messages of this type are equal exactly when their unknown bytes match, so an empty instance
   * and a non-empty instance differ.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is BranNfcEventOnNfcInterfaceUnavailable) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  override fun toString(): String = "BranNfcEventOnNfcInterfaceUnavailable{}"

  /**
   * Calling copy with no argument gives an instance equal to this one.
   */
  fun copy(unknownFields: ByteString = this.unknownFields): BranNfcEventOnNfcInterfaceUnavailable =
      BranNfcEventOnNfcInterfaceUnavailable(unknownFields)

  class Builder : Message.Builder<BranNfcEventOnNfcInterfaceUnavailable, Builder>() {
    override fun build(): BranNfcEventOnNfcInterfaceUnavailable =
        BranNfcEventOnNfcInterfaceUnavailable(buildUnknownFields())
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<BranNfcEventOnNfcInterfaceUnavailable> = object :
        ProtoAdapter<BranNfcEventOnNfcInterfaceUnavailable>(
      FieldEncoding.LENGTH_DELIMITED, 
      BranNfcEventOnNfcInterfaceUnavailable::class, 
      "type.googleapis.com/squareup.comms.BranNfcEventOnNfcInterfaceUnavailable", 
      Syntax.PROTO_2, 
      null, 
      "buyer.proto"
    ) {
      override fun encodedSize(value: BranNfcEventOnNfcInterfaceUnavailable): Int {
        // Nothing else contributes to the size, so an instance with empty unknownFields encodes to
        // zero bytes.
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, value: BranNfcEventOnNfcInterfaceUnavailable) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter,
          value: BranNfcEventOnNfcInterfaceUnavailable) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): BranNfcEventOnNfcInterfaceUnavailable {
        // Every field met is unknown to this type, and each is appended to the returned bytes in
        // the order it was read.
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return BranNfcEventOnNfcInterfaceUnavailable(
          unknownFields = unknownFields
        )
      }

      // Redaction discards all retained bytes, so the result encodes to zero bytes.
      override fun redact(value: BranNfcEventOnNfcInterfaceUnavailable):
          BranNfcEventOnNfcInterfaceUnavailable = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * Parcels by encoding with ADAPTER, so it must follow ADAPTER in this object.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<BranNfcEventOnNfcInterfaceUnavailable> =
        AndroidMessage.newCreator(ADAPTER)
  }
}

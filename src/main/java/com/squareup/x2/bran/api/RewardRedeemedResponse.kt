/*
 * A proto2 Wire message with no declared fields, whose only content is the unknown-field bytes it
 * keeps from the wire. The companion ADAPTER sizes, encodes, decodes and redacts it, and CREATOR
 * parcels it through that same adapter. Decoding treats every tag as unknown and passes the
 * captured bytes to a Builder, whose build() makes the instance. Equality and hashing depend only
 * on those bytes.
 */
package com.squareup.x2.bran.api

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

public class RewardRedeemedResponse(
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<RewardRedeemedResponse, RewardRedeemedResponse.Builder>(ADAPTER, unknownFields) {
  /**
   * Seeding the builder with the current unknown fields lets build() return a message equal to
   * this one.
   */
  public override fun newBuilder(): Builder = Builder().also {
      it.addUnknownFields(unknownFields)
    }

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is RewardRedeemedResponse) return false
    // With no declared fields, only the preserved bytes can tell two instances apart, so two empty
    // ones are equal.
    if (unknownFields != other.unknownFields) return false
    return true
  }

  public override fun hashCode(): Int = unknownFields.hashCode()

  public override fun toString(): String {
    // The unknown-field contents are left out, so the text is always the same.
    return "RewardRedeemedResponse{}"
  }

  public fun copy(unknownFields: ByteString = this.unknownFields): RewardRedeemedResponse =
      RewardRedeemedResponse(unknownFields)

  public class Builder :
      Message.Builder<RewardRedeemedResponse, Builder>() {
    public override fun build(): RewardRedeemedResponse = RewardRedeemedResponse(
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    public val ADAPTER: ProtoAdapter<RewardRedeemedResponse> = object : ProtoAdapter<RewardRedeemedResponse>(
      FieldEncoding.LENGTH_DELIMITED,
      RewardRedeemedResponse::class,
      "type.googleapis.com/com.squareup.x2.bran.api.RewardRedeemedResponse",
      Syntax.PROTO_2,
      null,
      "displays/front_of_transaction_check_in_display.proto"
    ) {
      // The size is just the unknown-field byte count, for example 0 for an empty message, because
      // there are no declared fields to add.
      public override fun encodedSize(`value`: RewardRedeemedResponse): Int {
        var size = value.unknownFields.size
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: RewardRedeemedResponse) {
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer back to front, but with a single write the result
      // matches the forward encode.
      public override fun encode(writer: ReverseProtoWriter, `value`: RewardRedeemedResponse) {
        writer.writeBytes(value.unknownFields)
      }

      public override fun decode(reader: ProtoReader): RewardRedeemedResponse {
        val builder = RewardRedeemedResponse.Builder()
        // The token must be handed to endMessageAndGetUnknownFields to close this nested message
        // and collect the bytes stored by readUnknownField.
        val token = reader.beginMessage()
        while (true) {
          // nextTag returns -1 at the end of the message; any other tag is unrecognised here and
          // is kept for re-encoding.
          when (val tag = reader.nextTag()) {
            -1 -> break
            else -> reader.readUnknownField(tag)
          }
        }
        builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token))
        return builder.build()
      }

      // Dropping every unknown byte leaves a message equal to a default-constructed one.
      public override fun redact(`value`: RewardRedeemedResponse): RewardRedeemedResponse =
          value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    public val CREATOR: Parcelable.Creator<RewardRedeemedResponse> =
        AndroidMessage.newCreator<RewardRedeemedResponse>(ADAPTER)
  }
}

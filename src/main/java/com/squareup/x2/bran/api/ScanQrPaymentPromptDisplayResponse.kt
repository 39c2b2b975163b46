/*
 * A proto2 Wire message for the QR payment prompt display that declares no fields and so carries
 * only the unknown-field bytes it read. Its companion ADAPTER is the one codec: it computes size,
 * writes with forward and reverse writers, decodes by collecting every tag as unknown, and
 * redacts. Decoding feeds the collected bytes into a Builder, and build() wraps them in a new
 * instance. CREATOR wraps ADAPTER, so an Android parcel holds the same bytes that encode writes.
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

public class ScanQrPaymentPromptDisplayResponse(
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<ScanQrPaymentPromptDisplayResponse, ScanQrPaymentPromptDisplayResponse.Builder>(ADAPTER, unknownFields) {
  /**
   * The builder starts with this message's unknown bytes, so an unchanged build() gives back an
   * equal message.
   */
  public override fun newBuilder(): Builder = Builder().also {
      it.addUnknownFields(unknownFields)
    }

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ScanQrPaymentPromptDisplayResponse) return false
    // Identity is decided only by the preserved unknown bytes. Two instances decoded from empty
    // input compare equal and share a hash.
    if (unknownFields != other.unknownFields) return false
    return true
  }

  public override fun hashCode(): Int = unknownFields.hashCode()

  public override fun toString(): String {
    return "ScanQrPaymentPromptDisplayResponse{}"
  }

  public fun copy(unknownFields: ByteString = this.unknownFields): ScanQrPaymentPromptDisplayResponse =
      ScanQrPaymentPromptDisplayResponse(unknownFields)

  public class Builder :
      Message.Builder<ScanQrPaymentPromptDisplayResponse, Builder>() {
    public override fun build(): ScanQrPaymentPromptDisplayResponse =
        ScanQrPaymentPromptDisplayResponse(
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    public val ADAPTER: ProtoAdapter<ScanQrPaymentPromptDisplayResponse> = object : ProtoAdapter<ScanQrPaymentPromptDisplayResponse>(
      FieldEncoding.LENGTH_DELIMITED,
      ScanQrPaymentPromptDisplayResponse::class,
      "type.googleapis.com/com.squareup.x2.bran.api.ScanQrPaymentPromptDisplayResponse",
      Syntax.PROTO_2,
      null,
      "displays/scan_qr_payment_prompt_display.proto"
    ) {
      // No field sizes are added, so a message that decoded 5 unknown bytes reports a size of 5.
      public override fun encodedSize(`value`: ScanQrPaymentPromptDisplayResponse): Int {
        var size = value.unknownFields.size
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: ScanQrPaymentPromptDisplayResponse) {
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter,
          `value`: ScanQrPaymentPromptDisplayResponse) {
        // Only one write happens, so the back-to-front writer produces the same bytes as the
        // forward one.
        writer.writeBytes(value.unknownFields)
      }

      public override fun decode(reader: ProtoReader): ScanQrPaymentPromptDisplayResponse {
        val builder = ScanQrPaymentPromptDisplayResponse.Builder()
        val token = reader.beginMessage()
        // The loop ends only when nextTag returns -1. Every tag in between goes to
        // readUnknownField, so none are lost on decode.
        while (true) {
          when (val tag = reader.nextTag()) {
            -1 -> break
            else -> reader.readUnknownField(tag)
          }
        }
        // endMessageAndGetUnknownFields needs the token from beginMessage, and it returns the
        // bytes captured inside this message.
        builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token))
        return builder.build()
      }

      // Redaction removes all unknown bytes, so the result is empty.
      public override fun redact(`value`: ScanQrPaymentPromptDisplayResponse):
          ScanQrPaymentPromptDisplayResponse = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Parceling runs through ADAPTER, so the parcel format is the proto encoding.
     */
    @JvmField
    public val CREATOR: Parcelable.Creator<ScanQrPaymentPromptDisplayResponse> =
        AndroidMessage.newCreator<ScanQrPaymentPromptDisplayResponse>(ADAPTER)
  }
}

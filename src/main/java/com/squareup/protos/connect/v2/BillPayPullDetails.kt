/*
 * Holds three optional string values for a bill-pay pull and carries them as a protocol buffer
 * message. Instances are immutable: the nested Builder collects values before build(), and the
 * companion ADAPTER turns instances into proto2 wire bytes and back. Decoding keeps any tag other
 * than 1, 2 or 3 as raw unknownFields. equals, hashCode, copy, newBuilder and both encoders carry
 * those bytes along, so data from a newer schema survives a round trip. CREATOR lets Android
 * parcels reuse the same ADAPTER encoding.
 */
package com.squareup.protos.connect.v2

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.sanitize
import okio.ByteString

/**
 * Each constructor parameter defaults to null, and a null field is left out of the encoded bytes
 * entirely, so null and absent mean the same thing on the wire.
 */
class BillPayPullDetails(
  billpay_unit_token: String? = null,
  override_category_code: String? = null,
  override_pay_with_square_entry_method: String? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<BillPayPullDetails, BillPayPullDetails.Builder>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  @JvmField
  public val billpay_unit_token: String? = billpay_unit_token

  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  @JvmField
  public val override_category_code: String? = override_category_code

  /**
   * Deprecated only at the Kotlin level; ADAPTER still sizes, writes and reads tag 3 exactly like
   * the other two fields.
   */
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  @Deprecated(
    message = "override_pay_with_square_entry_method is deprecated"
  )
  @JvmField
  public val override_pay_with_square_entry_method: String? = override_pay_with_square_entry_method

  /**
   * Copies every field and the unknown bytes into a fresh Builder, so calling build() on an
   * unchanged builder gives an instance equal to this one.
   */
  public override fun newBuilder(): Builder {
    val builder = Builder()
    builder.billpay_unit_token = billpay_unit_token
    builder.override_category_code = override_category_code
    builder.override_pay_with_square_entry_method = override_pay_with_square_entry_method
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Two messages are equal only when all three strings and the raw unknownFields bytes match, so
   * the same values decoded from inputs with different unknown tags are not equal.
   */
  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is BillPayPullDetails) return false
    if (unknownFields != other.unknownFields) return false
    if (billpay_unit_token != other.billpay_unit_token) return false
    if (override_category_code != other.override_category_code) return false
    if (override_pay_with_square_entry_method != other.override_pay_with_square_entry_method) return false
    return true
  }

  /**
   * Caches the result in the inherited hashCode field, with 0 meaning not yet computed, so a hash
   * that works out to exactly 0 is recomputed on every call. The sum is built by repeated
   * multiply-and-add: with unknown-fields hash h and all strings null, the result is h*37*37*37.
   */
  public override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (billpay_unit_token?.hashCode() ?: 0)
      result = result * 37 + (override_category_code?.hashCode() ?: 0)
      result = result * 37 + (override_pay_with_square_entry_method?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  /**
   * Lists only non-null fields and passes each value through sanitize before printing; with no
   * field set it returns BillPayPullDetails{}.
   */
  public override fun toString(): String {
    val result = mutableListOf<String>()
    if (billpay_unit_token != null) result += """billpay_unit_token=${sanitize(billpay_unit_token)}"""
    if (override_category_code != null) result += """override_category_code=${sanitize(override_category_code)}"""
    if (override_pay_with_square_entry_method != null) result += """override_pay_with_square_entry_method=${sanitize(override_pay_with_square_entry_method)}"""
    return result.joinToString(prefix = "BillPayPullDetails{", separator = ", ", postfix = "}")
  }

  /**
   * Each argument defaults to this instance's value, so callers name only what changes; redact
   * relies on this to replace just the unknown bytes.
   */
  public fun copy(
    billpay_unit_token: String? = this.billpay_unit_token,
    override_category_code: String? = this.override_category_code,
    override_pay_with_square_entry_method: String? = this.override_pay_with_square_entry_method,
    unknownFields: ByteString = this.unknownFields,
  ): BillPayPullDetails = BillPayPullDetails(billpay_unit_token,
      override_category_code, override_pay_with_square_entry_method, unknownFields)

  /**
   * Each setter returns the same builder for chaining, and build() reads whatever values the
   * builder holds at that moment.
   */
  public class Builder : Message.Builder<BillPayPullDetails, Builder>() {
    @JvmField
    public var billpay_unit_token: String? = null

    @JvmField
    public var override_category_code: String? = null

    @Deprecated(
      message = "override_pay_with_square_entry_method is deprecated"
    )
    @JvmField
    public var override_pay_with_square_entry_method: String? = null

    public fun billpay_unit_token(billpay_unit_token: String?): Builder = apply {
      this.billpay_unit_token = billpay_unit_token
    }

    public fun override_category_code(override_category_code: String?): Builder = apply {
      this.override_category_code = override_category_code
    }

    @Deprecated(
      message = "override_pay_with_square_entry_method is deprecated"
    )
    public fun override_pay_with_square_entry_method(override_pay_with_square_entry_method: String?):
        Builder = apply {
      this.override_pay_with_square_entry_method = override_pay_with_square_entry_method
    }

    public override fun build(): BillPayPullDetails = BillPayPullDetails(
      billpay_unit_token = billpay_unit_token,
      override_category_code = override_category_code,
      override_pay_with_square_entry_method = override_pay_with_square_entry_method,
      unknownFields = buildUnknownFields()
    )
  }

  /**
   * ADAPTER is the single codec for this type, declared proto2 with the given type URL and source
   * path; both CREATOR and the AndroidMessage superclass use it.
   */
  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<BillPayPullDetails> = object :
        ProtoAdapter<BillPayPullDetails>(
      FieldEncoding.LENGTH_DELIMITED, 
      BillPayPullDetails::class, 
      "type.googleapis.com/squareup.connect.v2.BillPayPullDetails", 
      Syntax.PROTO_2, 
      null, 
      "squareup/pago/external/payments_api.proto"
    ) {
      // Must agree byte for byte with encode: each present field adds its key, a length prefix and
      // its UTF-8 bytes, while a null field adds 0. For example, billpay_unit_token = "ab" adds 4
      // bytes: one key byte (tag 1, length-delimited), one length byte and two data bytes.
      public override fun encodedSize(`value`: BillPayPullDetails): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.billpay_unit_token)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.override_category_code)
        size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.override_pay_with_square_entry_method)
        return size
      }

      // Writes the tags in ascending order and appends the unknown bytes last; encodeWithTag skips
      // null fields.
      public override fun encode(writer: ProtoWriter, `value`: BillPayPullDetails) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.billpay_unit_token)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.override_category_code)
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.override_pay_with_square_entry_method)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its buffer from the end backwards, so the steps run in the
      // opposite order of the forward encoder. This gives the same final layout: field 1, field 2,
      // field 3, then the unknown bytes.
      public override fun encode(writer: ReverseProtoWriter, `value`: BillPayPullDetails) {
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.override_pay_with_square_entry_method)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.override_category_code)
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.billpay_unit_token)
      }

      // forEachTag reads tags until the message ends and returns the bytes captured by
      // readUnknownField; if a tag repeats, the later value overwrites the earlier one.
      public override fun decode(reader: ProtoReader): BillPayPullDetails {
        var billpay_unit_token: String? = null
        var override_category_code: String? = null
        var override_pay_with_square_entry_method: String? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> billpay_unit_token = ProtoAdapter.STRING.decode(reader)
            2 -> override_category_code = ProtoAdapter.STRING.decode(reader)
            3 -> override_pay_with_square_entry_method = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return BillPayPullDetails(
          billpay_unit_token = billpay_unit_token,
          override_category_code = override_category_code,
          override_pay_with_square_entry_method = override_pay_with_square_entry_method,
          unknownFields = unknownFields
        )
      }

      // None of the three strings is cleared, so redaction only drops the unknown bytes and the
      // known values stay as they were.
      public override fun redact(`value`: BillPayPullDetails): BillPayPullDetails = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Parcelable support goes through ADAPTER, so a parcel carries the same bytes that encode
     * produces.
     */
    @JvmField
    public val CREATOR: Parcelable.Creator<BillPayPullDetails> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}

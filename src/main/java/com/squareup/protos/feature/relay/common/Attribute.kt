/*
 * Defines an Android-parcelable proto2 message with a key and three optional typed values, and
 * writes its wire codec by hand instead of going through a builder. The companion ADAPTER's encode
 * writes the set fields in tag order 1 to 4 and then the unknown-field bytes, encodedSize counts
 * the same pieces, and decode takes tags in whatever order they come and keeps unknown ones.
 * equals and hashCode read the four fields plus unknownFields, toString only the four. The
 * constructor and decode accept any mix of the three value fields, including none or several.
 */
package com.squareup.protos.feature.relay.common

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import kotlin.jvm.JvmField
import okio.ByteString

/** One named attribute, with exactly one typed value set. */
public class Attribute(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  @JvmField
  public val attributeKey: String? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  @JvmField
  public val attributeStringValue: String? = null,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
  )
  @JvmField
  public val attributeIntValue: Int? = null,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
  )
  @JvmField
  public val attributeBooleanValue: Boolean? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<Attribute, Nothing>(ADAPTER, unknownFields) {

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws AssertionError; the HIDDEN deprecation keeps Kotlin code from calling it, so
   * only Java callers can reach it, and changed instances come from copy instead.
   */
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Instances are equal only when unknownFields match as well as all four fields, so two
   * attributes with identical values but different unknown bytes are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is Attribute) return false
    if (unknownFields != other.unknownFields) return false
    if (attributeKey != other.attributeKey) return false
    if (attributeStringValue != other.attributeStringValue) return false
    if (attributeIntValue != other.attributeIntValue) return false
    if (attributeBooleanValue != other.attributeBooleanValue) return false
    return true
  }

  /**
   * Computed once and cached in the inherited super.hashCode, where 0 means not yet computed; a
   * result that really is 0 is recomputed on each call. Null fields add 0, so with unknown hash u,
   * key hash k and the other fields null the result is (u*37+k)*37*37*37, which is (u*37+k)*50653,
   * with Int overflow wrapping.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (attributeKey?.hashCode() ?: 0)
      result = result * 37 + (attributeStringValue?.hashCode() ?: 0)
      result = result * 37 + (attributeIntValue?.hashCode() ?: 0)
      result = result * 37 + (attributeBooleanValue?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  /**
   * Lists only non-null fields and never the unknown fields: key "a" with int value 5 gives
   * Attribute{attributeKey=a, attributeIntValue=5}, and all nulls give Attribute{}.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (attributeKey != null) result += """attributeKey=$attributeKey"""
    if (attributeStringValue != null) result += """attributeStringValue=$attributeStringValue"""
    if (attributeIntValue != null) result += """attributeIntValue=$attributeIntValue"""
    if (attributeBooleanValue != null) result += """attributeBooleanValue=$attributeBooleanValue"""
    return result.joinToString(prefix = "Attribute{", separator = ", ", postfix = "}")
  }

  /**
   * Omitted arguments keep the current values and passing null clears a field, so
   * copy(attributeIntValue = null) keeps the key and the other values.
   */
  public fun copy(
    attributeKey: String? = this.attributeKey,
    attributeStringValue: String? = this.attributeStringValue,
    attributeIntValue: Int? = this.attributeIntValue,
    attributeBooleanValue: Boolean? = this.attributeBooleanValue,
    unknownFields: ByteString = this.unknownFields,
  ): Attribute = Attribute(attributeKey, attributeStringValue, attributeIntValue, attributeBooleanValue, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<Attribute> = object : ProtoAdapter<Attribute>(
      FieldEncoding.LENGTH_DELIMITED, 
      Attribute::class, 
      "type.googleapis.com/squareup.feature.relay.common.Attribute", 
      Syntax.PROTO_2, 
      null, 
      "squareup/feature/relay/common/common.proto"
    ) {
      // Must count exactly the bytes encode writes, since a parent message writes this size as the
      // length prefix before those bytes; null fields add 0.
      override fun encodedSize(`value`: Attribute): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.attributeKey)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.attributeStringValue)
        size += ProtoAdapter.INT32.encodedSizeWithTag(3, value.attributeIntValue)
        size += ProtoAdapter.BOOL.encodedSizeWithTag(4, value.attributeBooleanValue)
        return size
      }

      // Null fields write nothing; unknown fields are appended last as the raw bytes they were
      // read as, so decoding then encoding keeps them.
      override fun encode(writer: ProtoWriter, `value`: Attribute) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.attributeKey)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.attributeStringValue)
        ProtoAdapter.INT32.encodeWithTag(writer, 3, value.attributeIntValue)
        ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.attributeBooleanValue)
        writer.writeBytes(value.unknownFields)
      }

      // Each local starts null and stays null when its tag is absent; if a tag appears more than
      // once, the last value wins because each read overwrites. forEachTag returns the bytes of
      // every tag handed to readUnknownField.
      override fun decode(reader: ProtoReader): Attribute {
    var attributeKey: String? = null
    var attributeStringValue: String? = null
    var attributeIntValue: Int? = null
    var attributeBooleanValue: Boolean? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
          1 -> attributeKey = ProtoAdapter.STRING.decode(reader)
          2 -> attributeStringValue = ProtoAdapter.STRING.decode(reader)
          3 -> attributeIntValue = ProtoAdapter.INT32.decode(reader)
          4 -> attributeBooleanValue = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return Attribute(
        attributeKey = attributeKey,
        attributeStringValue = attributeStringValue,
        attributeIntValue = attributeIntValue,
        attributeBooleanValue = attributeBooleanValue,
          unknownFields = unknownFields
        )
      }

      // Keeps all four values and drops only the unknown fields.
      override fun redact(`value`: Attribute): Attribute = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    // Parcels an Attribute by encoding it through ADAPTER and reads it back the same way.
    @JvmField
    public val CREATOR: Parcelable.Creator<Attribute> = AndroidMessage.newCreator(ADAPTER)
  }
}

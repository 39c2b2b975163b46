/*
 * An immutable protobuf message holding a repeated list of Attribute entries plus any unrecognised
 * bytes, with its Wire adapter in the companion. ADAPTER works in both directions: encode writes
 * each attribute under tag 1 and then the unknown bytes, and decode builds a new instance from the
 * tags it reads. equals, hashCode and toString all use the same two fields, and CREATOR reuses
 * ADAPTER for Android parcels.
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
import com.squareup.wire.`internal`.immutableCopyOf
import kotlin.jvm.JvmField
import okio.ByteString

/** Attributes that targeting rules may read. */
public class UserAttributes(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.protos.feature.relay.common.Attribute#ADAPTER",
    label = WireField.Label.REPEATED,
  )
  attributes: List<Attribute> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<UserAttributes, Nothing>(ADAPTER, unknownFields) {
  @JvmField
  public val attributes: List<Attribute> = immutableCopyOf("attributes", attributes)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws, and Kotlin callers cannot see it; use copy to derive a changed value.
   */
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is UserAttributes) return false
    // Unknown bytes count toward equality, so two messages with the same attributes but different
    // unrecognised fields are not equal.
    if (unknownFields != other.unknownFields) return false
    if (attributes != other.attributes) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in the base class field, where zero means not yet computed, so a hash
    // that really comes out as zero is recomputed on each call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + attributes.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // An empty list is left out, so a message with no attributes prints as UserAttributes{}.
    if (attributes.isNotEmpty()) result += """attributes=$attributes"""
    return result.joinToString(prefix = "UserAttributes{", separator = ", ", postfix = "}")
  }

  public fun copy(
    attributes: List<Attribute> = this.attributes,
    unknownFields: ByteString = this.unknownFields,
  ): UserAttributes = UserAttributes(attributes, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<UserAttributes> = object : ProtoAdapter<UserAttributes>(
      FieldEncoding.LENGTH_DELIMITED, 
      UserAttributes::class, 
      "type.googleapis.com/squareup.feature.relay.common.UserAttributes", 
      Syntax.PROTO_2, 
      null, 
      "squareup/feature/relay/common/common.proto"
    ) {
      override fun encodedSize(`value`: UserAttributes): Int {
        var size = value.unknownFields.size
        size += Attribute.ADAPTER.asRepeated().encodedSizeWithTag(1, value.attributes)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: UserAttributes) {
        // Known fields are written first and the unknown bytes after them, so unrecognised fields
        // that arrived between known ones move to the end on re-encode.
        Attribute.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.attributes)
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): UserAttributes {
    val attributes = mutableListOf<Attribute>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
          // Each tag 1 occurrence appends one attribute, keeping their wire order.
          1 -> attributes.add(Attribute.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return UserAttributes(
        attributes = attributes,
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes are dropped; the attributes list is carried over unchanged.
      override fun redact(`value`: UserAttributes): UserAttributes = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    public val CREATOR: Parcelable.Creator<UserAttributes> = AndroidMessage.newCreator(ADAPTER)
  }
}

/*
 * Defines an Android-parcelable proto2 message pairing a token string with its Type, with a
 * hand-written codec in the companion ADAPTER. encode and encodedSize cover tag 1, tag 2 and then
 * the unknown-field bytes; decode fills locals tag by tag and builds a Token at the end. A type
 * number that Type does not know is kept as an unknown varint field instead of failing the decode,
 * so it is written back out on re-encoding. equals and hashCode include unknownFields, toString
 * shows only the two fields, and copy derives changed instances since newBuilder always throws.
 */
package com.squareup.protos.feature.relay.common

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.EnumAdapter
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import com.squareup.wire.WireField
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic
import okio.ByteString

/** The identifier a flag value is resolved for. */
public class Token(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  @JvmField
  public val token: String? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.protos.feature.relay.common.Token\$Type#ADAPTER",
  )
  @JvmField
  public val type: Type? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<Token, Nothing>(ADAPTER, unknownFields) {

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws AssertionError; Kotlin callers cannot see it because of the HIDDEN deprecation.
   */
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is Token) return false
    if (unknownFields != other.unknownFields) return false
    if (token != other.token) return false
    if (type != other.type) return false
    return true
  }

  /**
   * Cached in super.hashCode with 0 meaning not yet computed; with unknown hash u, token hash t
   * and type null it gives (u*37+t)*37.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (token?.hashCode() ?: 0)
      result = result * 37 + (type?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    if (token != null) result += """token=$token"""
    if (type != null) result += """type=$type"""
    return result.joinToString(prefix = "Token{", separator = ", ", postfix = "}")
  }

  public fun copy(
    token: String? = this.token,
    type: Type? = this.type,
    unknownFields: ByteString = this.unknownFields,
  ): Token = Token(token, type, unknownFields)

  /** The kind of identifier a token is. */
  public enum class Type(
    override val `value`: Int,
  ) : WireEnum {
    UNKNOWN(0),
    MERCHANT(1),
    UNIT(2),
    PERSON(3),
    DEVICE_ID(4);

    public companion object {
      @JvmField
      public val ADAPTER: ProtoAdapter<Type> = object : EnumAdapter<Type>(
        Type::class, 
        Syntax.PROTO_2, 
        UNKNOWN
      ) {
        override fun fromValue(`value`: Int): Type? = Type.fromValue(`value`)
      }

      @JvmStatic
      public fun fromValue(`value`: Int): Type? = when (`value`) {
        0 -> UNKNOWN
        1 -> MERCHANT
        2 -> UNIT
        3 -> PERSON
        4 -> DEVICE_ID
        else -> null
      }
    }
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<Token> = object : ProtoAdapter<Token>(
      FieldEncoding.LENGTH_DELIMITED, 
      Token::class, 
      "type.googleapis.com/squareup.feature.relay.common.Token", 
      Syntax.PROTO_2, 
      null, 
      "squareup/feature/relay/common/common.proto"
    ) {
      override fun encodedSize(`value`: Token): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.token)
        size += Type.ADAPTER.encodedSizeWithTag(2, value.type)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: Token) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.token)
        Type.ADAPTER.encodeWithTag(writer, 2, value.type)
        writer.writeBytes(value.unknownFields)
      }

      // Absent tags leave their field null, and when a tag repeats the last value read wins.
      override fun decode(reader: ProtoReader): Token {
    var token: String? = null
    var type: Type? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
          1 -> token = ProtoAdapter.STRING.decode(reader)
          // Type.ADAPTER throws EnumConstantNotFoundException when fromValue gives null, and the
          // catch stores that number as a varint unknown field under tag 2. For example tag 2 with
          // value 7 leaves type null and puts tag 2, value 7 into unknownFields, which encode
          // later writes back after the token.
          2 -> try {
            type = Type.ADAPTER.decode(reader)
          } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
            reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
          }
            else -> reader.readUnknownField(tag)
          }
        }
        return Token(
        token = token,
        type = type,
          unknownFields = unknownFields
        )
      }

      // Keeps token and type and drops only the unknown fields, including any unmapped type number
      // that decode stored there.
      override fun redact(`value`: Token): Token = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Parcels a Token by encoding it through ADAPTER and reads it back the same way.
     */
    @JvmField
    public val CREATOR: Parcelable.Creator<Token> = AndroidMessage.newCreator(ADAPTER)
  }
}

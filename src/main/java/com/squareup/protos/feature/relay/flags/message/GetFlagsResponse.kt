/*
 * A protobuf response message wrapping a repeated list of GetFlagResponse entries, with its Wire
 * adapter in the companion. ADAPTER encodes each response under tag 1 and then the unrecognised
 * bytes, and decode collects tag 1 entries into a new instance while keeping other tags as unknown
 * bytes. Equality, hashing and toString use the list and the unknown bytes, and CREATOR builds
 * parcels from the same adapter.
 */
package com.squareup.protos.feature.relay.flags.message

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

/** One answer per flag request, in request order. */
public class GetFlagsResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.protos.feature.relay.flags.message.GetFlagResponse#ADAPTER",
    label = WireField.Label.REPEATED,
  )
  flag_responses: List<GetFlagResponse> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<GetFlagsResponse, Nothing>(ADAPTER, unknownFields) {
  @JvmField
  public val flag_responses: List<GetFlagResponse> = immutableCopyOf("flag_responses", flag_responses)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws an AssertionError; build changed values with copy.
   */
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GetFlagsResponse) return false
    // Two responses with the same list still differ if their unrecognised bytes differ.
    if (unknownFields != other.unknownFields) return false
    if (flag_responses != other.flag_responses) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Computed once and cached in the base field; a cached value of 0 makes the next call
      // compute it again.
      result = result * 37 + flag_responses.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // An empty list prints as GetFlagsResponse{}.
    if (flag_responses.isNotEmpty()) result += """flag_responses=$flag_responses"""
    return result.joinToString(prefix = "GetFlagsResponse{", separator = ", ", postfix = "}")
  }

  public fun copy(
    flag_responses: List<GetFlagResponse> = this.flag_responses,
    unknownFields: ByteString = this.unknownFields,
  ): GetFlagsResponse = GetFlagsResponse(flag_responses, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<GetFlagsResponse> = object : ProtoAdapter<GetFlagsResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      GetFlagsResponse::class, 
      "type.googleapis.com/squareup.feature.relay.flags.message.GetFlagsResponse", 
      Syntax.PROTO_2, 
      null, 
      "squareup/feature/relay/flags/message/get_flags.proto"
    ) {
      override fun encodedSize(`value`: GetFlagsResponse): Int {
        var size = value.unknownFields.size
        // Each response counts its own tag and length prefix, since message entries are not
        // packed.
        size += GetFlagResponse.ADAPTER.asRepeated().encodedSizeWithTag(1, value.flag_responses)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: GetFlagsResponse) {
        GetFlagResponse.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.flag_responses)
        // Unknown bytes always go after the known field, wherever they first appeared.
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): GetFlagsResponse {
    val flag_responses = mutableListOf<GetFlagResponse>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
          // Entries keep the order they had on the wire, which is the order callers see in
          // flag_responses.
          1 -> flag_responses.add(GetFlagResponse.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return GetFlagsResponse(
        flag_responses = flag_responses,
          unknownFields = unknownFields
        )
      }

      // Drops only unknownFields; the responses are carried over unchanged.
      override fun redact(`value`: GetFlagsResponse): GetFlagsResponse = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    public val CREATOR: Parcelable.Creator<GetFlagsResponse> = AndroidMessage.newCreator(ADAPTER)
  }
}

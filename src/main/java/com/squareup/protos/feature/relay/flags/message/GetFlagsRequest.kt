/*
 * A protobuf request message that pairs a repeated list of GetFlagRequest entries with one
 * optional UserAttributes value, and carries its own Wire adapter. ADAPTER writes the requests
 * under tag 1, the attributes under tag 2 and then the unrecognised bytes; decode reads them back
 * into a fresh instance. equals, hashCode and toString cover all three fields, and copy builds a
 * new instance with any of them replaced.
 */
package com.squareup.protos.feature.relay.flags.message

import android.os.Parcelable
import com.squareup.protos.feature.relay.common.UserAttributes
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

/** Several flag requests in one call, sharing one attribute set. */
public class GetFlagsRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.protos.feature.relay.flags.message.GetFlagRequest#ADAPTER",
    label = WireField.Label.REPEATED,
  )
  flag_requests: List<GetFlagRequest> = emptyList(),
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.protos.feature.relay.common.UserAttributes#ADAPTER",
  )
  @JvmField
  public val user_attributes: com.squareup.protos.feature.relay.common.UserAttributes? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<GetFlagsRequest, Nothing>(ADAPTER, unknownFields) {
  @JvmField
  public val flag_requests: List<GetFlagRequest> = immutableCopyOf("flag_requests", flag_requests)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws; copy is the way to derive a changed request.
   */
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GetFlagsRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (flag_requests != other.flag_requests) return false
    // A null user_attributes equals only another null one.
    if (user_attributes != other.user_attributes) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + flag_requests.hashCode()
      // A missing user_attributes adds 0, so the hash is then unknownFields*1369 +
      // flag_requests*37, wrapping on Int overflow.
      result = result * 37 + (user_attributes?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    if (flag_requests.isNotEmpty()) result += """flag_requests=$flag_requests"""
    // Fields are listed only when present: one request and no attributes prints as
    // GetFlagsRequest{flag_requests=[...]}.
    if (user_attributes != null) result += """user_attributes=$user_attributes"""
    return result.joinToString(prefix = "GetFlagsRequest{", separator = ", ", postfix = "}")
  }

  public fun copy(
    flag_requests: List<GetFlagRequest> = this.flag_requests,
    user_attributes: com.squareup.protos.feature.relay.common.UserAttributes? = this.user_attributes,
    unknownFields: ByteString = this.unknownFields,
  ): GetFlagsRequest = GetFlagsRequest(flag_requests, user_attributes, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<GetFlagsRequest> = object : ProtoAdapter<GetFlagsRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      GetFlagsRequest::class, 
      "type.googleapis.com/squareup.feature.relay.flags.message.GetFlagsRequest", 
      Syntax.PROTO_2, 
      null, 
      "squareup/feature/relay/flags/message/get_flags.proto"
    ) {
      override fun encodedSize(`value`: GetFlagsRequest): Int {
        var size = value.unknownFields.size
        size += GetFlagRequest.ADAPTER.asRepeated().encodedSizeWithTag(1, value.flag_requests)
        // Tag 2 is a single optional message, so no asRepeated wrapper is used here, unlike tag 1.
        size += com.squareup.protos.feature.relay.common.UserAttributes.ADAPTER.encodedSizeWithTag(2, value.user_attributes)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: GetFlagsRequest) {
        GetFlagRequest.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.flag_requests)
        com.squareup.protos.feature.relay.common.UserAttributes.ADAPTER.encodeWithTag(writer, 2, value.user_attributes)
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): GetFlagsRequest {
    val flag_requests = mutableListOf<GetFlagRequest>()
    // Starts null, so a request without tag 2 decodes with no attributes.
    var user_attributes: com.squareup.protos.feature.relay.common.UserAttributes? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
          // Requests are appended in the order they appear on the wire.
          1 -> flag_requests.add(GetFlagRequest.ADAPTER.decode(reader))
          // If tag 2 appears more than once, each occurrence replaces the previous one, so the
          // last one read is kept.
          2 -> user_attributes = com.squareup.protos.feature.relay.common.UserAttributes.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return GetFlagsRequest(
        flag_requests = flag_requests,
        user_attributes = user_attributes,
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes are cleared; flag_requests and user_attributes are kept as they
      // are, with no redaction of their contents here.
      override fun redact(`value`: GetFlagsRequest): GetFlagsRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    public val CREATOR: Parcelable.Creator<GetFlagsRequest> = AndroidMessage.newCreator(ADAPTER)
  }
}

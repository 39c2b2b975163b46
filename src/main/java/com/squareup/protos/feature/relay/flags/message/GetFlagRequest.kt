/*
 * Holds an immutable request for one flag lookup: the flag's name and data type, the user's token
 * and attributes, whether to include value expiration, and at most one of two project identifiers
 * that share the "flag_project" oneof. Instances are made through the constructor, the Builder or
 * copy, and every path runs the init check that keeps the two project fields exclusive. The
 * companion ADAPTER converts between instances and protobuf bytes and produces redacted copies.
 * CREATOR reuses that same ADAPTER to move instances through an Android Parcel.
 */
package com.squareup.protos.feature.relay.flags.message

import android.os.Parcelable
import com.squareup.protos.feature.relay.common.DataType
import com.squareup.protos.feature.relay.common.Token
import com.squareup.protos.feature.relay.common.UserAttributes
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.countNonNull
import com.squareup.wire.`internal`.sanitize
import okio.ByteString

/**
 * project_id (tag 1) and project (tag 6) form the oneof; every field may be null, and
 * unknownFields keeps tags this class does not recognize so they survive a decode and re-encode
 * round trip.
 */
public class GetFlagRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    oneofName = "flag_project",
    schemaIndex = 0,
  )
  @kotlin.Deprecated(
    message = "project_id is deprecated",
  )
  public val project_id: String? = null,
  @field:WireField(
    tag = 6,
    adapter = "com.squareup.protos.feature.relay.flags.message.LaunchDarklyProject#ADAPTER",
    oneofName = "flag_project",
    schemaIndex = 1,
  )
  public val project: LaunchDarklyProject? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    schemaIndex = 2,
  )
  public val flag_name: String? = null,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.protos.feature.relay.common.DataType#ADAPTER",
    schemaIndex = 3,
  )
  public val flag_type: DataType? = null,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.protos.feature.relay.common.Token#ADAPTER",
    schemaIndex = 4,
  )
  public val user_token: Token? = null,
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.protos.feature.relay.common.UserAttributes#ADAPTER",
    schemaIndex = 5,
  )
  public val user_attributes: UserAttributes? = null,
  @field:WireField(
    tag = 7,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    schemaIndex = 6,
  )
  public val include_value_expiration: Boolean? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<GetFlagRequest, GetFlagRequest.Builder>(ADAPTER, unknownFields) {
  init {
    // Both projects null is allowed, but setting both (for example project_id "a" with a non-null
    // project gives a count of 2) throws IllegalArgumentException.
    require(countNonNull(project_id, project) <= 1) {
      "At most one of project_id, project may be non-null"
    }
  }

  /**
   * Carries the unknown fields across too, so calling build() on an untouched builder gives a
   * message equal to this one.
   */
  public override fun newBuilder(): Builder {
    val builder = Builder()
    builder.project_id = project_id
    builder.project = project
    builder.flag_name = flag_name
    builder.flag_type = flag_type
    builder.user_token = user_token
    builder.user_attributes = user_attributes
    builder.include_value_expiration = include_value_expiration
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GetFlagRequest) return false
    // Unknown bytes count toward equality, so two messages with identical known fields but
    // different unrecognized tags are not equal.
    if (unknownFields != other.unknownFields) return false
    if (project_id != other.project_id) return false
    if (project != other.project) return false
    if (flag_name != other.flag_name) return false
    if (flag_type != other.flag_type) return false
    if (user_token != other.user_token) return false
    if (user_attributes != other.user_attributes) return false
    if (include_value_expiration != other.include_value_expiration) return false
    return true
  }

  override fun hashCode(): Int {
    // The result is cached in the inherited hashCode field, with 0 meaning "not yet computed", so
    // a message whose hash really is 0 is recomputed on every call; each null field adds 0 after
    // the multiply by 37.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (project_id?.hashCode() ?: 0)
      result = result * 37 + (project?.hashCode() ?: 0)
      result = result * 37 + (flag_name?.hashCode() ?: 0)
      result = result * 37 + (flag_type?.hashCode() ?: 0)
      result = result * 37 + (user_token?.hashCode() ?: 0)
      result = result * 37 + (user_attributes?.hashCode() ?: 0)
      result = result * 37 + (include_value_expiration?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Null fields are left out entirely and strings pass through sanitize; a request with only
    // flag_name "beta" prints as GetFlagRequest{flag_name=beta}.
    if (project_id != null) result += """project_id=${sanitize(project_id)}"""
    if (project != null) result += """project=$project"""
    if (flag_name != null) result += """flag_name=${sanitize(flag_name)}"""
    if (flag_type != null) result += """flag_type=$flag_type"""
    if (user_token != null) result += """user_token=$user_token"""
    if (user_attributes != null) result += """user_attributes=$user_attributes"""
    if (include_value_expiration != null)
        result += """include_value_expiration=$include_value_expiration"""
    return result.joinToString(prefix = "GetFlagRequest{", separator = ", ", postfix = "}")
  }

  /**
   * Goes through the constructor, so the oneof check runs again: copying a message that has
   * project_id with a new project throws unless project_id = null is passed as well.
   */
  public fun copy(
    project_id: String? = this.project_id,
    project: LaunchDarklyProject? = this.project,
    flag_name: String? = this.flag_name,
    flag_type: DataType? = this.flag_type,
    user_token: Token? = this.user_token,
    user_attributes: UserAttributes? = this.user_attributes,
    include_value_expiration: Boolean? = this.include_value_expiration,
    unknownFields: ByteString = this.unknownFields,
  ): GetFlagRequest = GetFlagRequest(project_id, project, flag_name, flag_type, user_token,
      user_attributes, include_value_expiration, unknownFields)

  /**
   * The public fields can be assigned directly, which skips the clearing done by project() and
   * project_id(); setting both that way makes build() throw.
   */
  public class Builder : Message.Builder<GetFlagRequest, Builder>() {
    @JvmField
    public var project_id: String? = null

    @JvmField
    public var project: LaunchDarklyProject? = null

    @JvmField
    public var flag_name: String? = null

    @JvmField
    public var flag_type: DataType? = null

    @JvmField
    public var user_token: Token? = null

    @JvmField
    public var user_attributes: UserAttributes? = null

    @JvmField
    public var include_value_expiration: Boolean? = null

    public fun flag_name(flag_name: String?): Builder {
      this.flag_name = flag_name
      return this
    }

    public fun flag_type(flag_type: DataType?): Builder {
      this.flag_type = flag_type
      return this
    }

    public fun user_token(user_token: Token?): Builder {
      this.user_token = user_token
      return this
    }

    public fun user_attributes(user_attributes: UserAttributes?): Builder {
      this.user_attributes = user_attributes
      return this
    }

    public fun include_value_expiration(include_value_expiration: Boolean?): Builder {
      this.include_value_expiration = include_value_expiration
      return this
    }

    @Deprecated(
      message = "project_id is deprecated",
    )
    // Clearing project here keeps the oneof at one value, so the last of project_id() or project()
    // to be called wins.
    public fun project_id(project_id: String?): Builder {
      this.project_id = project_id
      this.project = null
      return this
    }

    public fun project(project: LaunchDarklyProject?): Builder {
      this.project = project
      this.project_id = null
      return this
    }

    // Unknown fields gathered by the builder are added here, and the constructor's init check runs
    // on the result.
    public override fun build(): GetFlagRequest = GetFlagRequest(
      project_id = project_id,
      project = project,
      flag_name = flag_name,
      flag_type = flag_type,
      user_token = user_token,
      user_attributes = user_attributes,
      include_value_expiration = include_value_expiration,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    /**
     * Describes a length-delimited proto2 message, identified by the type URL and the .proto path
     * given below.
     */
    @JvmField
    public val ADAPTER: ProtoAdapter<GetFlagRequest> = object :
        ProtoAdapter<GetFlagRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      GetFlagRequest::class, 
      "type.googleapis.com/squareup.feature.relay.flags.message.GetFlagRequest", 
      Syntax.PROTO_2, 
      null, 
      "squareup/feature/relay/flags/message/get_flags.proto"
    ) {
      public override fun encodedSize(value: GetFlagRequest): Int {
        // Each encodedSizeWithTag call returns 0 for a null value, so absent fields cost nothing
        // and the total is the unknown bytes plus the tag and payload of each field that is
        // present.
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.project_id)
        size += LaunchDarklyProject.ADAPTER.encodedSizeWithTag(6, value.project)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.flag_name)
        size += DataType.ADAPTER.encodedSizeWithTag(3, value.flag_type)
        size += Token.ADAPTER.encodedSizeWithTag(4, value.user_token)
        size += UserAttributes.ADAPTER.encodedSizeWithTag(5, value.user_attributes)
        size += ProtoAdapter.BOOL.encodedSizeWithTag(7, value.include_value_expiration)
        return size
      }

      public override fun encode(writer: ProtoWriter, value: GetFlagRequest) {
        // The ordinary fields are written first in tag order, then the two oneof fields, and the
        // preserved unknown bytes come last.
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.flag_name)
        DataType.ADAPTER.encodeWithTag(writer, 3, value.flag_type)
        Token.ADAPTER.encodeWithTag(writer, 4, value.user_token)
        UserAttributes.ADAPTER.encodeWithTag(writer, 5, value.user_attributes)
        ProtoAdapter.BOOL.encodeWithTag(writer, 7, value.include_value_expiration)
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.project_id)
        LaunchDarklyProject.ADAPTER.encodeWithTag(writer, 6, value.project)
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, value: GetFlagRequest) {
        // ReverseProtoWriter builds its output from the end backwards, so these calls run in the
        // exact reverse of the forward encode to produce the same byte order.
        writer.writeBytes(value.unknownFields)
        LaunchDarklyProject.ADAPTER.encodeWithTag(writer, 6, value.project)
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.project_id)
        ProtoAdapter.BOOL.encodeWithTag(writer, 7, value.include_value_expiration)
        UserAttributes.ADAPTER.encodeWithTag(writer, 5, value.user_attributes)
        Token.ADAPTER.encodeWithTag(writer, 4, value.user_token)
        DataType.ADAPTER.encodeWithTag(writer, 3, value.flag_type)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.flag_name)
      }

      public override fun decode(reader: ProtoReader): GetFlagRequest {
        // Each local starts null, so a tag that is absent from the input leaves its field unset in
        // the result.
        var project_id: String? = null
        var project: LaunchDarklyProject? = null
        var flag_name: String? = null
        var flag_type: DataType? = null
        var user_token: Token? = null
        var user_attributes: UserAttributes? = null
        var include_value_expiration: Boolean? = null
        // forEachTag returns the bytes of every tag that the when block hands to readUnknownField
        // or addUnknownField.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If a tag appears more than once, the last value read wins; input carrying both tag 1
            // and tag 6 makes the constructor below throw.
            1 -> project_id = ProtoAdapter.STRING.decode(reader)
            2 -> flag_name = ProtoAdapter.STRING.decode(reader)
            3 -> try {
              flag_type = DataType.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              // An enum number this code does not know does not fail the decode; it is kept as a
              // varint unknown field under tag 3, so it is written back out on re-encode.
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            4 -> user_token = Token.ADAPTER.decode(reader)
            5 -> user_attributes = UserAttributes.ADAPTER.decode(reader)
            6 -> try {
              project = LaunchDarklyProject.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              // As with flag_type, an unrecognized enum constant reported by the adapter is stored
              // as a varint unknown field under tag 6, and project stays null.
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            // A missing BOOL stays null rather than false, so "not sent" and "false" remain
            // distinct.
            7 -> include_value_expiration = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return GetFlagRequest(
          project_id = project_id,
          project = project,
          flag_name = flag_name,
          flag_type = flag_type,
          user_token = user_token,
          user_attributes = user_attributes,
          include_value_expiration = include_value_expiration,
          unknownFields = unknownFields
        )
      }

      // Token and attributes pass through their own adapters' redact, unknown bytes are dropped,
      // and the project and flag fields are kept unchanged.
      public override fun redact(value: GetFlagRequest): GetFlagRequest = value.copy(
        user_token = value.user_token?.let(Token.ADAPTER::redact),
        user_attributes = value.user_attributes?.let(UserAttributes.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Parcelling writes the message's protobuf encoding and reads it back through ADAPTER, so
     * parcel contents follow the same rules as decode.
     */
    @JvmField
    public val CREATOR: Parcelable.Creator<GetFlagRequest> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}

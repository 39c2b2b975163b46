/*
 * Defines an immutable protobuf message for a flag lookup reply, with an Android Parcelable
 * bridge. It carries a status, flag metadata, user data, an expiry in hours and two exclusive
 * groups: flag_project, which holds project_id or project, and value, which holds one typed flag
 * value. The init block enforces both groups for every path that builds an instance, including
 * decode, copy and Builder.build. ADAPTER turns instances into protobuf bytes and back, and
 * redacts them. CREATOR routes Parcelable through ADAPTER. Builder collects fields mutably, and
 * its group setters clear the other members of the same group.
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
 * Members of the two groups come in as plain constructor parameters, so the class body redeclares
 * them as properties with their group annotations. The schemaIndex values follow declaration
 * order, not tag order: project has tag 11 but schemaIndex 2, and flag_value_expiration_hours has
 * tag 12 but schemaIndex 11.
 */
public class GetFlagResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.protos.feature.relay.flags.message.Status#ADAPTER",
    schemaIndex = 0,
  )
  @JvmField
  public val status: Status? = null,
  project_id: String? = null,
  project: LaunchDarklyProject? = null,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    schemaIndex = 3,
  )
  @JvmField
  public val flag_name: String? = null,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.protos.feature.relay.common.DataType#ADAPTER",
    schemaIndex = 4,
  )
  @JvmField
  public val flag_type: DataType? = null,
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.protos.feature.relay.common.Token#ADAPTER",
    schemaIndex = 5,
  )
  @JvmField
  public val user_token: Token? = null,
  @field:WireField(
    tag = 6,
    adapter = "com.squareup.protos.feature.relay.common.UserAttributes#ADAPTER",
    schemaIndex = 6,
  )
  @JvmField
  public val user_attributes: UserAttributes? = null,
  string_value: String? = null,
  int_value: Int? = null,
  bool_value: Boolean? = null,
  double_value: Double? = null,
  @field:WireField(
    tag = 12,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    schemaIndex = 11,
  )
  @JvmField
  public val flag_value_expiration_hours: Int? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<GetFlagResponse, GetFlagResponse.Builder>(ADAPTER, unknownFields) {
  /**
   * Tag 2 belongs to the flag_project group, so at most one of project_id and project may be
   * non-null.
   */
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    oneofName = "flag_project",
    schemaIndex = 1,
  )
  @JvmField
  @Deprecated(
    message = "project_id is deprecated",
  )
  /**
   * Deprecation only causes warnings at Kotlin call sites. The field is still sized, encoded,
   * decoded, compared and printed like any other.
   */
  public val project_id: String? = project_id

  /**
   * Tag 11 is the second member of flag_project. The init block rejects an instance where it is
   * set together with project_id.
   */
  @field:WireField(
    tag = 11,
    adapter = "com.squareup.protos.feature.relay.flags.message.LaunchDarklyProject#ADAPTER",
    oneofName = "flag_project",
    schemaIndex = 2,
  )
  @JvmField
  public val project: LaunchDarklyProject? = project

  /**
   * The four members of the value group (tags 7 to 10) let a response carry a flag value of at
   * most one type. A reader finds the type by checking which member is non-null.
   */
  @field:WireField(
    tag = 7,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    oneofName = "value",
    schemaIndex = 7,
  )
  @JvmField
  public val string_value: String? = string_value

  @field:WireField(
    tag = 8,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    oneofName = "value",
    schemaIndex = 8,
  )
  @JvmField
  public val int_value: Int? = int_value

  @field:WireField(
    tag = 9,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    oneofName = "value",
    schemaIndex = 9,
  )
  @JvmField
  public val bool_value: Boolean? = bool_value

  @field:WireField(
    tag = 10,
    adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
    oneofName = "value",
    schemaIndex = 10,
  )
  @JvmField
  public val double_value: Double? = double_value

  /**
   * Both checks run on every construction and throw IllegalArgumentException when they fail. For
   * example, GetFlagResponse(int_value = 3, bool_value = true) counts 2 non-null members and is
   * rejected. All nulls count 0 and are allowed.
   */
  init {
    require(countNonNull(project_id, project) <= 1) {
      "At most one of project_id, project may be non-null"
    }
    require(countNonNull(string_value, int_value, bool_value, double_value) <= 1) {
      "At most one of string_value, int_value, bool_value, double_value may be non-null"
    }
  }

  /**
   * The builder's fields are assigned directly rather than through the group setters, so nothing
   * is cleared. Since this instance already passed the init checks, the builder starts in a valid
   * state, and the unknown fields carry over unchanged.
   */
  public override fun newBuilder(): Builder {
    val builder = Builder()
    builder.status = status
    builder.project_id = project_id
    builder.project = project
    builder.flag_name = flag_name
    builder.flag_type = flag_type
    builder.user_token = user_token
    builder.user_attributes = user_attributes
    builder.string_value = string_value
    builder.int_value = int_value
    builder.bool_value = bool_value
    builder.double_value = double_value
    builder.flag_value_expiration_hours = flag_value_expiration_hours
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Unknown fields are compared first. Two messages with the same known fields but different
   * preserved unknown bytes are therefore not equal.
   */
  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GetFlagResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (status != other.status) return false
    if (project_id != other.project_id) return false
    if (project != other.project) return false
    if (flag_name != other.flag_name) return false
    if (flag_type != other.flag_type) return false
    if (user_token != other.user_token) return false
    if (user_attributes != other.user_attributes) return false
    if (string_value != other.string_value) return false
    if (int_value != other.int_value) return false
    if (bool_value != other.bool_value) return false
    if (double_value != other.double_value) return false
    if (flag_value_expiration_hours != other.flag_value_expiration_hours) return false
    return true
  }

  /**
   * The result is cached in the inherited hashCode field, and 0 means not yet computed. A message
   * whose real hash is 0 is recomputed on every call. Each field folds in with a multiplier of 37,
   * and a null field adds 0.
   */
  public override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (status?.hashCode() ?: 0)
      result = result * 37 + (project_id?.hashCode() ?: 0)
      result = result * 37 + (project?.hashCode() ?: 0)
      result = result * 37 + (flag_name?.hashCode() ?: 0)
      result = result * 37 + (flag_type?.hashCode() ?: 0)
      result = result * 37 + (user_token?.hashCode() ?: 0)
      result = result * 37 + (user_attributes?.hashCode() ?: 0)
      result = result * 37 + (string_value?.hashCode() ?: 0)
      result = result * 37 + (int_value?.hashCode() ?: 0)
      result = result * 37 + (bool_value?.hashCode() ?: 0)
      result = result * 37 + (double_value?.hashCode() ?: 0)
      result = result * 37 + (flag_value_expiration_hours?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  /**
   * Only non-null fields are listed, and string fields pass through sanitize. For example, with
   * only int_value = 5 set, the result is GetFlagResponse{int_value=5}.
   */
  public override fun toString(): String {
    val result = mutableListOf<String>()
    if (status != null) result += """status=$status"""
    if (project_id != null) result += """project_id=${sanitize(project_id)}"""
    if (project != null) result += """project=$project"""
    if (flag_name != null) result += """flag_name=${sanitize(flag_name)}"""
    if (flag_type != null) result += """flag_type=$flag_type"""
    if (user_token != null) result += """user_token=$user_token"""
    if (user_attributes != null) result += """user_attributes=$user_attributes"""
    if (string_value != null) result += """string_value=${sanitize(string_value)}"""
    if (int_value != null) result += """int_value=$int_value"""
    if (bool_value != null) result += """bool_value=$bool_value"""
    if (double_value != null) result += """double_value=$double_value"""
    if (flag_value_expiration_hours != null) result +=
        """flag_value_expiration_hours=$flag_value_expiration_hours"""
    return result.joinToString(prefix = "GetFlagResponse{", separator = ", ", postfix = "}")
  }

  /**
   * Copy goes through the constructor, so the group checks run again. Calling copy(int_value = 1)
   * on an instance that holds string_value throws unless string_value = null is also passed.
   */
  public fun copy(
    status: Status? = this.status,
    project_id: String? = this.project_id,
    project: LaunchDarklyProject? = this.project,
    flag_name: String? = this.flag_name,
    flag_type: DataType? = this.flag_type,
    user_token: Token? = this.user_token,
    user_attributes: UserAttributes? = this.user_attributes,
    string_value: String? = this.string_value,
    int_value: Int? = this.int_value,
    bool_value: Boolean? = this.bool_value,
    double_value: Double? = this.double_value,
    flag_value_expiration_hours: Int? = this.flag_value_expiration_hours,
    unknownFields: ByteString = this.unknownFields,
  ): GetFlagResponse = GetFlagResponse(status, project_id, project, flag_name, flag_type, user_token,
      user_attributes, string_value, int_value, bool_value, double_value,
      flag_value_expiration_hours, unknownFields)

  public companion object {
    // A single shared adapter describes the message as length-delimited proto2, identified by the
    // given type URL and schema path.
    @JvmField
    public val ADAPTER: ProtoAdapter<GetFlagResponse> = object : ProtoAdapter<GetFlagResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      GetFlagResponse::class, 
      "type.googleapis.com/squareup.feature.relay.flags.message.GetFlagResponse", 
      Syntax.PROTO_2, 
      null, 
      "squareup/feature/relay/flags/message/get_flags.proto"
    ) {
      // The size is the byte length of the preserved unknown fields plus each field's tagged size.
      // Null fields add nothing, so the result matches exactly what encode writes.
      public override fun encodedSize(`value`: GetFlagResponse): Int {
        var size = value.unknownFields.size
        size += Status.ADAPTER.encodedSizeWithTag(1, value.status)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.project_id)
        size += LaunchDarklyProject.ADAPTER.encodedSizeWithTag(11, value.project)
        size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.flag_name)
        size += DataType.ADAPTER.encodedSizeWithTag(4, value.flag_type)
        size += Token.ADAPTER.encodedSizeWithTag(5, value.user_token)
        size += UserAttributes.ADAPTER.encodedSizeWithTag(6, value.user_attributes)
        size += ProtoAdapter.STRING.encodedSizeWithTag(7, value.string_value)
        size += ProtoAdapter.INT32.encodedSizeWithTag(8, value.int_value)
        size += ProtoAdapter.BOOL.encodedSizeWithTag(9, value.bool_value)
        size += ProtoAdapter.DOUBLE.encodedSizeWithTag(10, value.double_value)
        size += ProtoAdapter.INT32.encodedSizeWithTag(12, value.flag_value_expiration_hours)
        return size
      }

      // Fields outside the groups are written first, in tag order 1, 3, 4, 5, 6, 12, followed by
      // the group members and then the unknown bytes. Decode dispatches on tags, so this order
      // does not affect reading it back.
      public override fun encode(writer: ProtoWriter, `value`: GetFlagResponse) {
        Status.ADAPTER.encodeWithTag(writer, 1, value.status)
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.flag_name)
        DataType.ADAPTER.encodeWithTag(writer, 4, value.flag_type)
        Token.ADAPTER.encodeWithTag(writer, 5, value.user_token)
        UserAttributes.ADAPTER.encodeWithTag(writer, 6, value.user_attributes)
        ProtoAdapter.INT32.encodeWithTag(writer, 12, value.flag_value_expiration_hours)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.project_id)
        LaunchDarklyProject.ADAPTER.encodeWithTag(writer, 11, value.project)
        ProtoAdapter.STRING.encodeWithTag(writer, 7, value.string_value)
        ProtoAdapter.INT32.encodeWithTag(writer, 8, value.int_value)
        ProtoAdapter.BOOL.encodeWithTag(writer, 9, value.bool_value)
        ProtoAdapter.DOUBLE.encodeWithTag(writer, 10, value.double_value)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter builds its output from the back, so each step here mirrors the forward
      // encode in reverse. The unknown bytes are written first and end up last. Reordering one
      // method without the other makes the two writers produce different bytes.
      public override fun encode(writer: ReverseProtoWriter, `value`: GetFlagResponse) {
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.DOUBLE.encodeWithTag(writer, 10, value.double_value)
        ProtoAdapter.BOOL.encodeWithTag(writer, 9, value.bool_value)
        ProtoAdapter.INT32.encodeWithTag(writer, 8, value.int_value)
        ProtoAdapter.STRING.encodeWithTag(writer, 7, value.string_value)
        LaunchDarklyProject.ADAPTER.encodeWithTag(writer, 11, value.project)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.project_id)
        ProtoAdapter.INT32.encodeWithTag(writer, 12, value.flag_value_expiration_hours)
        UserAttributes.ADAPTER.encodeWithTag(writer, 6, value.user_attributes)
        Token.ADAPTER.encodeWithTag(writer, 5, value.user_token)
        DataType.ADAPTER.encodeWithTag(writer, 4, value.flag_type)
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.flag_name)
        Status.ADAPTER.encodeWithTag(writer, 1, value.status)
      }

      // Every field starts as null and is set only when its tag appears. If a tag repeats, the
      // later value overwrites the earlier one. forEachTag returns the unknown fields it
      // collected.
      public override fun decode(reader: ProtoReader): GetFlagResponse {
        var status: Status? = null
        var project_id: String? = null
        var project: LaunchDarklyProject? = null
        var flag_name: String? = null
        var flag_type: DataType? = null
        var user_token: Token? = null
        var user_attributes: UserAttributes? = null
        var string_value: String? = null
        var int_value: Int? = null
        var bool_value: Boolean? = null
        var double_value: Double? = null
        var flag_value_expiration_hours: Int? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // An enum number with no matching constant is kept as an unknown VARINT field instead
            // of failing. Status then stays null, but the number survives re-encoding.
            1 -> try {
              status = Status.ADAPTER.decode(reader)
            } catch (e: EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            // Group members are stored independently here. Input that contains both tag 2 and tag
            // 11, or two of tags 7 to 10, makes the constructor call at the end of decode throw.
            2 -> project_id = ProtoAdapter.STRING.decode(reader)
            3 -> flag_name = ProtoAdapter.STRING.decode(reader)
            4 -> try {
              flag_type = DataType.ADAPTER.decode(reader)
            } catch (e: EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            5 -> user_token = Token.ADAPTER.decode(reader)
            6 -> user_attributes = UserAttributes.ADAPTER.decode(reader)
            7 -> string_value = ProtoAdapter.STRING.decode(reader)
            8 -> int_value = ProtoAdapter.INT32.decode(reader)
            9 -> bool_value = ProtoAdapter.BOOL.decode(reader)
            10 -> double_value = ProtoAdapter.DOUBLE.decode(reader)
            11 -> try {
              project = LaunchDarklyProject.ADAPTER.decode(reader)
            } catch (e: EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            12 -> flag_value_expiration_hours = ProtoAdapter.INT32.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // This is where the init checks apply to decoded data.
        return GetFlagResponse(
          status = status,
          project_id = project_id,
          project = project,
          flag_name = flag_name,
          flag_type = flag_type,
          user_token = user_token,
          user_attributes = user_attributes,
          string_value = string_value,
          int_value = int_value,
          bool_value = bool_value,
          double_value = double_value,
          flag_value_expiration_hours = flag_value_expiration_hours,
          unknownFields = unknownFields
        )
      }

      // Redaction replaces user_token and user_attributes with their own adapters' redacted forms,
      // keeps nulls as null, and drops all unknown fields. Status, flag name, type, values and
      // expiry are kept unchanged.
      public override fun redact(`value`: GetFlagResponse): GetFlagResponse = value.copy(
        user_token = value.user_token?.let(Token.ADAPTER::redact),
        user_attributes = value.user_attributes?.let(UserAttributes.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    // Parcel contents are produced and read through ADAPTER, so parceling round-trips through the
    // protobuf encoding.
    @JvmField
    public val CREATOR: Parcelable.Creator<GetFlagResponse> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }

  /**
   * The fields are public and mutable. Assigning group members directly skips the clearing done by
   * the setters, and then build throws if two members of a group are non-null.
   */
  public class Builder : Message.Builder<GetFlagResponse, Builder>() {
    @JvmField
    public var status: Status? = null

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
    public var string_value: String? = null

    @JvmField
    public var int_value: Int? = null

    @JvmField
    public var bool_value: Boolean? = null

    @JvmField
    public var double_value: Double? = null

    @JvmField
    public var flag_value_expiration_hours: Int? = null

    /**
     * Fields outside the groups have plain setters that return the builder for chaining and clear
     * nothing.
     */
    public fun status(status: Status?): Builder {
      this.status = status
      return this
    }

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

    public fun flag_value_expiration_hours(flag_value_expiration_hours: Int?): Builder {
      this.flag_value_expiration_hours = flag_value_expiration_hours
      return this
    }

    @Deprecated(
      message = "project_id is deprecated",
    )
    /**
     * Setting project_id clears project, so the flag_project group never holds both. Passing null
     * leaves the whole group empty.
     */
    public fun project_id(project_id: String?): Builder {
      this.project_id = project_id
      this.project = null
      return this
    }

    /**
     * Mirrors project_id(): project replaces any previously set project_id.
     */
    public fun project(project: LaunchDarklyProject?): Builder {
      this.project = project
      this.project_id = null
      return this
    }

    /**
     * Each value setter clears the other three. For example, int_value(5).string_value("x") leaves
     * only string_value set, and string_value(null) empties the whole value group.
     */
    public fun string_value(string_value: String?): Builder {
      this.string_value = string_value
      this.int_value = null
      this.bool_value = null
      this.double_value = null
      return this
    }

    public fun int_value(int_value: Int?): Builder {
      this.int_value = int_value
      this.string_value = null
      this.bool_value = null
      this.double_value = null
      return this
    }

    public fun bool_value(bool_value: Boolean?): Builder {
      this.bool_value = bool_value
      this.string_value = null
      this.int_value = null
      this.double_value = null
      return this
    }

    public fun double_value(double_value: Double?): Builder {
      this.double_value = double_value
      this.string_value = null
      this.int_value = null
      this.bool_value = null
      return this
    }

    /**
     * Build passes along the unknown fields gathered in the builder, and the constructor's group
     * checks apply to whatever the fields hold at this point.
     */
    public override fun build(): GetFlagResponse = GetFlagResponse(
      status = status,
      project_id = project_id,
      project = project,
      flag_name = flag_name,
      flag_type = flag_type,
      user_token = user_token,
      user_attributes = user_attributes,
      string_value = string_value,
      int_value = int_value,
      bool_value = bool_value,
      double_value = double_value,
      flag_value_expiration_hours = flag_value_expiration_hours,
      unknownFields = buildUnknownFields()
    )
  }
}

/*
 * Defines protocol-buffer messages read and written with the Wire runtime. The outer message has
 * no fields and groups the nested messages. InitializeCardReaderFeature, SetLcrFeatureFlags and
 * NotifyReaderPlugged carry data, and the first and last of these embed an InitializeType. Each
 * message is immutable, gets a mutable Builder from newBuilder, and is serialized by the
 * ProtoAdapter held in its companion as ADAPTER. decode walks the tags, fills the known fields and
 * keeps any other tag in unknownFields. encode writes the known fields and then those saved bytes,
 * so unrecognized data survives a decode and encode round trip.
 */
package com.squareup.cardreader.proto

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.immutableCopyOf
import com.squareup.wire.`internal`.missingRequiredFields
import com.squareup.wire.`internal`.sanitize
import okio.ByteString

/**
 * The outer message declares no fields of its own, so everything it decodes is kept in
 * unknownFields and written back unchanged.
 */
@RootInterfaceOption("com.squareup.cardreader.ReaderMessage.ReaderInput")
class CardReaderFeatureMessage(
  unknownFields: ByteString = ByteString.EMPTY
) : Message<CardReaderFeatureMessage, CardReaderFeatureMessage.Builder>(ADAPTER, unknownFields) {
  /**
   * Unknown fields are carried into the builder, so calling build() on the result gives a message
   * equal to this one.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * With no declared fields, equality depends only on the raw unknown bytes, so two instances
   * decoded from different extra data are unequal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CardReaderFeatureMessage) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * Unlike the messages that have fields, this hash is not cached; it is recomputed from the
   * unknown bytes on each call.
   */
  override fun hashCode(): Int {
    return unknownFields.hashCode()
  }

  /**
   * Unknown fields are never printed, so every instance shows the same text whatever bytes it
   * holds.
   */
  override fun toString(): String = "CardReaderFeatureMessage{}"

  fun copy(unknownFields: ByteString = this.unknownFields):
      CardReaderFeatureMessage = CardReaderFeatureMessage(unknownFields)

  /**
   * build() only collects the unknown fields that were added through addUnknownFields.
   */
  class Builder : Message.Builder<CardReaderFeatureMessage, Builder>() {
    override fun build(): CardReaderFeatureMessage = CardReaderFeatureMessage(buildUnknownFields())
  }

  /**
   * Has the same shape as the outer message: no declared fields, and identity and encoding come
   * only from unknownFields.
   */
  class ProcessEcrCallback(
    unknownFields: ByteString = ByteString.EMPTY
  ) : Message<ProcessEcrCallback, ProcessEcrCallback.Builder>(ADAPTER, unknownFields) {
    override fun newBuilder(): Builder {
      val builder = Builder()
      builder.addUnknownFields(unknownFields)
      return builder
    }

    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is ProcessEcrCallback) return false
      if (unknownFields != other.unknownFields) return false
      return true
    }

    override fun hashCode(): Int {
      return unknownFields.hashCode()
    }

    override fun toString(): String = "ProcessEcrCallback{}"

    fun copy(unknownFields: ByteString = this.unknownFields):
        ProcessEcrCallback = ProcessEcrCallback(unknownFields)

    class Builder : Message.Builder<ProcessEcrCallback, Builder>() {
      override fun build(): ProcessEcrCallback = ProcessEcrCallback(buildUnknownFields())
    }

    companion object {
      /**
       * Messages use LENGTH_DELIMITED because they are embedded as length-prefixed bytes. The type
       * URL follows the usual form for packing into Any, and the identity value is null because
       * proto2 has no implicit default message.
       */
      @JvmField
      val ADAPTER: ProtoAdapter<ProcessEcrCallback> = object : ProtoAdapter<ProcessEcrCallback>(
          FieldEncoding.LENGTH_DELIMITED,
          ProcessEcrCallback::class,
          "type.googleapis.com/com.squareup.cardreader.proto.CardReaderFeatureMessage.ProcessEcrCallback",
          Syntax.PROTO_2,
          null,
          "cardreader_feature_message.proto"
      ) {
        // Nothing but the saved unknown bytes is written, so the size is their length, for example
        // 0 for a freshly built instance. It must match what encode writes, because an enclosing
        // message uses it for the length prefix.
        override fun encodedSize(value: ProcessEcrCallback): Int {
          var size = value.unknownFields.size
          return size
        }

        override fun encode(writer: ProtoWriter, value: ProcessEcrCallback) {
          // Unknown bytes are already encoded with their own tags, so they are copied out as they
          // are.
          writer.writeBytes(value.unknownFields)
        }

        override fun encode(writer: ReverseProtoWriter, value: ProcessEcrCallback) {
          writer.writeBytes(value.unknownFields)
        }

        // nextTag returns -1 at the end of this message's bytes. Because no tag is declared, every
        // field is routed to readUnknownField, and the collected bytes are returned by
        // endMessageAndGetUnknownFields.
        override fun decode(reader: ProtoReader): ProcessEcrCallback {
          val messageStarted = reader.beginMessage()
          while (true) {
            val tag = reader.nextTag()
            if (tag == -1) break
            when (tag) {
              else -> reader.readUnknownField(tag)
            }
          }
          return ProcessEcrCallback(
              unknownFields = reader.endMessageAndGetUnknownFields(messageStarted)
          )
        }

        // Redaction drops the unknown bytes, so every redacted instance equals a freshly built
        // empty one.
        override fun redact(value: ProcessEcrCallback): ProcessEcrCallback = value.copy(
            unknownFields = ByteString.EMPTY
        )
      }

      /**
       * Message instances are serializable on the JVM, and this fixed ID keeps that serialized
       * form's class version constant.
       */
      private const val serialVersionUID: Long = 0L
    }
  }

  /**
   * Both fields are REQUIRED in proto2 terms, so neither the builder nor decode will produce an
   * instance with either one missing. In the adapter string, ${'$'} puts a literal dollar sign in
   * the JVM binary name of the nested InitializeType class, because a bare $ would start a
   * template.
   */
  class InitializeCardReaderFeature(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.cardreader.proto.CardReaderFeatureMessage${'$'}InitializeType#ADAPTER",
        label = WireField.Label.REQUIRED
    )
    @field:JvmField
    val initializeType: InitializeType,
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        label = WireField.Label.REQUIRED
    )
    @field:JvmField
    val lcrLogging: Boolean,
    unknownFields: ByteString = ByteString.EMPTY
  ) : Message<InitializeCardReaderFeature,
      InitializeCardReaderFeature.Builder>(ADAPTER, unknownFields) {
    /**
     * Copies both required fields and the unknown bytes, so a builder taken from a valid message
     * can be built again without throwing.
     */
    override fun newBuilder(): Builder {
      val builder = Builder()
      builder.initializeType = initializeType
      builder.lcrLogging = lcrLogging
      builder.addUnknownFields(unknownFields)
      return builder
    }

    /**
     * Unknown bytes are compared first. Two messages with the same initializeType and lcrLogging
     * are still unequal if their unknown bytes differ.
     */
    override fun equals(other: Any?): Boolean {
      if(other === this) return true
      if(other !is InitializeCardReaderFeature) return false
      if(unknownFields != other.unknownFields) return false
      if(initializeType != other.initializeType) return false
      if(lcrLogging != other.lcrLogging) return false
      return true
    }

    /**
     * The hash is cached in Message's hashCode field, which starts at 0. With unknown-bytes hash u
     * and initializeType hash t, and lcrLogging true (Boolean hash 1231), the result is
     * (u*37+t)*37+1231. Int overflow wraps silently. A result that comes out as exactly 0 cannot
     * be told apart from "not computed", so it is recomputed on every call.
     */
    override fun hashCode(): Int {
      var result = super.hashCode
      if (result == 0) {
        result = unknownFields.hashCode()
        result = result * 37 + initializeType.hashCode()
        result = result * 37 + lcrLogging.hashCode()
        super.hashCode = result
      }
      return result
    }

    /**
     * Both fields are required, so they are always printed, for example
     * InitializeCardReaderFeature{initializeType=InitializeType{}, lcrLogging=false}.
     */
    override fun toString(): String {
      val result = mutableListOf<String>()
      result += """initializeType=$initializeType"""
      result += """lcrLogging=$lcrLogging"""
      return result.joinToString(prefix = "InitializeCardReaderFeature{", separator = ", ",
          postfix = "}")
    }

    /**
     * Any argument that is left out keeps the current value, so copy(lcrLogging = true) changes
     * only that flag.
     */
    fun copy(
      initializeType: InitializeType = this.initializeType,
      lcrLogging: Boolean = this.lcrLogging,
      unknownFields: ByteString = this.unknownFields
    ): InitializeCardReaderFeature = InitializeCardReaderFeature(initializeType, lcrLogging,
        unknownFields)

    /**
     * The builder fields are nullable so that "not set yet" can be told apart from a real value,
     * including lcrLogging = false.
     */
    class Builder : Message.Builder<InitializeCardReaderFeature, Builder>() {
      @JvmField
      var initializeType: InitializeType? = null

      @JvmField
      var lcrLogging: Boolean? = null

      fun initializeType(initializeType: InitializeType) = apply { this.initializeType =
        initializeType }

      fun lcrLogging(lcrLogging: Boolean) = apply { this.lcrLogging = lcrLogging }

      // The Elvis throw fires when either field is still null. missingRequiredFields raises an
      // exception that names the missing fields instead of returning a partial message.
      override fun build(): InitializeCardReaderFeature {
        return InitializeCardReaderFeature(
            initializeType = initializeType ?:
            throw missingRequiredFields(initializeType, "initializeType"),
            lcrLogging = lcrLogging ?:
            throw missingRequiredFields(lcrLogging, "lcrLogging"),
            unknownFields = buildUnknownFields()
        )
      }
    }

    companion object {
      /**
       * Serializes InitializeCardReaderFeature: the nested InitializeType under tag 1 and the
       * boolean under tag 2.
       */
      @JvmField
      val ADAPTER: ProtoAdapter<InitializeCardReaderFeature> =
          object : ProtoAdapter<InitializeCardReaderFeature>(
              FieldEncoding.LENGTH_DELIMITED,
              InitializeCardReaderFeature::class,
              "type.googleapis.com/com.squareup.cardreader.proto.CardReaderFeatureMessage.InitializeCardReaderFeature",
              Syntax.PROTO_2,
              null,
              "cardreader_feature_message.proto"
          ) {
            // With no unknown bytes, an empty InitializeType costs 2 bytes (1 key byte plus a zero
            // length byte) and the boolean costs 2 bytes (key plus one varint byte), so the total
            // is 4. The value must agree byte for byte with encode.
            override fun encodedSize(value: InitializeCardReaderFeature): Int {
              var size = value.unknownFields.size
              size += InitializeType.ADAPTER.encodedSizeWithTag(1, value.initializeType)
              size += ProtoAdapter.BOOL.encodedSizeWithTag(2, value.lcrLogging)
              return size
            }

            // Known fields go out in ascending tag order and the saved unknown bytes come last.
            override fun encode(writer: ProtoWriter, value: InitializeCardReaderFeature) {
              InitializeType.ADAPTER.encodeWithTag(writer, 1, value.initializeType)
              ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.lcrLogging)
              writer.writeBytes(value.unknownFields)
            }

            // ReverseProtoWriter builds its output from the end toward the start, so writing in
            // the reverse order here gives the same byte order as the forward encode.
            override fun encode(writer: ReverseProtoWriter, value: InitializeCardReaderFeature) {
              writer.writeBytes(value.unknownFields)
              ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.lcrLogging)
              InitializeType.ADAPTER.encodeWithTag(writer, 1, value.initializeType)
            }

            // Locals start as null so that a required field absent from the input can be detected
            // after the loop.
            override fun decode(reader: ProtoReader): InitializeCardReaderFeature {
              var initializeType: InitializeType? = null
              var lcrLogging: Boolean? = null
              val messageStarted = reader.beginMessage()
              while (true) {
                val tag = reader.nextTag()
                if (tag == -1) break
                when (tag) {
                  // If tag 1 appears more than once, each occurrence overwrites the previous one,
                  // so the last value wins; the same applies to tag 2.
                  1 -> initializeType = InitializeType.ADAPTER.decode(reader)
                  2 -> lcrLogging = ProtoAdapter.BOOL.decode(reader)
                  else -> reader.readUnknownField(tag)
                }
              }
              // Missing required fields are detected only here, after the whole message has been
              // read, so the input is fully consumed before the exception is thrown.
              return InitializeCardReaderFeature(
                  initializeType = initializeType ?:
                  throw missingRequiredFields(initializeType, "initializeType"),
                  lcrLogging = lcrLogging ?:
                  throw missingRequiredFields(lcrLogging, "lcrLogging"),
                  unknownFields = reader.endMessageAndGetUnknownFields(messageStarted)
              )
            }

            // Redaction passes the nested InitializeType through its own redact and clears the
            // unknown bytes. lcrLogging is kept as it is.
            override fun redact(value: InitializeCardReaderFeature): InitializeCardReaderFeature =
                value.copy(
                    initializeType = InitializeType.ADAPTER.redact(value.initializeType),
                    unknownFields = ByteString.EMPTY
                )
          }

      /**
       * A fixed serialization ID, as in the other messages.
       */
      private const val serialVersionUID: Long = 0L
    }
  }

  /**
   * The constructor parameter is separate from the property so that the map can go through
   * immutableCopyOf before it is stored.
   */
  class SetLcrFeatureFlags(
    featureFlags: Map<String, Boolean> = emptyMap(),
    unknownFields: ByteString = ByteString.EMPTY
  ) : Message<SetLcrFeatureFlags, SetLcrFeatureFlags.Builder>(ADAPTER, unknownFields) {
    /**
     * A proto map field under tag 1 with string keys and boolean values. It has no label, and an
     * empty map means the field is absent.
     */
    @field:WireField(
        tag = 1,
        keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
        adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    @field:JvmField
    val featureFlags: Map<String, Boolean> = immutableCopyOf("featureFlags", featureFlags)

    /**
     * The builder receives the stored read-only map, so changing the flags through the builder
     * means assigning a new map.
     */
    override fun newBuilder(): Builder {
      val builder = Builder()
      builder.featureFlags = featureFlags
      builder.addUnknownFields(unknownFields)
      return builder
    }

    /**
     * Map equality compares entries, not insertion order, so two maps with the same key-to-value
     * pairs are equal.
     */
    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is SetLcrFeatureFlags) return false
      if (unknownFields != other.unknownFields) return false
      if (featureFlags != other.featureFlags) return false
      return true
    }

    /**
     * Same cached-hash scheme as above, giving u*37 plus the map's entry-based hash. A computed 0
     * is recomputed on each call.
     */
    override fun hashCode(): Int {
      var result = super.hashCode
      if (result == 0) {
        result = unknownFields.hashCode()
        result = result * 37 + featureFlags.hashCode()
        super.hashCode = result
      }
      return result
    }

    /**
     * An empty map is left out entirely, so a message with no flags prints as
     * SetLcrFeatureFlags{}.
     */
    override fun toString(): String {
      val result = mutableListOf<String>()
      if (featureFlags.isNotEmpty()) result += """featureFlags=$featureFlags"""
      return result.joinToString(prefix = "SetLcrFeatureFlags{", separator = ", ", postfix = "}")
    }

    fun copy(
      featureFlags: Map<String, Boolean> = this.featureFlags,
      unknownFields: ByteString = this.unknownFields
    ): SetLcrFeatureFlags = SetLcrFeatureFlags(featureFlags, unknownFields)

    /**
     * The builder defaults to an empty map rather than null, because the field is not required.
     */
    class Builder : Message.Builder<SetLcrFeatureFlags, Builder>() {
      @JvmField
      var featureFlags: Map<String, Boolean> = emptyMap()

      fun featureFlags(featureFlags: Map<String, Boolean>) = apply { this.featureFlags =
          featureFlags }

      // There is no required field, so build never throws here.
      override fun build(): SetLcrFeatureFlags {
        return SetLcrFeatureFlags(
            featureFlags = featureFlags,
            unknownFields = buildUnknownFields()
        )
      }
    }

    companion object {
      @JvmField
      val ADAPTER: ProtoAdapter<SetLcrFeatureFlags> = object : ProtoAdapter<SetLcrFeatureFlags>(
          FieldEncoding.LENGTH_DELIMITED,
          SetLcrFeatureFlags::class,
          "type.googleapis.com/com.squareup.cardreader.proto.CardReaderFeatureMessage.SetLcrFeatureFlags",
          Syntax.PROTO_2,
          null,
          "cardreader_feature_message.proto"
      ) {
        // The map adapter is created on first use rather than when the outer adapter object is
        // constructed.
        private val featureFlagsAdapter: ProtoAdapter<Map<String, Boolean>> by lazy {
          ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.BOOL) }

        // Each entry is written as its own tag-1 record holding a key under tag 2's sibling tag 1
        // and a value under tag 2. For the entry "a" to true, the entry body is 3 + 2 = 5 bytes,
        // and adding its key and length bytes gives 7. An empty map adds 0.
        override fun encodedSize(value: SetLcrFeatureFlags): Int {
          var size = value.unknownFields.size
          size += featureFlagsAdapter.encodedSizeWithTag(1, value.featureFlags)
          return size
        }

        override fun encode(writer: ProtoWriter, value: SetLcrFeatureFlags) {
          // Each map entry is written as its own length-delimited record under tag 1, followed by
          // the saved unknown bytes.
          featureFlagsAdapter.encodeWithTag(writer, 1, value.featureFlags)
          writer.writeBytes(value.unknownFields)
        }

        override fun encode(writer: ReverseProtoWriter, value: SetLcrFeatureFlags) {
          writer.writeBytes(value.unknownFields)
          // Reverse order of the forward encode, so the resulting bytes are identical.
          featureFlagsAdapter.encodeWithTag(writer, 1, value.featureFlags)
        }

        // A mutable map is used because the entries arrive as separate tag-1 records that have to
        // be merged.
        override fun decode(reader: ProtoReader): SetLcrFeatureFlags {
          val featureFlags = mutableMapOf<String, Boolean>()
          val messageStarted = reader.beginMessage()
          while (true) {
            val tag = reader.nextTag()
            if (tag == -1) break
            when (tag) {
              // putAll merges each decoded record into the result. If a key appears twice, the
              // later value replaces the earlier one, as protobuf map semantics require.
              1 -> featureFlags.putAll(featureFlagsAdapter.decode(reader))
              else -> reader.readUnknownField(tag)
            }
          }
          return SetLcrFeatureFlags(
              featureFlags = featureFlags,
              unknownFields = reader.endMessageAndGetUnknownFields(messageStarted)
          )
        }

        // Redaction keeps every flag and clears only the unknown bytes.
        override fun redact(value: SetLcrFeatureFlags): SetLcrFeatureFlags = value.copy(
            unknownFields = ByteString.EMPTY
        )
      }

      private const val serialVersionUID: Long = 0L
    }
  }

  /**
   * Carries a single required InitializeType under tag 1 and nothing else.
   */
  class NotifyReaderPlugged(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.cardreader.proto.CardReaderFeatureMessage${'$'}InitializeType#ADAPTER",
        label = WireField.Label.REQUIRED
    )
    @field:JvmField
    val initializeType: InitializeType,
    unknownFields: ByteString = ByteString.EMPTY
  ) : Message<NotifyReaderPlugged, NotifyReaderPlugged.Builder>(ADAPTER, unknownFields) {
    /**
     * Copies the required field so that the resulting builder can be built without throwing.
     */
    override fun newBuilder(): Builder {
      val builder = Builder()
      builder.initializeType = initializeType
      builder.addUnknownFields(unknownFields)
      return builder
    }

    /**
     * Unknown bytes and the nested InitializeType both have to match.
     */
    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is NotifyReaderPlugged) return false
      if (unknownFields != other.unknownFields) return false
      if (initializeType != other.initializeType) return false
      return true
    }

    /**
     * Cached hash u*37+t, where u is the unknown-bytes hash and t the nested message hash. A
     * computed 0 is recomputed on each call.
     */
    override fun hashCode(): Int {
      var result = super.hashCode
      if (result == 0) {
        result = unknownFields.hashCode()
        result = result * 37 + initializeType.hashCode()
        super.hashCode = result
      }
      return result
    }

    /**
     * The field is required, so it is always printed, for example
     * NotifyReaderPlugged{initializeType=InitializeType{}}.
     */
    override fun toString(): String {
      val result = mutableListOf<String>()
      result += """initializeType=$initializeType"""
      return result.joinToString(prefix = "NotifyReaderPlugged{", separator = ", ", postfix = "}")
    }

    fun copy(
      initializeType: InitializeType = this.initializeType,
      unknownFields: ByteString = this.unknownFields
    ): NotifyReaderPlugged = NotifyReaderPlugged(initializeType, unknownFields)

    /**
     * initializeType stays null until it is set, and build rejects it while it is null.
     */
    class Builder : Message.Builder<NotifyReaderPlugged, Builder>() {
      @JvmField
      var initializeType: InitializeType? = null

      fun initializeType(initializeType: InitializeType) = apply { this.initializeType =
        initializeType }

      // Throws through missingRequiredFields when initializeType was never assigned.
      override fun build(): NotifyReaderPlugged {
        return NotifyReaderPlugged(
            initializeType = initializeType ?:
            throw missingRequiredFields(initializeType, "initializeType"),
            unknownFields = buildUnknownFields()
        )
      }
    }

    companion object {
      /**
       * Serializes NotifyReaderPlugged; its only known field is the embedded InitializeType under
       * tag 1.
       */
      @JvmField
      val ADAPTER: ProtoAdapter<NotifyReaderPlugged> = object : ProtoAdapter<NotifyReaderPlugged>(
          FieldEncoding.LENGTH_DELIMITED,
          NotifyReaderPlugged::class,
          "type.googleapis.com/com.squareup.cardreader.proto.CardReaderFeatureMessage.NotifyReaderPlugged",
          Syntax.PROTO_2,
          null,
          "cardreader_feature_message.proto"
      ) {
        // An empty nested InitializeType costs 2 bytes (key plus zero length), so a message with
        // no unknown bytes encodes to 2 bytes.
        override fun encodedSize(value: NotifyReaderPlugged): Int {
          var size = value.unknownFields.size
          size += InitializeType.ADAPTER.encodedSizeWithTag(1, value.initializeType)
          return size
        }

        // The nested message goes first, with its length prefix taken from
        // InitializeType.ADAPTER.encodedSize, and the unknown bytes follow.
        override fun encode(writer: ProtoWriter, value: NotifyReaderPlugged) {
          InitializeType.ADAPTER.encodeWithTag(writer, 1, value.initializeType)
          writer.writeBytes(value.unknownFields)
        }

        // Written in reverse so that the reverse writer produces the forward byte order.
        override fun encode(writer: ReverseProtoWriter, value: NotifyReaderPlugged) {
          writer.writeBytes(value.unknownFields)
          InitializeType.ADAPTER.encodeWithTag(writer, 1, value.initializeType)
        }

        // Starts at null so that an input lacking tag 1 is caught after the loop.
        override fun decode(reader: ProtoReader): NotifyReaderPlugged {
          var initializeType: InitializeType? = null
          val messageStarted = reader.beginMessage()
          while (true) {
            val tag = reader.nextTag()
            if (tag == -1) break
            when (tag) {
              // A repeated tag 1 replaces the earlier nested value instead of merging into it.
              1 -> initializeType = InitializeType.ADAPTER.decode(reader)
              else -> reader.readUnknownField(tag)
            }
          }
          // Throws if tag 1 never appeared, after all the input bytes have been consumed.
          return NotifyReaderPlugged(
              initializeType = initializeType ?:
              throw missingRequiredFields(initializeType, "initializeType"),
              unknownFields = reader.endMessageAndGetUnknownFields(messageStarted)
          )
        }

        // The nested InitializeType is redacted through its own adapter, and the unknown bytes are
        // dropped.
        override fun redact(value: NotifyReaderPlugged): NotifyReaderPlugged = value.copy(
            initializeType = InitializeType.ADAPTER.redact(value.initializeType),
            unknownFields = ByteString.EMPTY
        )
      }

      private const val serialVersionUID: Long = 0L
    }
  }

  /**
   * InitializeType itself declares no fields. Rpc, Ecr and Standard are nested types, not fields
   * of it, so an InitializeType encodes only its unknown bytes.
   */
  @NoParentInterfaceOption(true)
  class InitializeType(
    unknownFields: ByteString = ByteString.EMPTY
  ) : Message<InitializeType, InitializeType.Builder>(ADAPTER, unknownFields) {
    /**
     * Copies only the unknown bytes, since there is nothing else to carry.
     */
    override fun newBuilder(): Builder {
      val builder = Builder()
      builder.addUnknownFields(unknownFields)
      return builder
    }

    /**
     * Two InitializeType values are equal exactly when their unknown bytes match, which is what
     * the equals checks of the enclosing messages rely on.
     */
    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is InitializeType) return false
      if (unknownFields != other.unknownFields) return false
      return true
    }

    override fun hashCode(): Int {
      return unknownFields.hashCode()
    }

    /**
     * Prints the same fixed text for every instance, so the enclosing messages' toString never
     * shows what an InitializeType holds.
     */
    override fun toString(): String = "InitializeType{}"

    fun copy(unknownFields: ByteString = this.unknownFields): InitializeType =
        InitializeType(unknownFields)

    class Builder : Message.Builder<InitializeType, Builder>() {
      override fun build(): InitializeType = InitializeType(buildUnknownFields())
    }

    /**
     * Holds one optional string under tag 1. null means absent, so no builder or decode step
     * rejects its absence.
     */
    class Rpc(
      @field:WireField(
          tag = 1,
          adapter = "com.squareup.wire.ProtoAdapter#STRING"
      )
      @field:JvmField
      val tcpHostName: String? = null,
      unknownFields: ByteString = ByteString.EMPTY
    ) : Message<Rpc, Rpc.Builder>(ADAPTER, unknownFields) {
      override fun newBuilder(): Builder {
        val builder = Builder()
        builder.tcpHostName = tcpHostName
        builder.addUnknownFields(unknownFields)
        return builder
      }

      override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is Rpc) return false
        if (unknownFields != other.unknownFields) return false
        if (tcpHostName != other.tcpHostName) return false
        return true
      }

      /**
       * A null tcpHostName contributes 0, so the hash is u*37 when the name is missing.
       */
      override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
          result = unknownFields.hashCode()
          result = result * 37 + (tcpHostName?.hashCode() ?: 0)
          super.hashCode = result
        }
        return result
      }

      override fun toString(): String {
        val result = mutableListOf<String>()
        // The name is passed through Wire's sanitize before it is placed in the text, and it is
        // left out when null, giving Rpc{}.
        if (tcpHostName != null) result += """tcpHostName=${sanitize(tcpHostName)}"""
        return result.joinToString(prefix = "Rpc{", separator = ", ", postfix = "}")
      }

      fun copy(tcpHostName: String? = this.tcpHostName, unknownFields: ByteString =
          this.unknownFields): Rpc = Rpc(tcpHostName, unknownFields)

      /**
       * The setter accepts null, which clears the field.
       */
      class Builder : Message.Builder<Rpc, Builder>() {
        @JvmField
        var tcpHostName: String? = null

        fun tcpHostName(tcpHostName: String?) = apply { this.tcpHostName = tcpHostName }

        override fun build(): Rpc {
          return Rpc(
              tcpHostName = tcpHostName,
              unknownFields = buildUnknownFields()
          )
        }
      }

      companion object {
        /**
         * Serializes Rpc with only the optional string under tag 1.
         */
        @JvmField
        val ADAPTER: ProtoAdapter<Rpc> = object : ProtoAdapter<Rpc>(
            FieldEncoding.LENGTH_DELIMITED,
            Rpc::class,
            "type.googleapis.com/com.squareup.cardreader.proto.CardReaderFeatureMessage.InitializeType.Rpc",
            Syntax.PROTO_2,
            null,
            "cardreader_feature_message.proto"
        ) {
          // Wire adds nothing for a null string. For "abc" the cost is 1 key byte, 1 length byte
          // and 3 UTF-8 bytes, 5 bytes in all.
          override fun encodedSize(value: Rpc): Int {
            var size = value.unknownFields.size
            size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.tcpHostName)
            return size
          }

          override fun encode(writer: ProtoWriter, value: Rpc) {
            // A null tcpHostName writes nothing, so an unset name is absent on the wire rather
            // than empty.
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.tcpHostName)
            writer.writeBytes(value.unknownFields)
          }

          override fun encode(writer: ReverseProtoWriter, value: Rpc) {
            writer.writeBytes(value.unknownFields)
            // Reverse order of the forward encode, giving the same bytes.
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.tcpHostName)
          }

          override fun decode(reader: ProtoReader): Rpc {
            var tcpHostName: String? = null
            val messageStarted = reader.beginMessage()
            while (true) {
              val tag = reader.nextTag()
              if (tag == -1) break
              when (tag) {
                // A repeated tag 1 keeps the last string that was read.
                1 -> tcpHostName = ProtoAdapter.STRING.decode(reader)
                else -> reader.readUnknownField(tag)
              }
            }
            return Rpc(
                tcpHostName = tcpHostName,
                unknownFields = reader.endMessageAndGetUnknownFields(messageStarted)
            )
          }

          // Redaction keeps tcpHostName and clears only the unknown bytes.
          override fun redact(value: Rpc): Rpc = value.copy(
              unknownFields = ByteString.EMPTY
          )
        }

        private const val serialVersionUID: Long = 0L
      }
    }

    /**
     * Holds one optional int32 under tag 1. null means absent, which is different from 0.
     */
    class Ecr(
      @field:WireField(
          tag = 1,
          adapter = "com.squareup.wire.ProtoAdapter#INT32"
      )
      @field:JvmField
      val accountCountryCode: Int? = null,
      unknownFields: ByteString = ByteString.EMPTY
    ) : Message<Ecr, Ecr.Builder>(ADAPTER, unknownFields) {
      override fun newBuilder(): Builder {
        val builder = Builder()
        builder.accountCountryCode = accountCountryCode
        builder.addUnknownFields(unknownFields)
        return builder
      }

      override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is Ecr) return false
        if (unknownFields != other.unknownFields) return false
        if (accountCountryCode != other.accountCountryCode) return false
        return true
      }

      /**
       * A null accountCountryCode contributes 0 to the hash, the same as for Rpc's name.
       */
      override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
          result = unknownFields.hashCode()
          result = result * 37 + (accountCountryCode?.hashCode() ?: 0)
          super.hashCode = result
        }
        return result
      }

      override fun toString(): String {
        val result = mutableListOf<String>()
        // The field is printed only when set, so an unset value gives Ecr{}.
        if (accountCountryCode != null) result +=
            """accountCountryCode=$accountCountryCode"""
        return result.joinToString(prefix = "Ecr{", separator = ", ", postfix = "}")
      }

      fun copy(accountCountryCode: Int? = this.accountCountryCode, unknownFields: ByteString =
          this.unknownFields): Ecr = Ecr(accountCountryCode, unknownFields)

      class Builder : Message.Builder<Ecr, Builder>() {
        @JvmField
        var accountCountryCode: Int? = null

        // Passing null marks the field as absent again.
        fun accountCountryCode(accountCountryCode: Int?) = apply { this.accountCountryCode =
            accountCountryCode }

        override fun build(): Ecr {
          return Ecr(
              accountCountryCode = accountCountryCode,
              unknownFields = buildUnknownFields()
          )
        }
      }

      companion object {
        /**
         * Serializes Ecr with the optional int32 under tag 1.
         */
        @JvmField
        val ADAPTER: ProtoAdapter<Ecr> = object : ProtoAdapter<Ecr>(
            FieldEncoding.LENGTH_DELIMITED,
            Ecr::class,
            "type.googleapis.com/com.squareup.cardreader.proto.CardReaderFeatureMessage.InitializeType.Ecr",
            Syntax.PROTO_2,
            null,
            "cardreader_feature_message.proto"
        ) {
          // int32 is varint encoded. 300 takes 2 bytes, plus 1 key byte for 3 in all. Negative
          // values are sign-extended to a 10-byte varint, so -1 costs 11. null adds nothing.
          override fun encodedSize(value: Ecr): Int {
            var size = value.unknownFields.size
            size += ProtoAdapter.INT32.encodedSizeWithTag(1, value.accountCountryCode)
            return size
          }

          override fun encode(writer: ProtoWriter, value: Ecr) {
            // A null value writes no bytes, so absence survives a round trip.
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.accountCountryCode)
            writer.writeBytes(value.unknownFields)
          }

          override fun encode(writer: ReverseProtoWriter, value: Ecr) {
            writer.writeBytes(value.unknownFields)
            // Reverse-writer order, which mirrors the forward encode.
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.accountCountryCode)
          }

          override fun decode(reader: ProtoReader): Ecr {
            var accountCountryCode: Int? = null
            val messageStarted = reader.beginMessage()
            while (true) {
              val tag = reader.nextTag()
              if (tag == -1) break
              when (tag) {
                // A repeated tag 1 keeps the last decoded integer.
                1 -> accountCountryCode = ProtoAdapter.INT32.decode(reader)
                else -> reader.readUnknownField(tag)
              }
            }
            return Ecr(
                accountCountryCode = accountCountryCode,
                unknownFields = reader.endMessageAndGetUnknownFields(messageStarted)
            )
          }

          // Redaction keeps accountCountryCode and drops only the unknown bytes.
          override fun redact(value: Ecr): Ecr = value.copy(
              unknownFields = ByteString.EMPTY
          )
        }

        private const val serialVersionUID: Long = 0L
      }
    }

    /**
     * Declares no fields, so its encoding and identity come only from unknownFields.
     */
    class Standard(
      unknownFields: ByteString = ByteString.EMPTY
    ) : Message<Standard, Standard.Builder>(ADAPTER, unknownFields) {
      override fun newBuilder(): Builder {
        val builder = Builder()
        builder.addUnknownFields(unknownFields)
        return builder
      }

      override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is Standard) return false
        if (unknownFields != other.unknownFields) return false
        return true
      }

      override fun hashCode(): Int {
        return unknownFields.hashCode()
      }

      override fun toString(): String = "Standard{}"

      fun copy(unknownFields: ByteString = this.unknownFields): Standard = Standard(unknownFields)

      class Builder : Message.Builder<Standard, Builder>() {
        override fun build(): Standard = Standard(buildUnknownFields())
      }

      companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<Standard> = object : ProtoAdapter<Standard>(
            FieldEncoding.LENGTH_DELIMITED,
            Standard::class,
            "type.googleapis.com/com.squareup.cardreader.proto.CardReaderFeatureMessage.InitializeType.Standard",
            Syntax.PROTO_2,
            null,
            "cardreader_feature_message.proto"
        ) {
          // The size equals the unknown byte count, which is 0 for a freshly built instance.
          override fun encodedSize(value: Standard): Int {
            var size = value.unknownFields.size
            return size
          }

          override fun encode(writer: ProtoWriter, value: Standard) {
            writer.writeBytes(value.unknownFields)
          }

          override fun encode(writer: ReverseProtoWriter, value: Standard) {
            writer.writeBytes(value.unknownFields)
          }

          // Every tag is unknown to this message and is kept in unknownFields.
          override fun decode(reader: ProtoReader): Standard {
            val messageStarted = reader.beginMessage()
            while (true) {
              val tag = reader.nextTag()
              if (tag == -1) break
              when (tag) {
                else -> reader.readUnknownField(tag)
              }
            }
            return Standard(
                unknownFields = reader.endMessageAndGetUnknownFields(messageStarted)
            )
          }

          // Redaction leaves an instance equal to a new Standard().
          override fun redact(value: Standard): Standard = value.copy(
              unknownFields = ByteString.EMPTY
          )
        }

        private const val serialVersionUID: Long = 0L
      }
    }

    companion object {
      /**
       * Serializes InitializeType, and is also used by InitializeCardReaderFeature and
       * NotifyReaderPlugged for their tag-1 field.
       */
      @JvmField
      val ADAPTER: ProtoAdapter<InitializeType> = object : ProtoAdapter<InitializeType>(
          FieldEncoding.LENGTH_DELIMITED,
          InitializeType::class,
          "type.googleapis.com/com.squareup.cardreader.proto.CardReaderFeatureMessage.InitializeType",
          Syntax.PROTO_2,
          null,
          "cardreader_feature_message.proto"
      ) {
        // The size is just the unknown bytes. An enclosing message adds its own key and length
        // bytes around it.
        override fun encodedSize(value: InitializeType): Int {
          var size = value.unknownFields.size
          return size
        }

        override fun encode(writer: ProtoWriter, value: InitializeType) {
          writer.writeBytes(value.unknownFields)
        }

        override fun encode(writer: ReverseProtoWriter, value: InitializeType) {
          writer.writeBytes(value.unknownFields)
        }

        // Every inner tag is unknown to this message and is stored in unknownFields, then written
        // back untouched.
        override fun decode(reader: ProtoReader): InitializeType {
          val messageStarted = reader.beginMessage()
          while (true) {
            val tag = reader.nextTag()
            if (tag == -1) break
            when (tag) {
              else -> reader.readUnknownField(tag)
            }
          }
          return InitializeType(
              unknownFields = reader.endMessageAndGetUnknownFields(messageStarted)
          )
        }

        // Dropping the unknown bytes leaves an instance equal to a new InitializeType(). The
        // enclosing adapters rely on this when they redact their tag-1 field.
        override fun redact(value: InitializeType): InitializeType = value.copy(
            unknownFields = ByteString.EMPTY
        )
      }

      private const val serialVersionUID: Long = 0L
    }
  }

  companion object {
    /**
     * Serializes the outer message, which only passes unknown bytes through.
     */
    @JvmField
    val ADAPTER: ProtoAdapter<CardReaderFeatureMessage> = object :
        ProtoAdapter<CardReaderFeatureMessage>(
        FieldEncoding.LENGTH_DELIMITED,
        CardReaderFeatureMessage::class,
        "type.googleapis.com/com.squareup.cardreader.proto.CardReaderFeatureMessage",
        Syntax.PROTO_2,
        null,
        "cardreader_feature_message.proto"
    ) {
      // The size equals the unknown byte count, since no declared field adds anything.
      override fun encodedSize(value: CardReaderFeatureMessage): Int {
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, value: CardReaderFeatureMessage) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: CardReaderFeatureMessage) {
        writer.writeBytes(value.unknownFields)
      }

      // Reads to the end of the message and keeps every tag as unknown data.
      override fun decode(reader: ProtoReader): CardReaderFeatureMessage {
        val messageStarted = reader.beginMessage()
        while (true) {
          val tag = reader.nextTag()
          if (tag == -1) break
          when (tag) {
            else -> reader.readUnknownField(tag)
          }
        }
        return CardReaderFeatureMessage(
            unknownFields = reader.endMessageAndGetUnknownFields(messageStarted)
        )
      }

      // Redaction clears the unknown bytes, so the result carries nothing.
      override fun redact(value: CardReaderFeatureMessage): CardReaderFeatureMessage = value.copy(
          unknownFields = ByteString.EMPTY
      )
    }

    /**
     * A fixed serialization ID for the outer message.
     */
    private const val serialVersionUID: Long = 0L
  }
}

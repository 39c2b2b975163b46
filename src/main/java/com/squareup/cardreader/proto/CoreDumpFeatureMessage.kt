/*
 * Defines core-dump command messages for the reader on the Wire protobuf runtime: an outer message
 * plus nested initialize, check, retrieve, trigger and erase commands, none of which declares a
 * field. Each instance holds only its unknownFields bytes. Each adapter's decode collects every
 * incoming tag into that buffer, encodedSize reports its length, and both encode paths write it
 * back unchanged. Builders carry the same bytes through addUnknownFields and buildUnknownFields,
 * and equals, hashCode and copy look at nothing else. A default instance of any type here encodes
 * to zero bytes, so the bytes alone do not say which command they hold; only the Kotlin type and
 * its adapter do.
 */
package com.squareup.cardreader.proto

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

/**
 * Core dump feature messages sent to the reader.
 */
@RootInterfaceOption("com.squareup.cardreader.ReaderMessage.ReaderInput")
public class CoreDumpFeatureMessage(
  unknownFields: ByteString = ByteString.EMPTY
) : Message<CoreDumpFeatureMessage, CoreDumpFeatureMessage.Builder>(ADAPTER, unknownFields) {
  /**
   * Seeds a fresh builder with this message's unknown bytes so that build() returns an equal
   * message. Without addUnknownFields, the rebuilt copy would lose them.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * With no declared fields, equality comes down to byte equality of unknownFields, so two
   * instances made with ByteString.EMPTY are equal. A nested command is never equal to the outer
   * type, even with the same bytes, because the is-check fails first.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CoreDumpFeatureMessage) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * Hashes only unknownFields, matching equals, so equal messages always share a hash code.
   */
  override fun hashCode(): Int {
    return unknownFields.hashCode()
  }

  /**
   * The unknown byte string is the only thing copy can change, so copy() with no argument returns
   * an equal but separate instance.
   */
  public fun copy(unknownFields: ByteString = this.unknownFields): CoreDumpFeatureMessage =
      CoreDumpFeatureMessage(unknownFields)

  /**
   * Prints empty braces whatever unknownFields holds, so the retained bytes never reach log output
   * through toString.
   */
  override fun toString(): String = "CoreDumpFeatureMessage{}"

  /**
   * Message to initialize the core dump feature.
   */
  public class InitializeCoreDumpFeature(
    unknownFields: ByteString = ByteString.EMPTY
  ) : Message<InitializeCoreDumpFeature, InitializeCoreDumpFeature.Builder>(
      ADAPTER, unknownFields) {
    override fun newBuilder(): Builder {
      val builder = Builder()
      builder.addUnknownFields(unknownFields)
      return builder
    }

    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is InitializeCoreDumpFeature) return false
      if (unknownFields != other.unknownFields) return false
      return true
    }

    override fun hashCode(): Int {
      return unknownFields.hashCode()
    }

    public fun copy(unknownFields: ByteString = this.unknownFields): InitializeCoreDumpFeature =
        InitializeCoreDumpFeature(unknownFields)

    override fun toString(): String = "InitializeCoreDumpFeature{}"

    /**
     * Gathers unknown fields through the inherited Message.Builder methods and wraps them in a new
     * InitializeCoreDumpFeature when build is called.
     */
    public class Builder :
        Message.Builder<InitializeCoreDumpFeature, Builder>() {
      public override fun build(): InitializeCoreDumpFeature = InitializeCoreDumpFeature(
          buildUnknownFields()
      )
    }

    public companion object {
      @JvmField
      public val ADAPTER: ProtoAdapter<InitializeCoreDumpFeature> = object :
          ProtoAdapter<InitializeCoreDumpFeature>(
          FieldEncoding.LENGTH_DELIMITED,
          InitializeCoreDumpFeature::class,
          "type.googleapis.com/com.squareup.cardreader.proto.CoreDumpFeatureMessage.InitializeCoreDumpFeature",
          Syntax.PROTO_2,
          null,
          "core_dump_feature_message.proto"
      ) {
        // The size is just the retained unknown byte count. An instance decoded from the two bytes
        // 0x08 0x05 reports 2, and a default instance reports 0.
        public override fun encodedSize(`value`: InitializeCoreDumpFeature): Int {
          var size = value.unknownFields.size
          return size
        }

        public override fun encode(writer: ProtoWriter, `value`: InitializeCoreDumpFeature):
            Unit {
          // Writes the unknown bytes as they are; with no declared fields there is nothing else to
          // emit.
          writer.writeBytes(value.unknownFields)
        }

        public override fun encode(writer: ReverseProtoWriter, `value`: InitializeCoreDumpFeature):
            Unit {
          // The reverse writer fills its buffer from the end, but a single byte run comes out the
          // same as with the forward encode.
          writer.writeBytes(value.unknownFields)
        }

        public override fun decode(reader: ProtoReader): InitializeCoreDumpFeature {
          // forEachTag walks every tag to the end of this message, and readUnknownField keeps each
          // one, so no tag is rejected. The ByteString it returns becomes the new instance's
          // unknownFields.
          val unknownFields = reader.forEachTag(reader::readUnknownField)
          return InitializeCoreDumpFeature(
            unknownFields
          )
        }

        // Redaction empties unknownFields, so a redacted instance encodes to zero bytes and equals
        // a default one.
        public override fun redact(`value`: InitializeCoreDumpFeature): InitializeCoreDumpFeature =
            value.copy(
          unknownFields = ByteString.EMPTY
        )
      }

      /**
       * Pins the Java serialization version of this class at zero.
       */
      private const val serialVersionUID: Long = 0L
    }
  }

  /**
   * Message to ask the reader whether a core dump is available.
   */
  public class CheckForCoreDump(
    unknownFields: ByteString = ByteString.EMPTY
  ) : Message<CheckForCoreDump, CheckForCoreDump.Builder>(ADAPTER, unknownFields) {
    override fun newBuilder(): Builder {
      val builder = Builder()
      builder.addUnknownFields(unknownFields)
      return builder
    }

    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      // Only another CheckForCoreDump with identical unknown bytes is equal. An EraseCoreDump
      // holding the same bytes is a different type and so unequal.
      if (other !is CheckForCoreDump) return false
      if (unknownFields != other.unknownFields) return false
      return true
    }

    override fun hashCode(): Int {
      return unknownFields.hashCode()
    }

    public fun copy(unknownFields: ByteString = this.unknownFields): CheckForCoreDump =
        CheckForCoreDump(unknownFields)

    override fun toString(): String = "CheckForCoreDump{}"

    /**
     * Like the other command builders, it only moves unknown fields into the built instance.
     */
    public class Builder : Message.Builder<CheckForCoreDump, Builder>
        () {
      public override fun build(): CheckForCoreDump = CheckForCoreDump(
          buildUnknownFields()
      )
    }

    public companion object {
      @JvmField
      public val ADAPTER: ProtoAdapter<CheckForCoreDump> = object :
          ProtoAdapter<CheckForCoreDump>(
          FieldEncoding.LENGTH_DELIMITED,
          CheckForCoreDump::class,
          "type.googleapis.com/com.squareup.cardreader.proto.CoreDumpFeatureMessage.CheckForCoreDump",
          Syntax.PROTO_2,
          null,
          "core_dump_feature_message.proto"
      ) {
        // Returns the unknown byte count, so the empty default encodes as zero bytes, the same as
        // every other type here.
        public override fun encodedSize(`value`: CheckForCoreDump): Int {
          var size = value.unknownFields.size
          return size
        }

        public override fun encode(writer: ProtoWriter, `value`: CheckForCoreDump): Unit {
          writer.writeBytes(value.unknownFields)
        }

        public override fun encode(writer: ReverseProtoWriter, `value`: CheckForCoreDump): Unit {
          writer.writeBytes(value.unknownFields)
        }

        public override fun decode(reader: ProtoReader): CheckForCoreDump {
          // Keeps every decoded tag as unknown, so fields this class does not declare survive a
          // decode followed by a re-encode.
          val unknownFields = reader.forEachTag(reader::readUnknownField)
          return CheckForCoreDump(
            unknownFields
          )
        }

        // Dropping the unknown bytes leaves nothing to encode, so the redacted copy is zero bytes
        // long.
        public override fun redact(`value`: CheckForCoreDump): CheckForCoreDump = value.copy(
          unknownFields = ByteString.EMPTY
        )
      }

      private const val serialVersionUID: Long = 0L
    }
  }

  /**
   * Message to retrieve the core dump from the reader.
   */
  public class RetrieveCoreDump(
    unknownFields: ByteString = ByteString.EMPTY
  ) : Message<RetrieveCoreDump, RetrieveCoreDump.Builder>(ADAPTER, unknownFields) {
    /**
     * Passes the retained bytes into the builder so that build() reproduces this RetrieveCoreDump.
     */
    override fun newBuilder(): Builder {
      val builder = Builder()
      builder.addUnknownFields(unknownFields)
      return builder
    }

    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is RetrieveCoreDump) return false
      if (unknownFields != other.unknownFields) return false
      return true
    }

    override fun hashCode(): Int {
      return unknownFields.hashCode()
    }

    /**
     * Returns a RetrieveCoreDump with the given unknown bytes, or the same bytes when the argument
     * is left out.
     */
    public fun copy(unknownFields: ByteString = this.unknownFields): RetrieveCoreDump =
        RetrieveCoreDump(unknownFields)

    override fun toString(): String = "RetrieveCoreDump{}"

    public class Builder : Message.Builder<RetrieveCoreDump, Builder>
        () {
      public override fun build(): RetrieveCoreDump = RetrieveCoreDump(
          buildUnknownFields()
      )
    }

    public companion object {
      @JvmField
      public val ADAPTER: ProtoAdapter<RetrieveCoreDump> = object :
          ProtoAdapter<RetrieveCoreDump>(
          FieldEncoding.LENGTH_DELIMITED,
          RetrieveCoreDump::class,
          "type.googleapis.com/com.squareup.cardreader.proto.CoreDumpFeatureMessage.RetrieveCoreDump",
          Syntax.PROTO_2,
          null,
          "core_dump_feature_message.proto"
      ) {
        // Length equals the unknown bytes. A RetrieveCoreDump decoded from three bytes reports 3
        // and writes those three back.
        public override fun encodedSize(`value`: RetrieveCoreDump): Int {
          var size = value.unknownFields.size
          return size
        }

        public override fun encode(writer: ProtoWriter, `value`: RetrieveCoreDump): Unit {
          writer.writeBytes(value.unknownFields)
        }

        public override fun encode(writer: ReverseProtoWriter, `value`: RetrieveCoreDump): Unit {
          writer.writeBytes(value.unknownFields)
        }

        // Each tag is read as unknown and the accumulated bytes become the decoded instance's only
        // state.
        public override fun decode(reader: ProtoReader): RetrieveCoreDump {
          val unknownFields = reader.forEachTag(reader::readUnknownField)
          return RetrieveCoreDump(
            unknownFields
          )
        }

        // The redacted copy keeps its type but loses every retained byte.
        public override fun redact(`value`: RetrieveCoreDump): RetrieveCoreDump = value.copy(
          unknownFields = ByteString.EMPTY
        )
      }

      private const val serialVersionUID: Long = 0L
    }
  }

  /**
   * Message to trigger a core dump on the reader.
   */
  public class TriggerCoreDump(
    unknownFields: ByteString = ByteString.EMPTY
  ) : Message<TriggerCoreDump, TriggerCoreDump.Builder>(ADAPTER, unknownFields) {
    /**
     * Copies unknown bytes into the builder so a builder round trip yields an equal
     * TriggerCoreDump.
     */
    override fun newBuilder(): Builder {
      val builder = Builder()
      builder.addUnknownFields(unknownFields)
      return builder
    }

    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is TriggerCoreDump) return false
      if (unknownFields != other.unknownFields) return false
      return true
    }

    override fun hashCode(): Int {
      return unknownFields.hashCode()
    }

    public fun copy(unknownFields: ByteString = this.unknownFields): TriggerCoreDump =
        TriggerCoreDump(unknownFields)

    /**
     * The output stays the same whatever bytes the instance carries.
     */
    override fun toString(): String = "TriggerCoreDump{}"

    public class Builder : Message.Builder<TriggerCoreDump, Builder>
        () {
      public override fun build(): TriggerCoreDump = TriggerCoreDump(
          buildUnknownFields()
      )
    }

    public companion object {
      @JvmField
      public val ADAPTER: ProtoAdapter<TriggerCoreDump> = object :
          ProtoAdapter<TriggerCoreDump>(
          FieldEncoding.LENGTH_DELIMITED,
          TriggerCoreDump::class,
          "type.googleapis.com/com.squareup.cardreader.proto.CoreDumpFeatureMessage.TriggerCoreDump",
          Syntax.PROTO_2,
          null,
          "core_dump_feature_message.proto"
      ) {
        // Reports the unknown byte count, which is 0 for a TriggerCoreDump made with the default
        // argument.
        public override fun encodedSize(`value`: TriggerCoreDump): Int {
          var size = value.unknownFields.size
          return size
        }

        public override fun encode(writer: ProtoWriter, `value`: TriggerCoreDump): Unit {
          writer.writeBytes(value.unknownFields)
        }

        public override fun encode(writer: ReverseProtoWriter, `value`: TriggerCoreDump): Unit {
          writer.writeBytes(value.unknownFields)
        }

        public override fun decode(reader: ProtoReader): TriggerCoreDump {
          // Collects all tags as unknown fields, so no input byte sequence of well-formed tags is
          // dropped.
          val unknownFields = reader.forEachTag(reader::readUnknownField)
          return TriggerCoreDump(
            unknownFields
          )
        }

        // Clears the unknown bytes, leaving a default TriggerCoreDump.
        public override fun redact(`value`: TriggerCoreDump): TriggerCoreDump = value.copy(
          unknownFields = ByteString.EMPTY
        )
      }

      private const val serialVersionUID: Long = 0L
    }
  }

  /**
   * Message to erase the core dump.
   */
  public class EraseCoreDump(
    unknownFields: ByteString = ByteString.EMPTY
  ) : Message<EraseCoreDump, EraseCoreDump.Builder>(ADAPTER, unknownFields) {
    /**
     * Seeds the builder with unknown bytes, keeping a rebuild equal to this EraseCoreDump.
     */
    override fun newBuilder(): Builder {
      val builder = Builder()
      builder.addUnknownFields(unknownFields)
      return builder
    }

    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is EraseCoreDump) return false
      if (unknownFields != other.unknownFields) return false
      return true
    }

    override fun hashCode(): Int {
      return unknownFields.hashCode()
    }

    public fun copy(unknownFields: ByteString = this.unknownFields): EraseCoreDump =
        EraseCoreDump(unknownFields)

    /**
     * Prints empty braces even when unknownFields is not empty.
     */
    override fun toString(): String = "EraseCoreDump{}"

    public class Builder : Message.Builder<EraseCoreDump, Builder>
        () {
      public override fun build(): EraseCoreDump = EraseCoreDump(
          buildUnknownFields()
      )
    }

    public companion object {
      @JvmField
      public val ADAPTER: ProtoAdapter<EraseCoreDump> = object : ProtoAdapter<EraseCoreDump>(
          FieldEncoding.LENGTH_DELIMITED,
          EraseCoreDump::class,
          "type.googleapis.com/com.squareup.cardreader.proto.CoreDumpFeatureMessage.EraseCoreDump",
          Syntax.PROTO_2,
          null,
          "core_dump_feature_message.proto"
      ) {
        // Size is the unknown byte count; nothing else adds to it.
        public override fun encodedSize(`value`: EraseCoreDump): Int {
          var size = value.unknownFields.size
          return size
        }

        public override fun encode(writer: ProtoWriter, `value`: EraseCoreDump): Unit {
          writer.writeBytes(value.unknownFields)
        }

        public override fun encode(writer: ReverseProtoWriter, `value`: EraseCoreDump): Unit {
          writer.writeBytes(value.unknownFields)
        }

        public override fun decode(reader: ProtoReader): EraseCoreDump {
          // Any tags found are kept as unknown bytes on the returned EraseCoreDump.
          val unknownFields = reader.forEachTag(reader::readUnknownField)
          return EraseCoreDump(
            unknownFields
          )
        }

        // An EraseCoreDump with its unknown bytes cleared encodes to zero bytes.
        public override fun redact(`value`: EraseCoreDump): EraseCoreDump = value.copy(
          unknownFields = ByteString.EMPTY
        )
      }

      private const val serialVersionUID: Long = 0L
    }
  }

  /**
   * Builds the outer CoreDumpFeatureMessage from whatever unknown fields were added, and an empty
   * one when none were added.
   */
  public class Builder : Message.Builder<CoreDumpFeatureMessage, Builder>() {
    public override fun build(): CoreDumpFeatureMessage = CoreDumpFeatureMessage(
        buildUnknownFields()
    )
  }

  public companion object {
    /**
     * The outer type's adapter uses the bare message type URL, while the nested adapters append
     * the command name to it.
     */
    @JvmField
    public val ADAPTER: ProtoAdapter<CoreDumpFeatureMessage> = object :
        ProtoAdapter<CoreDumpFeatureMessage>(
        FieldEncoding.LENGTH_DELIMITED,
        CoreDumpFeatureMessage::class,
        "type.googleapis.com/com.squareup.cardreader.proto.CoreDumpFeatureMessage",
        Syntax.PROTO_2,
        null,
        "core_dump_feature_message.proto"
    ) {
      // As with the nested commands, the encoded size is only the retained unknown byte count.
      public override fun encodedSize(`value`: CoreDumpFeatureMessage): Int {
        var size = value.unknownFields.size
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: CoreDumpFeatureMessage): Unit {
        // Writes the retained bytes and nothing more, since the outer message declares no fields.
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, `value`: CoreDumpFeatureMessage):
          Unit {
        writer.writeBytes(value.unknownFields)
      }

      public override fun decode(reader: ProtoReader): CoreDumpFeatureMessage {
        // Decoding keeps every tag as unknown, so even bytes written for a nested command's wire
        // data decode here without error.
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return CoreDumpFeatureMessage(
          unknownFields
        )
      }

      // Redacting empties the unknown bytes, so the outer message encodes to zero bytes
      // afterwards.
      public override fun redact(`value`: CoreDumpFeatureMessage): CoreDumpFeatureMessage =
          value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Pins the outer class's Java serialization version at zero, the same value the nested classes
     * use.
     */
    private const val serialVersionUID: Long = 0L
  }
}

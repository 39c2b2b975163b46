/*
 * Defines a proto2 message and four nested message types, none of which declares a field, so each
 * instance carries only the unknown-field bytes it was built or decoded with. Each class pairs an
 * immutable message with a Builder and a companion ProtoAdapter. Decoding reads every tag as an
 * unknown field and hands the collected bytes to the constructor, and encoding writes those same
 * bytes back unchanged. Equality, hashing, copy and newBuilder all act on that one unknownFields
 * value, so decoding then re-encoding reproduces the input byte for byte. Which type a payload
 * becomes depends only on the adapter the caller picks, not on anything in its content.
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
 * Top-level message whose whole state is unknownFields; it defaults to empty, so a no-argument
 * instance encodes to zero bytes.
 */
@RootInterfaceOption("com.squareup.cardreader.ReaderMessage.ReaderInput")
class TamperFeatureMessage(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<TamperFeatureMessage, TamperFeatureMessage.Builder>(ADAPTER, unknownFields) {
  /**
   * Copies the unknown fields into the builder so newBuilder().build() yields an equal message;
   * without this those bytes would be dropped.
   */
  override fun newBuilder(): Builder = Builder().apply {
    addUnknownFields(unknownFields)
  }

  /**
   * Only unknownFields is compared, so two instances decoded from identical bytes are equal, while
   * ones holding different unrecognized data are not, even though both print the same.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is TamperFeatureMessage) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * Matches equals by hashing just the unknown bytes, so every empty instance has the same hash.
   */
  override fun hashCode(): Int = unknownFields.hashCode()

  /**
   * Prints no content, so unknown bytes never reach the string form; a message holding 08 05 still
   * prints TamperFeatureMessage{}.
   */
  override fun toString(): String = "TamperFeatureMessage{}"

  fun copy(unknownFields: ByteString = this.unknownFields): TamperFeatureMessage =
    TamperFeatureMessage(unknownFields)

  class Builder : Message.Builder<TamperFeatureMessage, Builder>() {
    // buildUnknownFields returns whatever was added through addUnknownFields, or an empty
    // ByteString if nothing was.
    override fun build(): TamperFeatureMessage = TamperFeatureMessage(
      unknownFields = buildUnknownFields()
    )
  }

  /**
   * Plain nested class with the same field-less shape as the outer message; it holds no reference
   * to an outer instance and shares no state with it.
   */
  class InitializeTamperFeature(
    unknownFields: ByteString = ByteString.EMPTY,
  ) : Message<InitializeTamperFeature, InitializeTamperFeature.Builder>(ADAPTER, unknownFields) {
    override fun newBuilder(): Builder = Builder().apply {
      addUnknownFields(unknownFields)
    }

    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is InitializeTamperFeature) return false
      if (unknownFields != other.unknownFields) return false
      return true
    }

    override fun hashCode(): Int = unknownFields.hashCode()

    override fun toString(): String = "InitializeTamperFeature{}"

    fun copy(unknownFields: ByteString = this.unknownFields): InitializeTamperFeature =
      InitializeTamperFeature(unknownFields)

    class Builder : Message.Builder<InitializeTamperFeature, Builder>() {
      override fun build(): InitializeTamperFeature = InitializeTamperFeature(
        unknownFields = buildUnknownFields()
      )
    }

    companion object {
      /**
       * LENGTH_DELIMITED makes a parent message write this type as a length prefix followed by its
       * bytes, and the type URL names it when packed into google.protobuf.Any.
       */
      @JvmField
      val ADAPTER: ProtoAdapter<InitializeTamperFeature> = object :
          ProtoAdapter<InitializeTamperFeature>(
        FieldEncoding.LENGTH_DELIMITED,
        InitializeTamperFeature::class,
        "type.googleapis.com/com.squareup.cardreader.proto.TamperFeatureMessage.InitializeTamperFeature",
        Syntax.PROTO_2,
        null,
        "tamper_feature_message.proto") {
        // The size is just the raw unknown bytes, for example 2 after decoding 08 05; it must
        // match what encode writes, or a parent's length prefix would be wrong.
        override fun encodedSize(value: InitializeTamperFeature): Int = value.unknownFields.size

        override fun encode(writer: ProtoWriter, value: InitializeTamperFeature) {
          // Writes the preserved fields verbatim, so data from a newer schema survives a decode
          // and re-encode.
          writer.writeBytes(value.unknownFields)
        }

        override fun encode(writer: ReverseProtoWriter, value: InitializeTamperFeature) {
          // The reverse writer fills its buffer back to front, but one writeBytes of the whole
          // block produces the same output as the forward path.
          writer.writeBytes(value.unknownFields)
        }

        override fun decode(reader: ProtoReader): InitializeTamperFeature {
          // The token must be passed to endMessageAndGetUnknownFields below to close this
          // message's scope and collect what was read.
          val token = reader.beginMessage()
          while (true) {
            val tag = reader.nextTag()
            // -1 signals the end of this message's bytes, not a field number.
            if (tag == -1) break
            // Every tag is unrecognized here; readUnknownField consumes the field's value and
            // records it, and without it the value bytes would be read as the next tag.
            reader.readUnknownField(tag)
          }

          // Empty input yields an empty ByteString and so an instance equal to a default one.
          return InitializeTamperFeature(
            unknownFields = reader.endMessageAndGetUnknownFields(token)
          )
        }

        // Drops all unknown data, so the result equals a freshly constructed instance and encodes
        // to zero bytes.
        override fun redact(value: InitializeTamperFeature): InitializeTamperFeature = value.copy(
          unknownFields = ByteString.EMPTY
        )
      }

      private const val serialVersionUID: Long = 0L
    }
  }

  /**
   * Same field-less structure as InitializeTamperFeature; the same bytes decoded with either
   * adapter give equal unknownFields, yet the two messages are never equal because equals checks
   * the type first.
   */
  class RequestTamperStatus(
    unknownFields: ByteString = ByteString.EMPTY,
  ) : Message<RequestTamperStatus, RequestTamperStatus.Builder>(ADAPTER, unknownFields) {
    override fun newBuilder(): Builder = Builder().apply {
      addUnknownFields(unknownFields)
    }

    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is RequestTamperStatus) return false
      if (unknownFields != other.unknownFields) return false
      return true
    }

    override fun hashCode(): Int = unknownFields.hashCode()

    override fun toString(): String = "RequestTamperStatus{}"

    fun copy(unknownFields: ByteString = this.unknownFields): RequestTamperStatus =
      RequestTamperStatus(unknownFields)

    class Builder : Message.Builder<RequestTamperStatus, Builder>() {
      override fun build(): RequestTamperStatus = RequestTamperStatus(
        unknownFields = buildUnknownFields()
      )
    }

    companion object {
      /**
       * Only the class and type URL differ from the other adapters in this file; the size, encode,
       * decode and redact logic is the same.
       */
      @JvmField
      val ADAPTER: ProtoAdapter<RequestTamperStatus> = object :
          ProtoAdapter<RequestTamperStatus>(
        FieldEncoding.LENGTH_DELIMITED,
        RequestTamperStatus::class,
        "type.googleapis.com/com.squareup.cardreader.proto.TamperFeatureMessage.RequestTamperStatus",
        Syntax.PROTO_2,
        null,
        "tamper_feature_message.proto") {
        override fun encodedSize(value: RequestTamperStatus): Int = value.unknownFields.size

        override fun encode(writer: ProtoWriter, value: RequestTamperStatus) {
          writer.writeBytes(value.unknownFields)
        }

        override fun encode(writer: ReverseProtoWriter, value: RequestTamperStatus) {
          writer.writeBytes(value.unknownFields)
        }

        // No tag is validated: any field number, wire type or count of fields is accepted and kept
        // as unknown data.
        override fun decode(reader: ProtoReader): RequestTamperStatus {
          val token = reader.beginMessage()
          while (true) {
            val tag = reader.nextTag()
            if (tag == -1) break
            reader.readUnknownField(tag)
          }

          return RequestTamperStatus(
            unknownFields = reader.endMessageAndGetUnknownFields(token)
          )
        }

        // Clears unknown fields, the only data this type can hold.
        override fun redact(value: RequestTamperStatus): RequestTamperStatus = value.copy(
          unknownFields = ByteString.EMPTY
        )
      }

      private const val serialVersionUID: Long = 0L
    }
  }

  /**
   * Declares no payload either; any data it carries travels only as unknown fields, which toString
   * never shows.
   */
  class RequestTamperData(
    unknownFields: ByteString = ByteString.EMPTY,
  ) : Message<RequestTamperData, RequestTamperData.Builder>(ADAPTER, unknownFields) {
    override fun newBuilder(): Builder = Builder().apply {
      addUnknownFields(unknownFields)
    }

    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is RequestTamperData) return false
      if (unknownFields != other.unknownFields) return false
      return true
    }

    override fun hashCode(): Int = unknownFields.hashCode()

    override fun toString(): String = "RequestTamperData{}"

    fun copy(unknownFields: ByteString = this.unknownFields): RequestTamperData =
      RequestTamperData(unknownFields)

    class Builder : Message.Builder<RequestTamperData, Builder>() {
      override fun build(): RequestTamperData = RequestTamperData(
        unknownFields = buildUnknownFields()
      )
    }

    companion object {
      @JvmField
      val ADAPTER: ProtoAdapter<RequestTamperData> = object : ProtoAdapter<RequestTamperData>(
        FieldEncoding.LENGTH_DELIMITED,
        RequestTamperData::class,
        "type.googleapis.com/com.squareup.cardreader.proto.TamperFeatureMessage.RequestTamperData",
        Syntax.PROTO_2,
        null,
        "tamper_feature_message.proto") {
        // Equals the byte count written by both encode overloads, since each writes exactly
        // unknownFields.
        override fun encodedSize(value: RequestTamperData): Int = value.unknownFields.size

        override fun encode(writer: ProtoWriter, value: RequestTamperData) {
          writer.writeBytes(value.unknownFields)
        }

        override fun encode(writer: ReverseProtoWriter, value: RequestTamperData) {
          writer.writeBytes(value.unknownFields)
        }

        override fun decode(reader: ProtoReader): RequestTamperData {
          val token = reader.beginMessage()
          while (true) {
            val tag = reader.nextTag()
            if (tag == -1) break
            reader.readUnknownField(tag)
          }

          // The collected bytes become the instance's whole state; nothing else is read from the
          // stream.
          return RequestTamperData(unknownFields = reader.endMessageAndGetUnknownFields(token))
        }

        override fun redact(value: RequestTamperData): RequestTamperData = value.copy(
          unknownFields = ByteString.EMPTY
        )
      }

      private const val serialVersionUID: Long = 0L
    }
  }

  /**
   * Another field-less message; building it with no arguments gives an instance whose encoding is
   * empty.
   */
  class ClearFlaggedStatus(
    unknownFields: ByteString = ByteString.EMPTY,
  ) : Message<ClearFlaggedStatus, ClearFlaggedStatus.Builder>(ADAPTER, unknownFields) {
    override fun newBuilder(): Builder = Builder().apply {
      addUnknownFields(unknownFields)
    }

    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is ClearFlaggedStatus) return false
      if (unknownFields != other.unknownFields) return false
      return true
    }

    override fun hashCode(): Int = unknownFields.hashCode()

    override fun toString(): String = "ClearFlaggedStatus{}"

    /**
     * unknownFields is the only thing copy can change, so copy() with no argument returns an equal
     * but distinct instance.
     */
    fun copy(unknownFields: ByteString = this.unknownFields): ClearFlaggedStatus =
      ClearFlaggedStatus(unknownFields)

    class Builder : Message.Builder<ClearFlaggedStatus, Builder>() {
      override fun build(): ClearFlaggedStatus = ClearFlaggedStatus(
        unknownFields = buildUnknownFields()
      )
    }

    companion object {
      @JvmField
      val ADAPTER: ProtoAdapter<ClearFlaggedStatus> = object : ProtoAdapter<ClearFlaggedStatus>(
        FieldEncoding.LENGTH_DELIMITED,
        ClearFlaggedStatus::class,
        "type.googleapis.com/com.squareup.cardreader.proto.TamperFeatureMessage.ClearFlaggedStatus",
        Syntax.PROTO_2,
        null,
        "tamper_feature_message.proto") {
        override fun encodedSize(value: ClearFlaggedStatus): Int = value.unknownFields.size

        override fun encode(writer: ProtoWriter, value: ClearFlaggedStatus) {
          writer.writeBytes(value.unknownFields)
        }

        override fun encode(writer: ReverseProtoWriter, value: ClearFlaggedStatus) {
          writer.writeBytes(value.unknownFields)
        }

        // Decoding cannot fail on unexpected fields, because every field is kept rather than
        // rejected.
        override fun decode(reader: ProtoReader): ClearFlaggedStatus {
          val token = reader.beginMessage()
          while (true) {
            val tag = reader.nextTag()
            if (tag == -1) break
            reader.readUnknownField(tag)
          }

          return ClearFlaggedStatus(unknownFields = reader.endMessageAndGetUnknownFields(token))
        }

        // Redaction removes everything, so redacted instances of this type all compare equal.
        override fun redact(value: ClearFlaggedStatus): ClearFlaggedStatus = value.copy(
          unknownFields = ByteString.EMPTY
        )
      }

      private const val serialVersionUID: Long = 0L
    }
  }

  /**
   * Adapter for the outer message alone; it never produces the nested types, which are separate
   * classes with their own adapters and are not referenced here.
   */
  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<TamperFeatureMessage> = object :
        ProtoAdapter<TamperFeatureMessage>(
      FieldEncoding.LENGTH_DELIMITED,
      TamperFeatureMessage::class,
      "type.googleapis.com/com.squareup.cardreader.proto.TamperFeatureMessage",
      Syntax.PROTO_2,
      null,
      "tamper_feature_message.proto"
    ) {
      // A default outer instance has size 0, so embedding it in a parent costs only its tag and a
      // zero length.
      override fun encodedSize(value: TamperFeatureMessage): Int = value.unknownFields.size

      override fun encode(writer: ProtoWriter, value: TamperFeatureMessage) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: TamperFeatureMessage) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): TamperFeatureMessage {
        // Begins a scope that the matching endMessageAndGetUnknownFields call closes; the two must
        // stay paired.
        val token = reader.beginMessage()
        while (true) {
          val tag = reader.nextTag()
          if (tag == -1) break
          reader.readUnknownField(tag)
        }

        // Any nested-message bytes inside the outer payload are kept here as opaque unknown data,
        // not decoded into the nested types.
        return TamperFeatureMessage(unknownFields = reader.endMessageAndGetUnknownFields(token))
      }

      // Returns a copy with empty unknownFields, leaving the original untouched, as Wire messages
      // are immutable.
      override fun redact(value: TamperFeatureMessage): TamperFeatureMessage = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Fixes the Java serialization version so it does not depend on the class's computed default.
     */
    private const val serialVersionUID: Long = 0L
  }
}

/*
 * Defines three proto2 messages, the outer one and two nested ones, that declare no fields of
 * their own, so every byte they carry lives in unknownFields. For each type, the companion ADAPTER
 * decodes by collecting every tag as an unknown field and encodes by writing those bytes back
 * unchanged. Builders and copy() move the same ByteString between instances. Equality, hashing and
 * redaction all act on that one value.
 */
package com.squareup.cardreader.proto

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax.PROTO_2
import okio.ByteString

@RootInterfaceOption("com.squareup.cardreader.ReaderMessage.ReaderInput")
class LocalSecureSessionFeature(
  unknownFields: ByteString = ByteString.EMPTY
) : Message<LocalSecureSessionFeature, LocalSecureSessionFeature.Builder>(ADAPTER, unknownFields) {
  /**
   * Seeding the builder with the current unknown fields lets build() return an equal message;
   * without it, newBuilder().build() would silently drop any undecoded content.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is LocalSecureSessionFeature) return false
    // Equality depends only on the retained bytes, so any two instances decoded from empty input
    // equal each other and a default-constructed instance.
    return unknownFields == other.unknownFields
  }

  /**
   * Hashes the same ByteString that equals compares, which keeps equal instances in the same hash
   * bucket.
   */
  override fun hashCode(): Int = unknownFields.hashCode()

  /**
   * Always prints "{}", even when unknownFields holds bytes, so log output never shows their
   * contents.
   */
  override fun toString(): String = "LocalSecureSessionFeature{}"

  /**
   * The unknown bytes are the only state, so a copy can replace nothing else.
   */
  fun copy(unknownFields: ByteString = this.unknownFields): LocalSecureSessionFeature =
      LocalSecureSessionFeature(unknownFields)

  class Builder : Message.Builder<LocalSecureSessionFeature, Builder>() {
    // buildUnknownFields returns whatever addUnknownFields gathered, or an empty ByteString when
    // nothing was added.
    override fun build(): LocalSecureSessionFeature = LocalSecureSessionFeature(buildUnknownFields())
  }

  /**
   * Has the same shape as the outer message: no declared fields, with all content kept as unknown
   * bytes.
   */
  class CheckLocalSecureSessionRevokedStatus(
    unknownFields: ByteString = ByteString.EMPTY
  ) : Message<CheckLocalSecureSessionRevokedStatus,
      CheckLocalSecureSessionRevokedStatus.Builder>(ADAPTER, unknownFields) {
    override fun newBuilder(): Builder {
      val builder = Builder()
      builder.addUnknownFields(unknownFields)
      return builder
    }

    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is CheckLocalSecureSessionRevokedStatus) return false
      return unknownFields == other.unknownFields
    }

    override fun hashCode(): Int = unknownFields.hashCode()

    override fun toString(): String = "CheckLocalSecureSessionRevokedStatus{}"

    fun copy(unknownFields: ByteString = this.unknownFields): CheckLocalSecureSessionRevokedStatus =
        CheckLocalSecureSessionRevokedStatus(unknownFields)

    class Builder : Message.Builder<CheckLocalSecureSessionRevokedStatus, Builder>() {
      override fun build(): CheckLocalSecureSessionRevokedStatus =
          CheckLocalSecureSessionRevokedStatus(buildUnknownFields())
    }

    companion object {
      @JvmField
      val ADAPTER: ProtoAdapter<CheckLocalSecureSessionRevokedStatus> = object :
          ProtoAdapter<CheckLocalSecureSessionRevokedStatus>(
            FieldEncoding.LENGTH_DELIMITED, 
            CheckLocalSecureSessionRevokedStatus::class, 
            "type.googleapis.com/com.squareup.cardreader.proto.LocalSecureSessionFeature.CheckLocalSecureSessionRevokedStatus", 
            PROTO_2, 
            null, 
            "local_secure_session.proto"
          ) {
        // The size is just the retained byte count because no declared fields add to it; for
        // example, one unknown varint field 1 with value 5 is stored as two bytes (tag 0x08, value
        // 0x05), so this returns 2.
        override fun encodedSize(value: CheckLocalSecureSessionRevokedStatus): Int {
          var size = value.unknownFields.size
          return size
        }

        override fun encode(writer: ProtoWriter, value: CheckLocalSecureSessionRevokedStatus) {
          // The stored bytes are already in wire format with their tags, so they are written
          // verbatim and re-encoding reproduces the decoded input.
          writer.writeBytes(value.unknownFields)
        }

        // The reverse writer gets the same single block of bytes; with only one write, the order
        // of writes cannot change the output.
        override fun encode(writer: ReverseProtoWriter, value: CheckLocalSecureSessionRevokedStatus) {
          writer.writeBytes(value.unknownFields)
        }

        override fun decode(reader: ProtoReader): CheckLocalSecureSessionRevokedStatus {
          // forEachTag reads until the end of this message, and every tag is kept as an unknown
          // field because no tag is handled explicitly; the collected bytes are its return value.
          val unknownFields = reader.forEachTag { tag ->
            reader.readUnknownField(tag)
          }
          return CheckLocalSecureSessionRevokedStatus(
            unknownFields = unknownFields
          )
        }

        // Dropping the unknown bytes leaves an instance equal to the default one, so redaction
        // removes all content.
        override fun redact(value: CheckLocalSecureSessionRevokedStatus): CheckLocalSecureSessionRevokedStatus = value.copy(
          unknownFields = ByteString.EMPTY
        )


      }

      private const val serialVersionUID: Long = 0L
    }
  }


  /**
   * Has the same empty-field layout and adapter behaviour as its sibling above.
   */
  class InitializeSecureSessionRevocationFeature(
    unknownFields: ByteString = ByteString.EMPTY
  ) : Message<InitializeSecureSessionRevocationFeature,
      InitializeSecureSessionRevocationFeature.Builder>(ADAPTER, unknownFields) {
    override fun newBuilder(): Builder {
      val builder = Builder()
      builder.addUnknownFields(unknownFields)
      return builder
    }

    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is InitializeSecureSessionRevocationFeature) return false
      return unknownFields == other.unknownFields
    }

    override fun hashCode(): Int = unknownFields.hashCode()

    override fun toString(): String = "InitializeSecureSessionRevocationFeature{}"

    fun copy(unknownFields: ByteString = this.unknownFields): InitializeSecureSessionRevocationFeature =
        InitializeSecureSessionRevocationFeature(unknownFields)

    class Builder : Message.Builder<InitializeSecureSessionRevocationFeature, Builder>() {
      override fun build(): InitializeSecureSessionRevocationFeature =
          InitializeSecureSessionRevocationFeature(buildUnknownFields())
    }

    companion object {
      @JvmField
      val ADAPTER: ProtoAdapter<InitializeSecureSessionRevocationFeature> = object :
          ProtoAdapter<InitializeSecureSessionRevocationFeature>(
            FieldEncoding.LENGTH_DELIMITED, 
            InitializeSecureSessionRevocationFeature::class, 
            "type.googleapis.com/com.squareup.cardreader.proto.LocalSecureSessionFeature.InitializeSecureSessionRevocationFeature", 
            PROTO_2, 
            null, 
            "local_secure_session.proto"
          ) {
        // Returns only the unknown byte count, matching what both encode overloads write.
        override fun encodedSize(value: InitializeSecureSessionRevocationFeature): Int {
          var size = value.unknownFields.size
          return size
        }

        override fun encode(writer: ProtoWriter, value: InitializeSecureSessionRevocationFeature) {
          writer.writeBytes(value.unknownFields)
        }

        override fun encode(writer: ReverseProtoWriter, value: InitializeSecureSessionRevocationFeature) {
          writer.writeBytes(value.unknownFields)
        }

        override fun decode(reader: ProtoReader): InitializeSecureSessionRevocationFeature {
          // Each tag read here is retained, so decoding then encoding returns the original bytes.
          val unknownFields = reader.forEachTag { tag ->
            reader.readUnknownField(tag)
          }
          return InitializeSecureSessionRevocationFeature(
            unknownFields = unknownFields
          )
        }

        // The redacted result has no bytes left and encodes to zero length.
        override fun redact(value: InitializeSecureSessionRevocationFeature): InitializeSecureSessionRevocationFeature = value.copy(
          unknownFields = ByteString.EMPTY
        )


      }

      private const val serialVersionUID: Long = 0L
    }
  }


  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<LocalSecureSessionFeature> = object :
        ProtoAdapter<LocalSecureSessionFeature>(
          FieldEncoding.LENGTH_DELIMITED, 
          LocalSecureSessionFeature::class, 
          "type.googleapis.com/com.squareup.cardreader.proto.LocalSecureSessionFeature", 
          PROTO_2, 
          null, 
          "local_secure_session.proto"
        ) {
      // An instance with empty unknownFields gives 0 here, and the encode overloads then write
      // nothing.
      override fun encodedSize(value: LocalSecureSessionFeature): Int {
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, value: LocalSecureSessionFeature) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: LocalSecureSessionFeature) {
        writer.writeBytes(value.unknownFields)
      }

      // Nested message types are not decoded separately here; their bytes, if present, stay inside
      // unknownFields like any other tag.
      override fun decode(reader: ProtoReader): LocalSecureSessionFeature {
        val unknownFields = reader.forEachTag { tag ->
          reader.readUnknownField(tag)
        }
        return LocalSecureSessionFeature(
          unknownFields = unknownFields
        )
      }

      // Redaction only clears unknownFields, because the type has no declared fields that could
      // need it.
      override fun redact(value: LocalSecureSessionFeature): LocalSecureSessionFeature = value.copy(
        unknownFields = ByteString.EMPTY
      )


    }

    /**
     * Kept at zero for each of the three types, which declare no serializable fields of their own.
     */
    private const val serialVersionUID: Long = 0L
  }
}

/*
 * Carries click events from the scan QR prompt display as a protobuf message with three optional
 * sub-messages, one per event kind. Two of those sub-messages carry no fields, so their presence
 * in the parent is the event itself; the language-changed one carries a required locale tag. Each
 * message class pairs with a companion ProtoAdapter that sizes, encodes, decodes and redacts it,
 * and with a Builder for step-by-step construction, while newBuilder and copy go back from an
 * immutable instance to editable values. Unrecognised tags are kept in unknownFields so they
 * survive a decode and re-encode round trip, and CREATOR lets each message travel through an
 * Android Parcel by way of its adapter.
 */
package com.squareup.x2.bran.api

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax.PROTO_2
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.missingRequiredFields
import com.squareup.wire.`internal`.sanitize
import okio.ByteString

/**
 * Click events from the scan QR prompt display, such as presses to the cancel button
 * or the buyer facing change language button.
 */
class ScanQrPromptDisplayResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.x2.bran.api.ScanQrPromptDisplayResponse${'$'}OnCancelClicked#ADAPTER"
  )
  val on_cancel_clicked: OnCancelClicked? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.x2.bran.api.ScanQrPromptDisplayResponse${'$'}OnBuyerLanguageChanged#ADAPTER"
  )
  val on_buyer_language_changed: OnBuyerLanguageChanged? = null,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.x2.bran.api.ScanQrPromptDisplayResponse${'$'}OnBuyerLanguageButtonClicked#ADAPTER"
  )
  val on_buyer_language_button_clicked: OnBuyerLanguageButtonClicked? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<ScanQrPromptDisplayResponse, ScanQrPromptDisplayResponse.Builder>(ADAPTER, unknownFields) {
  /**
   * Copies every field and the retained unknown bytes into a fresh Builder, so calling build()
   * straight away yields a message equal to this one; edits on the builder never touch this
   * instance, whose properties are vals.
   */
  public override fun newBuilder(): Builder {
    val builder = Builder()
    builder.on_cancel_clicked = on_cancel_clicked
    builder.on_buyer_language_changed = on_buyer_language_changed
    builder.on_buyer_language_button_clicked = on_buyer_language_button_clicked
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Compares unknown fields first and then each sub-message by value, so two messages decoded from
   * bytes that differ only in unrecognised tags are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ScanQrPromptDisplayResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (on_cancel_clicked != other.on_cancel_clicked) return false
    if (on_buyer_language_changed != other.on_buyer_language_changed) return false
    if (on_buyer_language_button_clicked != other.on_buyer_language_button_clicked) return false
    return true
  }

  /**
   * Caches the result in the inherited hashCode field, where 0 means not yet computed, so a
   * message whose hash really is 0 is recomputed on each call. Absent fields add 0; with all three
   * null the result is the unknown-fields hash times 37 three times.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (on_cancel_clicked?.hashCode() ?: 0)
      result = result * 37 + (on_buyer_language_changed?.hashCode() ?: 0)
      result = result * 37 + (on_buyer_language_button_clicked?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  /**
   * Lists only fields that are set, so a message with none gives "ScanQrPromptDisplayResponse{}";
   * unknown bytes are never printed.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (on_cancel_clicked != null) result += """on_cancel_clicked=$on_cancel_clicked"""
    if (on_buyer_language_changed != null) result +=
        """on_buyer_language_changed=$on_buyer_language_changed"""
    if (on_buyer_language_button_clicked != null) result +=
        """on_buyer_language_button_clicked=$on_buyer_language_button_clicked"""
    return result.joinToString(prefix = "ScanQrPromptDisplayResponse{", separator = ", ", postfix =
        "}")
  }

  /**
   * Each argument defaults to the current value, so only the named ones change; passing null
   * explicitly clears that event.
   */
  fun copy(
    on_cancel_clicked: OnCancelClicked? = this.on_cancel_clicked,
    on_buyer_language_changed: OnBuyerLanguageChanged? = this.on_buyer_language_changed,
    on_buyer_language_button_clicked: OnBuyerLanguageButtonClicked? =
        this.on_buyer_language_button_clicked,
    unknownFields: ByteString = this.unknownFields
  ): ScanQrPromptDisplayResponse = ScanQrPromptDisplayResponse(on_cancel_clicked,
      on_buyer_language_changed, on_buyer_language_button_clicked, unknownFields)

  class Builder : Message.Builder<ScanQrPromptDisplayResponse, Builder>() {
    @JvmField
    var on_cancel_clicked: OnCancelClicked? = null

    @JvmField
    var on_buyer_language_changed: OnBuyerLanguageChanged? = null

    @JvmField
    var on_buyer_language_button_clicked: OnBuyerLanguageButtonClicked? = null

    fun on_cancel_clicked(on_cancel_clicked: OnCancelClicked?): Builder {
      this.on_cancel_clicked = on_cancel_clicked
      return this
    }

    fun on_buyer_language_changed(on_buyer_language_changed: OnBuyerLanguageChanged?): Builder {
      this.on_buyer_language_changed = on_buyer_language_changed
      return this
    }

    fun on_buyer_language_button_clicked(on_buyer_language_button_clicked:
        OnBuyerLanguageButtonClicked?): Builder {
      this.on_buyer_language_button_clicked = on_buyer_language_button_clicked
      return this
    }

    // Performs no validation because every field of the parent is optional, and attaches whatever
    // unknown bytes were added to the builder.
    override fun build(): ScanQrPromptDisplayResponse = ScanQrPromptDisplayResponse(
      on_cancel_clicked,
      on_buyer_language_changed,
      on_buyer_language_button_clicked,
      buildUnknownFields()
    )
  }

  /**
   * Has no declared fields, so an instance only carries unknown bytes; setting it on the parent is
   * what marks a cancel press.
   */
  class OnCancelClicked(
    unknownFields: ByteString = ByteString.EMPTY
  ) : AndroidMessage<OnCancelClicked, OnCancelClicked.Builder>(ADAPTER, unknownFields) {
    public override fun newBuilder(): Builder {
      val builder = Builder()
      builder.addUnknownFields(unknownFields)
      return builder
    }

    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is OnCancelClicked) return false
      if (unknownFields != other.unknownFields) return false
      return true
    }

    /**
     * Not cached, unlike the parent, since the only input is the unknown bytes.
     */
    override fun hashCode(): Int = unknownFields.hashCode()

    /**
     * Constant text, because there are no declared fields and unknown bytes are not printed.
     */
    override fun toString(): String = "OnCancelClicked{}"

    fun copy(unknownFields: ByteString = this.unknownFields): OnCancelClicked =
        OnCancelClicked(unknownFields)

    class Builder : Message.Builder<OnCancelClicked, Builder>() {
      override fun build(): OnCancelClicked = OnCancelClicked(buildUnknownFields())
    }

    companion object {
      /**
       * Length-delimited encoding means the parent writes this message as a tag, a length and the
       * body; the type URL and the proto source path are passed along as metadata.
       */
      @JvmField
      val ADAPTER: ProtoAdapter<OnCancelClicked> = object : ProtoAdapter<OnCancelClicked>(
        FieldEncoding.LENGTH_DELIMITED, 
        OnCancelClicked::class, 
        "type.googleapis.com/com.squareup.x2.bran.api.ScanQrPromptDisplayResponse.OnCancelClicked",
        PROTO_2, 
        null, 
        "displays/scan_qr_prompt_display.proto"
      ) {
        // The body is just the unknown bytes, so a plain instance encodes to zero bytes; nested at
        // tag 1 in the parent it still costs 2 bytes, one for the tag and one for the zero length.
        override fun encodedSize(`value`: OnCancelClicked): Int = value.unknownFields.size

        override fun encode(writer: ProtoWriter, `value`: OnCancelClicked) {
          writer.writeBytes(value.unknownFields)
        }

        override fun encode(writer: ReverseProtoWriter, `value`: OnCancelClicked) {
          writer.writeBytes(value.unknownFields)
        }

        // Every tag is unrecognised here, so each one is read and kept in unknownFields rather
        // than dropped.
        override fun decode(reader: ProtoReader): OnCancelClicked {
          val unknownFields = reader.forEachTag { tag ->
            reader.readUnknownField(tag)
          }
          return OnCancelClicked(
            unknownFields = unknownFields
          )
        }

        // Redaction can only remove the unknown bytes, since there is nothing else to hide.
        override fun redact(`value`: OnCancelClicked): OnCancelClicked = value.copy(
          unknownFields = ByteString.EMPTY
        )
      }

      private const val serialVersionUID: Long = 0L

      /**
       * Parcel support writes and reads the message through ADAPTER, so a parcelled copy matches
       * the encoded bytes.
       */
      @JvmField
      val CREATOR: Parcelable.Creator<OnCancelClicked> = AndroidMessage.newCreator(ADAPTER)
    }
  }

  /**
   * The locale tag is required, so the constructor demands a non-null String and decode fails if
   * tag 1 is absent.
   */
  class OnBuyerLanguageChanged(
    @field:WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED
    )
    val locale_language_tag: String,
    unknownFields: ByteString = ByteString.EMPTY
  ) : AndroidMessage<OnBuyerLanguageChanged, OnBuyerLanguageChanged.Builder>(ADAPTER,
      unknownFields) {
    public override fun newBuilder(): Builder {
      val builder = Builder()
      builder.locale_language_tag = locale_language_tag
      builder.addUnknownFields(unknownFields)
      return builder
    }

    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is OnBuyerLanguageChanged) return false
      if (unknownFields != other.unknownFields) return false
      if (locale_language_tag != other.locale_language_tag) return false
      return true
    }

    override fun hashCode(): Int {
      var result = hashCode
      if (result == 0) {
        result = unknownFields.hashCode()
        result = result * 37 + locale_language_tag.hashCode()
        hashCode = result
      }
      return result
    }

    override fun toString(): String {
      val result = mutableListOf<String>()
      // The value is passed through Wire's sanitize helper before joining, so its characters
      // cannot be confused with the braces and separators of the surrounding text.
      result += """locale_language_tag=${sanitize(locale_language_tag)}"""
      return result.joinToString(prefix = "OnBuyerLanguageChanged{", separator = ", ", postfix =
          "}")
    }

    fun copy(locale_language_tag: String = this.locale_language_tag, unknownFields: ByteString =
        this.unknownFields): OnBuyerLanguageChanged = OnBuyerLanguageChanged(locale_language_tag,
        unknownFields)

    class Builder : Message.Builder<OnBuyerLanguageChanged, Builder>() {
      // Nullable here, unlike in the message, so build() can tell that the required value was
      // never set.
      @JvmField
      var locale_language_tag: String? = null

      fun locale_language_tag(locale_language_tag: String): Builder {
        this.locale_language_tag = locale_language_tag
        return this
      }

      // Throws the exception produced by missingRequiredFields if the locale tag was never set, so
      // no instance can exist without it.
      override fun build(): OnBuyerLanguageChanged {
        val locale_language_tag = locale_language_tag ?: throw
            missingRequiredFields(locale_language_tag, "locale_language_tag")
        return OnBuyerLanguageChanged(
          locale_language_tag,
          buildUnknownFields()
        )
      }
    }

    companion object {
      @JvmField
      val ADAPTER: ProtoAdapter<OnBuyerLanguageChanged> = object :
          ProtoAdapter<OnBuyerLanguageChanged>(
        FieldEncoding.LENGTH_DELIMITED, 
        OnBuyerLanguageChanged::class, 
        "type.googleapis.com/com.squareup.x2.bran.api.ScanQrPromptDisplayResponse.OnBuyerLanguageChanged",
        PROTO_2, 
        null, 
        "displays/scan_qr_prompt_display.proto"
      ) {
        // Adds the tag-1 string to the unknown bytes. For "en-US" that is 1 tag byte, 1 length
        // byte and 5 UTF-8 bytes, so 7 in total.
        override fun encodedSize(`value`: OnBuyerLanguageChanged): Int {
          var size = value.unknownFields.size
          size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.locale_language_tag)
          return size
        }

        // Forward writing puts the known field first and the retained unknown bytes after it.
        override fun encode(writer: ProtoWriter, `value`: OnBuyerLanguageChanged) {
          ProtoAdapter.STRING.encodeWithTag(writer, 1, value.locale_language_tag)
          writer.writeBytes(value.unknownFields)
        }

        // The reverse writer fills its buffer from the back, so the steps run in the opposite
        // order to produce the same byte layout as the forward encode.
        override fun encode(writer: ReverseProtoWriter, `value`: OnBuyerLanguageChanged) {
          writer.writeBytes(value.unknownFields)
          ProtoAdapter.STRING.encodeWithTag(writer, 1, value.locale_language_tag)
        }

        // If tag 1 appears more than once, the last value wins; if it never appears, including on
        // empty input, decoding throws instead of returning a message.
        override fun decode(reader: ProtoReader): OnBuyerLanguageChanged {
          var locale_language_tag: String? = null
          val unknownFields = reader.forEachTag { tag ->
            when (tag) {
              1 -> locale_language_tag = ProtoAdapter.STRING.decode(reader)
              else -> reader.readUnknownField(tag)
            }
          }
          return OnBuyerLanguageChanged(
            locale_language_tag = locale_language_tag ?: throw
                missingRequiredFields(locale_language_tag, "locale_language_tag"),
            unknownFields = unknownFields
          )
        }

        // Keeps the locale tag and drops only the unknown bytes, so a redacted event still shows
        // which language was chosen.
        override fun redact(`value`: OnBuyerLanguageChanged): OnBuyerLanguageChanged =
            value.copy(unknownFields = ByteString.EMPTY)
      }

      private const val serialVersionUID: Long = 0L

      @JvmField
      val CREATOR: Parcelable.Creator<OnBuyerLanguageChanged> = AndroidMessage.newCreator(ADAPTER)
    }
  }

  /**
   * Fieldless like OnCancelClicked; setting it on the parent marks a press of the buyer-facing
   * language button.
   */
  class OnBuyerLanguageButtonClicked(
    unknownFields: ByteString = ByteString.EMPTY
  ) : AndroidMessage<OnBuyerLanguageButtonClicked, OnBuyerLanguageButtonClicked.Builder>(ADAPTER,
      unknownFields) {
    public override fun newBuilder(): Builder {
      val builder = Builder()
      builder.addUnknownFields(unknownFields)
      return builder
    }

    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is OnBuyerLanguageButtonClicked) return false
      if (unknownFields != other.unknownFields) return false
      return true
    }

    override fun hashCode(): Int = unknownFields.hashCode()

    override fun toString(): String = "OnBuyerLanguageButtonClicked{}"

    fun copy(unknownFields: ByteString = this.unknownFields): OnBuyerLanguageButtonClicked =
        OnBuyerLanguageButtonClicked(unknownFields)

    class Builder : Message.Builder<OnBuyerLanguageButtonClicked, Builder>() {
      override fun build(): OnBuyerLanguageButtonClicked =
          OnBuyerLanguageButtonClicked(buildUnknownFields())
    }

    companion object {
      @JvmField
      val ADAPTER: ProtoAdapter<OnBuyerLanguageButtonClicked> = object :
          ProtoAdapter<OnBuyerLanguageButtonClicked>(
        FieldEncoding.LENGTH_DELIMITED, 
        OnBuyerLanguageButtonClicked::class, 
        "type.googleapis.com/com.squareup.x2.bran.api.ScanQrPromptDisplayResponse.OnBuyerLanguageButtonClicked",
        PROTO_2, 
        null, 
        "displays/scan_qr_prompt_display.proto"
      ) {
        // Zero for a plain instance, so only the parent's tag and length prefix reach the wire.
        override fun encodedSize(`value`: OnBuyerLanguageButtonClicked): Int =
            value.unknownFields.size

        override fun encode(writer: ProtoWriter, `value`: OnBuyerLanguageButtonClicked) {
          writer.writeBytes(value.unknownFields)
        }

        override fun encode(writer: ReverseProtoWriter, `value`: OnBuyerLanguageButtonClicked) {
          writer.writeBytes(value.unknownFields)
        }

        // Keeps every tag as unknown, matching the other fieldless event.
        override fun decode(reader: ProtoReader): OnBuyerLanguageButtonClicked {
          val unknownFields = reader.forEachTag { tag ->
            reader.readUnknownField(tag)
          }
          return OnBuyerLanguageButtonClicked(
            unknownFields = unknownFields
          )
        }

        override fun redact(`value`: OnBuyerLanguageButtonClicked): OnBuyerLanguageButtonClicked =
            value.copy(unknownFields = ByteString.EMPTY)
      }

      private const val serialVersionUID: Long = 0L

      @JvmField
      val CREATOR: Parcelable.Creator<OnBuyerLanguageButtonClicked> =
          AndroidMessage.newCreator(ADAPTER)
    }
  }

  /**
   * Adapter for the parent message; every nested field is delegated to the matching sub-message
   * ADAPTER.
   */
  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<ScanQrPromptDisplayResponse> = object :
        ProtoAdapter<ScanQrPromptDisplayResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      ScanQrPromptDisplayResponse::class, 
      "type.googleapis.com/com.squareup.x2.bran.api.ScanQrPromptDisplayResponse",
      PROTO_2, 
      null, 
      "displays/scan_qr_prompt_display.proto"
    ) {
      // Each encodedSizeWithTag call returns 0 for a null field, so absent events cost nothing and
      // the total covers only the events that are set plus the unknown bytes.
      override fun encodedSize(`value`: ScanQrPromptDisplayResponse): Int {
        var size = value.unknownFields.size
        size += OnCancelClicked.ADAPTER.encodedSizeWithTag(1, value.on_cancel_clicked)
        size += OnBuyerLanguageChanged.ADAPTER.encodedSizeWithTag(2, value.on_buyer_language_changed)
        size += OnBuyerLanguageButtonClicked.ADAPTER.encodedSizeWithTag(3,
            value.on_buyer_language_button_clicked)
        return size
      }

      // Fields go out in tag order 1, 2, 3, each skipped when null, followed by the unknown bytes.
      override fun encode(writer: ProtoWriter, `value`: ScanQrPromptDisplayResponse) {
        OnCancelClicked.ADAPTER.encodeWithTag(writer, 1, value.on_cancel_clicked)
        OnBuyerLanguageChanged.ADAPTER.encodeWithTag(writer, 2, value.on_buyer_language_changed)
        OnBuyerLanguageButtonClicked.ADAPTER.encodeWithTag(writer, 3,
            value.on_buyer_language_button_clicked)
        writer.writeBytes(value.unknownFields)
      }

      // Mirrors the forward encode in reverse order: unknown bytes, then tags 3, 2, 1, so the
      // finished buffer reads the same as the forward output.
      override fun encode(writer: ReverseProtoWriter, `value`: ScanQrPromptDisplayResponse) {
        writer.writeBytes(value.unknownFields)
        OnBuyerLanguageButtonClicked.ADAPTER.encodeWithTag(writer, 3,
            value.on_buyer_language_button_clicked)
        OnBuyerLanguageChanged.ADAPTER.encodeWithTag(writer, 2, value.on_buyer_language_changed)
        OnCancelClicked.ADAPTER.encodeWithTag(writer, 1, value.on_cancel_clicked)
      }

      // Nothing here limits the message to one event, so all three can be set at once; a repeated
      // tag replaces the earlier value, and a sub-message decode failure, such as a missing locale
      // tag, propagates out.
      override fun decode(reader: ProtoReader): ScanQrPromptDisplayResponse {
        var on_cancel_clicked: OnCancelClicked? = null
        var on_buyer_language_changed: OnBuyerLanguageChanged? = null
        var on_buyer_language_button_clicked: OnBuyerLanguageButtonClicked? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> on_cancel_clicked = OnCancelClicked.ADAPTER.decode(reader)
            2 -> on_buyer_language_changed = OnBuyerLanguageChanged.ADAPTER.decode(reader)
            3 -> on_buyer_language_button_clicked =
                OnBuyerLanguageButtonClicked.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ScanQrPromptDisplayResponse(
          on_cancel_clicked = on_cancel_clicked,
          on_buyer_language_changed = on_buyer_language_changed,
          on_buyer_language_button_clicked = on_buyer_language_button_clicked,
          unknownFields = unknownFields
        )
      }

      // Recurses into each event that is present, so a nested language change keeps its locale tag
      // but loses its unknown bytes, and then clears the parent's own unknown bytes.
      override fun redact(`value`: ScanQrPromptDisplayResponse): ScanQrPromptDisplayResponse =
          value.copy(
        on_cancel_clicked = value.on_cancel_clicked?.let(OnCancelClicked.ADAPTER::redact),
        on_buyer_language_changed = value.on_buyer_language_changed?.let(OnBuyerLanguageChanged.ADAPTER::redact),
        on_buyer_language_button_clicked =
            value.on_buyer_language_button_clicked?.let(OnBuyerLanguageButtonClicked.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Fixed serialization version identifier for the parent message.
     */
    private const val serialVersionUID: Long = 0L

    /**
     * Android Parcel support for the parent, which encodes and decodes through the same ADAPTER,
     * so a parcelled copy matches the wire form.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<ScanQrPromptDisplayResponse> = AndroidMessage.newCreator(ADAPTER)
  }
}

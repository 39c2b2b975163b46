/*
 * Holds the description of a payment card as an immutable protobuf message, made of three required
 * fields (cardBrand, last4, cardIssuerBank) and four optional strings, and converts it to and from
 * wire bytes. The companion ADAPTER does all the work: it sizes and encodes an instance field by
 * field in tag order, and decodes bytes back into an instance, rejecting input that lacks a
 * required field. Tags the adapter does not recognise are kept in unknownFields, and newBuilder,
 * copy, equals and hashCode all carry or compare them. The Builder is the mutable path to an
 * instance and enforces the same required fields as decoding.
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
import com.squareup.wire.internal.missingRequiredFields
import com.squareup.wire.internal.sanitize
import okio.ByteString

@ToStringOverrideOption("CardDescription")
class CardDescription(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.cardreader.proto.CardBrand#ADAPTER",
    label = WireField.Label.REQUIRED
  )
  @field:JvmField
  val cardBrand: CardBrand,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REQUIRED
  )
  @field:JvmField
  val last4: String,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @field:JvmField
  val name: String? = null,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.cardreader.proto.CardIssuerBank#ADAPTER",
    label = WireField.Label.REQUIRED
  )
  @field:JvmField
  val cardIssuerBank: CardIssuerBank,
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @field:JvmField
  val issuerIdNumber: String? = null,
  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @field:JvmField
  val expirationMonth: String? = null,
  @field:WireField(
    tag = 7,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @field:JvmField
  val expirationYear: String? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<CardDescription, CardDescription.Builder>(ADAPTER, unknownFields) {
  /**
   * Copies every field, including unknownFields, so building from the returned Builder without
   * changes yields an equal message.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.cardBrand = cardBrand
    builder.last4 = last4
    builder.name = name
    builder.cardIssuerBank = cardIssuerBank
    builder.issuerIdNumber = issuerIdNumber
    builder.expirationMonth = expirationMonth
    builder.expirationYear = expirationYear
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Two messages are equal only if their unknownFields bytes also match, so the same known fields
   * decoded from inputs with different extra tags compare unequal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CardDescription) return false
    if (unknownFields != other.unknownFields) return false
    if (cardBrand != other.cardBrand) return false
    if (last4 != other.last4) return false
    if (name != other.name) return false
    if (cardIssuerBank != other.cardIssuerBank) return false
    if (issuerIdNumber != other.issuerIdNumber) return false
    if (expirationMonth != other.expirationMonth) return false
    if (expirationYear != other.expirationYear) return false
    return true
  }

  /**
   * The result is cached in the inherited hashCode field, where 0 means not yet computed.
   */
  override fun hashCode(): Int {
    var result = hashCode
    // A message whose hash really works out to 0 is recomputed on every call, because 0 cannot be
    // told apart from the empty cache.
    if (result != 0) return result
    // Each field is folded in as result * 37 + field hash, with null optional fields counting as
    // 0. For example, a running value of 5 followed by a null name gives 5 * 37 + 0 = 185.
    result = unknownFields.hashCode()
    result = result * 37 + cardBrand.hashCode()
    result = result * 37 + last4.hashCode()
    result = result * 37 + (name?.hashCode() ?: 0)
    result = result * 37 + cardIssuerBank.hashCode()
    result = result * 37 + (issuerIdNumber?.hashCode() ?: 0)
    result = result * 37 + (expirationMonth?.hashCode() ?: 0)
    result = result * 37 + (expirationYear?.hashCode() ?: 0)
    hashCode = result
    return result
  }

  /**
   * Optional fields appear only when non-null, while required fields are always printed, giving
   * text such as CardDescription{cardBrand=..., last4=..., cardIssuerBank=...}.
   */
  override fun toString(): String {
    val text = mutableListOf<String>()
    text += "cardBrand=$cardBrand"
    // String values pass through Wire's sanitize before being joined, while the enum fields are
    // printed as they are.
    text += "last4=${sanitize(last4)}"
    if (name != null) text += "name=${sanitize(name)}"
    text += "cardIssuerBank=$cardIssuerBank"
    if (issuerIdNumber != null) text += "issuerIdNumber=${sanitize(issuerIdNumber)}"
    if (expirationMonth != null) text += "expirationMonth=${sanitize(expirationMonth)}"
    if (expirationYear != null) text += "expirationYear=${sanitize(expirationYear)}"
    return text.joinToString(
      separator = ", ",
      prefix = "CardDescription{",
      postfix = "}"
    )
  }

  /**
   * Each parameter defaults to the current value, so copy(last4 = x) changes only last4 and keeps
   * unknownFields.
   */
  fun copy(
    cardBrand: CardBrand = this.
        cardBrand,
    last4: String = this.
        last4,
    name: String? = this.
        name,
    cardIssuerBank: CardIssuerBank = this.
        cardIssuerBank,
    issuerIdNumber: String? = this.
        issuerIdNumber,
    expirationMonth: String? = this.
        expirationMonth,
    expirationYear: String? = this.
        expirationYear,
    unknownFields: ByteString = this.
        unknownFields
  ): CardDescription = CardDescription(
    cardBrand = cardBrand,
    last4 = last4,
    name = name,
    cardIssuerBank = cardIssuerBank,
    issuerIdNumber = issuerIdNumber,
    expirationMonth = expirationMonth,
    expirationYear = expirationYear,
    unknownFields = unknownFields
  )

  companion object {
    // The adapter is built for proto2 syntax, with length-delimited encoding when the message is
    // nested inside another.
    @JvmField
    val ADAPTER: ProtoAdapter<CardDescription> = object :
        ProtoAdapter<CardDescription>(
      FieldEncoding.LENGTH_DELIMITED, 
      CardDescription::class, 
      "type.googleapis.com/com.squareup.cardreader.proto.CardDescription", 
      Syntax.PROTO_2, 
      null, 
      "card_description.proto"
    ) {
      // Wire's encodedSizeWithTag returns 0 for a null value, so absent optional fields add
      // nothing. The result must match exactly the number of bytes that encode writes.
      override fun encodedSize(value: CardDescription): Int {
        var size = value.unknownFields.size
        size += CardBrand.ADAPTER.encodedSizeWithTag(1, value.cardBrand)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.last4)
        size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.name)
        size += CardIssuerBank.ADAPTER.encodedSizeWithTag(4, value.cardIssuerBank)
        size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.issuerIdNumber)
        size += ProtoAdapter.STRING.encodedSizeWithTag(6, value.expirationMonth)
        size += ProtoAdapter.STRING.encodedSizeWithTag(7, value.expirationYear)
        return size
      }

      // Fields are written in ascending tag order, and a null optional field writes nothing.
      // Unknown fields come last, so they are written back after the known ones.
      override fun encode(writer: ProtoWriter, value: CardDescription) {
        CardBrand.ADAPTER.encodeWithTag(writer, 1, value.cardBrand)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.last4)
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.name)
        CardIssuerBank.ADAPTER.encodeWithTag(writer, 4, value.cardIssuerBank)
        ProtoAdapter.STRING.encodeWithTag(writer, 5, value.issuerIdNumber)
        ProtoAdapter.STRING.encodeWithTag(writer, 6, value.expirationMonth)
        ProtoAdapter.STRING.encodeWithTag(writer, 7, value.expirationYear)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter builds its output from the end backwards, so fields are written in
      // reverse: unknown fields first, then tag 7 down to tag 1. The bytes produced match the
      // forward encode.
      override fun encode(writer: ReverseProtoWriter, `value`: CardDescription) {
        writer.writeBytes(value.unknownFields)
        
        ProtoAdapter.STRING.encodeWithTag(writer, 7, value.expirationYear)
        
        ProtoAdapter.STRING.encodeWithTag(writer, 6, value.expirationMonth)
        
        ProtoAdapter.STRING.encodeWithTag(writer, 5, value.issuerIdNumber)
        
        CardIssuerBank.ADAPTER.encodeWithTag(writer, 4, value.cardIssuerBank)
        
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.name)
        
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.last4)
        
        CardBrand.ADAPTER.encodeWithTag(writer, 1, value.cardBrand)
        
      }

      // Each field starts as null so the code can tell afterwards which required fields never
      // appeared. If a tag repeats, the last value read wins.
      override fun decode(reader: ProtoReader): CardDescription {
        var cardBrand: CardBrand? = null
        var last4: String? = null
        var name: String? = null
        var cardIssuerBank: CardIssuerBank? = null
        var issuerIdNumber: String? = null
        var expirationMonth: String? = null
        var expirationYear: String? = null
        // forEachTag calls this block for each tag in the input and returns the bytes of every
        // field set aside as unknown.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If the enum number has no matching constant, the raw number is kept as an unknown
            // varint instead of failing. cardBrand then stays null, so the required check below
            // still throws unless another tag 1 supplied a known value.
            1 -> try {
              cardBrand = CardBrand.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            2 -> last4 = ProtoAdapter.STRING.decode(reader)
            3 -> name = ProtoAdapter.STRING.decode(reader)
            4 -> try {
              cardIssuerBank = CardIssuerBank.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            5 -> issuerIdNumber = ProtoAdapter.STRING.decode(reader)
            6 -> expirationMonth = ProtoAdapter.STRING.decode(reader)
            7 -> expirationYear = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // Throws the exception made by missingRequiredFields if cardBrand, last4 or cardIssuerBank
        // is still null, and the checks run in that order.
        return CardDescription(
          cardBrand = cardBrand ?: throw missingRequiredFields(cardBrand, "cardBrand"),
          last4 = last4 ?: throw missingRequiredFields(last4, "last4"),
          name = name,
          cardIssuerBank = cardIssuerBank ?: throw missingRequiredFields(cardIssuerBank,
              "cardIssuerBank"),
          issuerIdNumber = issuerIdNumber,
          expirationMonth = expirationMonth,
          expirationYear = expirationYear,
          unknownFields = unknownFields
        )
      }

      // Only unknownFields is cleared, and every declared field is kept as it is.
      override fun redact(`value`: CardDescription): CardDescription = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    // The Builder starts cardIssuerBank at null instead of this value, so build still requires
    // cardIssuerBank to be set explicitly.
    @JvmField
    val DEFAULT_CARDISSUERBANK: CardIssuerBank = CardIssuerBank.BANK_UNKNOWN

    private const val serialVersionUID: Long = 0L
  }

  /**
   * Every field starts as null. Unknown fields added through newBuilder are passed into the built
   * message by buildUnknownFields.
   */
  class Builder : Message.Builder<CardDescription, Builder>() {
    @JvmField
    var cardBrand: CardBrand? = null

    @JvmField
    var last4: String? = null

    @JvmField
    var name: String? = null

    @JvmField
    var cardIssuerBank: CardIssuerBank? = null

    @JvmField
    var issuerIdNumber: String? = null

    @JvmField
    var expirationMonth: String? = null

    @JvmField
    var expirationYear: String? = null

    /**
     * Setters for required fields accept only non-null values, while setters for optional fields
     * accept null to clear them. Every setter returns the same Builder so calls can be chained.
     */
    fun cardBrand(cardBrand: CardBrand): Builder {
      this.cardBrand = cardBrand
      return this
    }

    fun last4(last4: String): Builder {
      this.last4 = last4
      return this
    }

    fun name(name: String?): Builder {
      this.name = name
      return this
    }

    fun cardIssuerBank(cardIssuerBank: CardIssuerBank): Builder {
      this.cardIssuerBank = cardIssuerBank
      return this
    }

    fun issuerIdNumber(issuerIdNumber: String?): Builder {
      this.issuerIdNumber = issuerIdNumber
      return this
    }

    fun expirationMonth(expirationMonth: String?): Builder {
      this.expirationMonth = expirationMonth
      return this
    }

    fun expirationYear(expirationYear: String?): Builder {
      this.expirationYear = expirationYear
      return this
    }

    /**
     * Fails on the first missing required field, in the order cardBrand, last4, then
     * cardIssuerBank, so only that one field is reported.
     */
    override fun build(): CardDescription {
      val cardBrand = cardBrand ?: throw missingRequiredFields(cardBrand, "cardBrand")
      val last4 = last4 ?: throw missingRequiredFields(last4, "last4")
      return CardDescription(
        cardBrand = cardBrand,
        last4 = last4,
        name = name,
        cardIssuerBank = cardIssuerBank ?: throw missingRequiredFields(cardIssuerBank,
            "cardIssuerBank"),
        issuerIdNumber = issuerIdNumber,
        expirationMonth = expirationMonth,
        expirationYear = expirationYear,
        unknownFields = buildUnknownFields()
      )
    }
  }
}

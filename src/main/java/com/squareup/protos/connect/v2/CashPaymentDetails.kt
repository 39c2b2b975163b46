/*
 * Records the money a buyer handed over in a cash payment and the change given back, as an
 * immutable protocol buffer message with two optional nested Money values. The Builder gathers
 * values before build(). The companion ADAPTER sizes, writes and reads proto2 bytes by handing
 * each field to Money.ADAPTER and keeping unrecognized tags as unknownFields. Those unknown bytes
 * flow through equals, hashCode, copy and newBuilder, and CREATOR reuses ADAPTER for Android
 * parcels.
 */
package com.squareup.protos.connect.v2

import android.os.Parcelable
import com.squareup.protos.connect.v2.common.Money
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import okio.ByteString

public class CashPaymentDetails(
  /** Represents the total amount of money supplied by the buyer. */
  buyer_supplied_money: Money? = null,
  change_back_money: Money? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<CashPaymentDetails, CashPaymentDetails.Builder>(ADAPTER, unknownFields) {
  /** Represents the total amount of money supplied by the buyer. */
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.protos.connect.v2.common.Money#ADAPTER",
  )
  @JvmField
  public val buyer_supplied_money: Money? = buyer_supplied_money

  /**
   * No relation to buyer_supplied_money is enforced here; either field may be null independently
   * of the other.
   */
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.protos.connect.v2.common.Money#ADAPTER",
  )
  @JvmField
  public val change_back_money: Money? = change_back_money

  /**
   * Copies both Money references and the unknown bytes into a fresh Builder, so building it
   * unchanged yields an equal message.
   */
  public override fun newBuilder(): Builder {
    val builder = Builder()
    builder.buyer_supplied_money = buyer_supplied_money
    builder.change_back_money = change_back_money
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Money values are compared with their own equals, so equality depends on Money's fields as well
   * as on the raw unknown bytes.
   */
  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CashPaymentDetails) return false
    if (unknownFields != other.unknownFields) return false
    if (buyer_supplied_money != other.buyer_supplied_money) return false
    if (change_back_money != other.change_back_money) return false
    return true
  }

  /**
   * Cached in the inherited hashCode field, with 0 meaning not yet computed. With unknown-fields
   * hash h and Money hashes a and b, the result is (h*37 + a)*37 + b, and a null Money counts as
   * 0.
   */
  public override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (buyer_supplied_money?.hashCode() ?: 0)
      result = result * 37 + (change_back_money?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  /**
   * Money values are printed through their own toString, with no sanitize step; with neither field
   * set the output is CashPaymentDetails{}.
   */
  public override fun toString(): String {
    val result = mutableListOf<String>()
    if (buyer_supplied_money != null) result += """buyer_supplied_money=$buyer_supplied_money"""
    if (change_back_money != null) result += """change_back_money=$change_back_money"""
    return result.joinToString(prefix = "CashPaymentDetails{", separator = ", ", postfix = "}")
  }

  /**
   * Arguments default to this instance's values, so redact can replace both Money fields and the
   * unknown bytes in one call.
   */
  public fun copy(
    buyer_supplied_money: Money? = this.buyer_supplied_money,
    change_back_money: Money? = this.change_back_money,
    unknownFields: ByteString = this.unknownFields,
  ): CashPaymentDetails = CashPaymentDetails(buyer_supplied_money, change_back_money,
      unknownFields)

  /**
   * Setters return the builder itself for chaining, and build() takes whatever Money references
   * are held at that moment.
   */
  public class Builder : Message.Builder<CashPaymentDetails, Builder>() {
    @JvmField
    public var buyer_supplied_money: Money? = null

    @JvmField
    public var change_back_money: Money? = null

    /** Represents the total amount of money supplied by the buyer. */
    public fun buyer_supplied_money(buyer_supplied_money: Money?): Builder = apply {
      this.buyer_supplied_money = buyer_supplied_money
    }

    public fun change_back_money(change_back_money: Money?): Builder = apply {
      this.change_back_money = change_back_money
    }

    public override fun build(): CashPaymentDetails = CashPaymentDetails(
      buyer_supplied_money = buyer_supplied_money,
      change_back_money = change_back_money,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<CashPaymentDetails> = object :
        ProtoAdapter<CashPaymentDetails>(
      FieldEncoding.LENGTH_DELIMITED, 
      CashPaymentDetails::class, 
      "type.googleapis.com/squareup.connect.v2.CashPaymentDetails", 
      Syntax.PROTO_2, 
      null, 
      "squareup/pago/external/payments_model.proto"
    ) {
      // Each present Money adds its key byte, a length prefix and Money.ADAPTER's own size for the
      // nested message. A null field adds nothing, so an empty instance sizes to just its unknown
      // bytes.
      public override fun encodedSize(value: CashPaymentDetails): Int {
        var size = value.unknownFields.size
        size += Money.ADAPTER.encodedSizeWithTag(1, value.buyer_supplied_money)
        size += Money.ADAPTER.encodedSizeWithTag(2, value.change_back_money)
        return size
      }

      // Must write exactly the bytes counted by encodedSize: tag 1, then tag 2, then the unknown
      // bytes.
      public override fun encode(writer: ProtoWriter, value: CashPaymentDetails) {
        Money.ADAPTER.encodeWithTag(writer, 1, value.buyer_supplied_money)
        Money.ADAPTER.encodeWithTag(writer, 2, value.change_back_money)
        writer.writeBytes(value.unknownFields)
      }

      // Fields go in descending tag order because the reverse writer builds the output back to
      // front, which gives the same layout as the forward encoder.
      public override fun encode(writer: ReverseProtoWriter, value: CashPaymentDetails) {
        writer.writeBytes(value.unknownFields)
        Money.ADAPTER.encodeWithTag(writer, 2, value.change_back_money)
        Money.ADAPTER.encodeWithTag(writer, 1, value.buyer_supplied_money)
      }

      // Money.ADAPTER decodes each Money from its length-delimited slice. When a tag repeats, only
      // the last value is kept, and other tags are kept as unknown bytes.
      public override fun decode(reader: ProtoReader): CashPaymentDetails {
        var buyer_supplied_money: Money? = null
        var change_back_money: Money? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> buyer_supplied_money = Money.ADAPTER.decode(reader)
            2 -> change_back_money = Money.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return CashPaymentDetails(
          buyer_supplied_money = buyer_supplied_money,
          change_back_money = change_back_money,
          unknownFields = unknownFields
        )
      }

      // Each nested Money passes through Money.ADAPTER.redact, so its own redaction rules apply.
      // Null values stay null, and the unknown bytes are dropped.
      public override fun redact(value: CashPaymentDetails): CashPaymentDetails = value.copy(
        buyer_supplied_money = value.buyer_supplied_money?.let(Money.ADAPTER::redact),
        change_back_money = value.change_back_money?.let(Money.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Parcels are written and read with ADAPTER, so they hold the same bytes that encode produces.
     */
    @JvmField
    public val CREATOR: Parcelable.Creator<CashPaymentDetails> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}

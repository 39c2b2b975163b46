// Wire message squareup.connect.v2.Card (squareup/pago/external/payments_model.proto).
// Its ADAPTER is Wire's runtime adapter, built from the @WireField fields and the Builder.
package com.squareup.protos.connect.v2

import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import okio.ByteString

/** A card as a payment names it: brand, last four digits, expiry, holder, BIN and fingerprint. */
public data class Card(
  @field:WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  @JvmField
  public val id: String? = null,
  @field:WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  @JvmField
  public val card_brand: String? = null,
  @field:WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  @JvmField
  public val last_4: String? = null,
  @field:WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#INT64")
  @JvmField
  public val exp_month: Long? = null,
  @field:WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#INT64")
  @JvmField
  public val exp_year: Long? = null,
  @field:WireField(tag = 6, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  @JvmField
  public val cardholder_name: String? = null,
  @field:WireField(tag = 7, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  @JvmField
  public val bin: String? = null,
  @field:WireField(tag = 8, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  @JvmField
  public val fingerprint: String? = null,
  @field:WireField(tag = 9, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  @JvmField
  public val card_co_brand: String? = null,
) : Message<Card, Card.Builder>(ADAPTER, ByteString.EMPTY) {
  /**
   * Copies every field into a fresh Builder, so changing the builder leaves this message alone;
   * the message was made with empty unknown fields and none are carried across.
   */
  override fun newBuilder(): Builder {
    val b = Builder()
    b.id = id
    b.card_brand = card_brand
    b.last_4 = last_4
    b.exp_month = exp_month
    b.exp_year = exp_year
    b.cardholder_name = cardholder_name
    b.bin = bin
    b.fingerprint = fingerprint
    b.card_co_brand = card_co_brand
    return b
  }

  public class Builder : Message.Builder<Card, Builder>() {
    @JvmField public var id: String? = null
    @JvmField public var card_brand: String? = null
    /**
     * Kept as text, so a value like "0042" keeps its leading zeros, which a number would drop.
     */
    @JvmField public var last_4: String? = null
    /**
     * Month and year are plain Long values with no range check here, so 13 or a two-digit year
     * pass through as given.
     */
    @JvmField public var exp_month: Long? = null
    @JvmField public var exp_year: Long? = null
    @JvmField public var cardholder_name: String? = null
    @JvmField public var bin: String? = null
    @JvmField public var fingerprint: String? = null
    @JvmField public var card_co_brand: String? = null

    /**
     * Passing null to any of these setters clears that field.
     */
    public fun id(id: String?): Builder = apply { this.id = id }
    public fun card_brand(card_brand: String?): Builder = apply { this.card_brand = card_brand }
    public fun last_4(last_4: String?): Builder = apply { this.last_4 = last_4 }
    public fun exp_month(exp_month: Long?): Builder = apply { this.exp_month = exp_month }
    public fun exp_year(exp_year: Long?): Builder = apply { this.exp_year = exp_year }
    public fun cardholder_name(cardholder_name: String?): Builder = apply { this.cardholder_name = cardholder_name }
    public fun bin(bin: String?): Builder = apply { this.bin = bin }
    public fun fingerprint(fingerprint: String?): Builder = apply { this.fingerprint = fingerprint }
    public fun card_co_brand(card_co_brand: String?): Builder = apply { this.card_co_brand = card_co_brand }

    /**
     * Builds a new Card from the builder's current values; the builder stays usable, and later
     * changes to it do not reach the Card already built.
     */
    override fun build(): Card = Card(
      id = id,
      card_brand = card_brand,
      last_4 = last_4,
      exp_month = exp_month,
      exp_year = exp_year,
      cardholder_name = cardholder_name,
      bin = bin,
      fingerprint = fingerprint,
      card_co_brand = card_co_brand,
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<Card> = ProtoAdapter.newMessageAdapter(
      Card::class.java, "type.googleapis.com/squareup.connect.v2.Card", Syntax.PROTO_2
    )
  }
}

// Wire message squareup.connect.v2.Payment (squareup/pago/external/payments_model.proto).
// Its ADAPTER is Wire's runtime adapter, built from the @WireField fields and the Builder.
package com.squareup.protos.connect.v2

import com.squareup.protos.connect.v2.common.Money
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import okio.ByteString

/** A payment as the server records it. */
public data class Payment(
  @field:WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  @JvmField
  public val id: String? = null,
  @field:WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  @JvmField
  public val created_at: String? = null,
  @field:WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  @JvmField
  public val status: String? = null,
  @field:WireField(tag = 4, adapter = "com.squareup.protos.connect.v2.common.Money#ADAPTER")
  @JvmField
  public val amount_money: Money? = null,
  @field:WireField(tag = 5, adapter = "com.squareup.protos.connect.v2.common.Money#ADAPTER")
  @JvmField
  public val tip_money: Money? = null,
  @field:WireField(tag = 6, adapter = "com.squareup.protos.connect.v2.common.Money#ADAPTER")
  @JvmField
  public val app_fee_money: Money? = null,
  @field:WireField(tag = 7, adapter = "com.squareup.protos.connect.v2.common.Money#ADAPTER")
  @JvmField
  public val total_money: Money? = null,
  @field:WireField(tag = 8, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  @JvmField
  public val location_id: String? = null,
  @field:WireField(tag = 9, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  @JvmField
  public val source_type: String? = null,
  @field:WireField(tag = 10, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  @JvmField
  public val order_id: String? = null,
  @field:WireField(tag = 11, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  @JvmField
  public val reference_id: String? = null,
  @field:WireField(tag = 12, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  @JvmField
  public val customer_id: String? = null,
  @field:WireField(tag = 13, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  @JvmField
  public val note: String? = null,
  @field:WireField(tag = 14, adapter = "com.squareup.protos.connect.v2.CardPaymentDetails#ADAPTER")
  @JvmField
  public val card_details: CardPaymentDetails? = null,
  @field:WireField(tag = 15, adapter = "com.squareup.protos.connect.v2.CashPaymentDetails#ADAPTER")
  @JvmField
  public val cash_details: CashPaymentDetails? = null,
  @field:WireField(tag = 16, adapter = "com.squareup.protos.connect.v2.ExternalPaymentDetails#ADAPTER")
  @JvmField
  public val external_details: ExternalPaymentDetails? = null,
) : Message<Payment, Payment.Builder>(ADAPTER, ByteString.EMPTY) {
  // Returns a new Builder holding this payment's sixteen field values, so a caller can change some
  // of them and call build() for a new Payment while this one stays unchanged. Each builder field
  // receives the same reference this message holds, so nested Money and details messages are
  // shared, not duplicated. No unknown fields are handed to the builder, and this message has none
  // to hand on, since the constructor always passes ByteString.EMPTY to Message.
  override fun newBuilder(): Builder {
    val b = Builder()
    b.id = id
    b.created_at = created_at
    b.status = status
    b.amount_money = amount_money
    b.tip_money = tip_money
    b.app_fee_money = app_fee_money
    b.total_money = total_money
    b.location_id = location_id
    b.source_type = source_type
    b.order_id = order_id
    b.reference_id = reference_id
    b.customer_id = customer_id
    b.note = note
    b.card_details = card_details
    b.cash_details = cash_details
    b.external_details = external_details
    return b
  }

  // Mutable counterpart of Payment: every var starts null and has the same name and type as the
  // message property it fills. Writing a var directly, which @JvmField allows from Java, and
  // calling the chained setter of the same name change the same state, and build() reads whatever
  // is there at that moment. The names matter beyond style, because Wire's runtime adapter finds
  // builder fields by the names of the message's @WireField properties.
  public class Builder : Message.Builder<Payment, Builder>() {
    @JvmField public var id: String? = null
    @JvmField public var created_at: String? = null
    @JvmField public var status: String? = null
    @JvmField public var amount_money: Money? = null
    @JvmField public var tip_money: Money? = null
    @JvmField public var app_fee_money: Money? = null
    @JvmField public var total_money: Money? = null
    @JvmField public var location_id: String? = null
    @JvmField public var source_type: String? = null
    @JvmField public var order_id: String? = null
    @JvmField public var reference_id: String? = null
    @JvmField public var customer_id: String? = null
    @JvmField public var note: String? = null
    @JvmField public var card_details: CardPaymentDetails? = null
    @JvmField public var cash_details: CashPaymentDetails? = null
    @JvmField public var external_details: ExternalPaymentDetails? = null

    /**
     * Each setter stores its argument as given, null included, and returns this builder for
     * chaining; for example Builder().id("p1").note(null).build() yields a Payment with id "p1"
     * and every other field null. A null field is one the encoded message leaves out.
     */
    public fun id(id: String?): Builder = apply { this.id = id }
    public fun created_at(created_at: String?): Builder = apply { this.created_at = created_at }
    public fun status(status: String?): Builder = apply { this.status = status }
    public fun amount_money(amount_money: Money?): Builder = apply { this.amount_money = amount_money }
    public fun tip_money(tip_money: Money?): Builder = apply { this.tip_money = tip_money }
    public fun app_fee_money(app_fee_money: Money?): Builder = apply { this.app_fee_money = app_fee_money }
    public fun total_money(total_money: Money?): Builder = apply { this.total_money = total_money }
    public fun location_id(location_id: String?): Builder = apply { this.location_id = location_id }
    public fun source_type(source_type: String?): Builder = apply { this.source_type = source_type }
    public fun order_id(order_id: String?): Builder = apply { this.order_id = order_id }
    public fun reference_id(reference_id: String?): Builder = apply { this.reference_id = reference_id }
    public fun customer_id(customer_id: String?): Builder = apply { this.customer_id = customer_id }
    public fun note(note: String?): Builder = apply { this.note = note }
    public fun card_details(card_details: CardPaymentDetails?): Builder = apply { this.card_details = card_details }
    public fun cash_details(cash_details: CashPaymentDetails?): Builder = apply { this.cash_details = cash_details }
    public fun external_details(external_details: ExternalPaymentDetails?): Builder = apply { this.external_details = external_details }

    /**
     * Creates a fresh Payment from the current builder values without resetting them, so the same
     * builder can be built again or changed further. No field is required, so an empty builder
     * gives a Payment with all sixteen fields null rather than an error. Any unknown fields
     * collected on the builder are not passed on.
     */
    override fun build(): Payment = Payment(
      id = id,
      created_at = created_at,
      status = status,
      amount_money = amount_money,
      tip_money = tip_money,
      app_fee_money = app_fee_money,
      total_money = total_money,
      location_id = location_id,
      source_type = source_type,
      order_id = order_id,
      reference_id = reference_id,
      customer_id = customer_id,
      note = note,
      card_details = card_details,
      cash_details = cash_details,
      external_details = external_details,
    )
  }

  // ADAPTER is created once when the companion is initialized and is the same object every Payment
  // hands to Message, so encoding, decoding and sizing of any Payment go through it; @JvmField
  // exposes it to Java as a static field. The type URL names squareup.connect.v2.Payment, and
  // Syntax.PROTO_2 selects proto2 rules for these nullable optional fields.
  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<Payment> = ProtoAdapter.newMessageAdapter(
      Payment::class.java, "type.googleapis.com/squareup.connect.v2.Payment", Syntax.PROTO_2
    )
  }
}

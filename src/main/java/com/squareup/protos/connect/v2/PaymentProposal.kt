// Wire message squareup.connect.v2.PaymentProposal (squareup/connect/v2/payments.proto).
// Its ADAPTER is Wire's runtime adapter, built from the @WireField fields and the Builder.
package com.squareup.protos.connect.v2

import com.squareup.protos.connect.v2.common.Money
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import okio.ByteString

/** A proposal to pay, made before the buyer's e-money card is read: its status and, once paid, its payment. */
public data class PaymentProposal(
  @field:WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  @JvmField
  public val id: String? = null,
  @field:WireField(tag = 2, adapter = "com.squareup.protos.connect.v2.PaymentProposalStatus#ADAPTER")
  @JvmField
  public val status: PaymentProposalStatus? = null,
  @field:WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  @JvmField
  public val payment_id: String? = null,
  @field:WireField(tag = 4, adapter = "com.squareup.protos.connect.v2.common.Money#ADAPTER")
  @JvmField
  public val amount_money: Money? = null,
  @field:WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  @JvmField
  public val location_id: String? = null,
  @field:WireField(tag = 6, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  @JvmField
  public val reference_id: String? = null,
  @field:WireField(tag = 7, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  @JvmField
  public val created_at: String? = null,
) : Message<PaymentProposal, PaymentProposal.Builder>(ADAPTER, ByteString.EMPTY) {
  /**
   * Returns a Builder preset with this proposal's seven field values, for deriving a changed copy
   * through build(); references are assigned as they are. Unknown fields are not handed over, and
   * every PaymentProposal is constructed with ByteString.EMPTY.
   */
  override fun newBuilder(): Builder {
    val b = Builder()
    b.id = id
    b.status = status
    b.payment_id = payment_id
    b.amount_money = amount_money
    b.location_id = location_id
    b.reference_id = reference_id
    b.created_at = created_at
    return b
  }

  public class Builder : Message.Builder<PaymentProposal, Builder>() {
    @JvmField public var id: String? = null
    /**
     * Holds one of the five PaymentProposalStatus constants or null;
     * PaymentProposalStatus.fromValue returns null for any number other than 1 to 5, so no other
     * number can be held here.
     */
    @JvmField public var status: PaymentProposalStatus? = null
    @JvmField public var payment_id: String? = null
    @JvmField public var amount_money: Money? = null
    @JvmField public var location_id: String? = null
    @JvmField public var reference_id: String? = null
    @JvmField public var created_at: String? = null

    /**
     * Each setter stores its argument, null included, and returns this builder, so calls such as
     * status(PaymentProposalStatus.READY) and amount_money(m) can be chained before build().
     */
    public fun id(id: String?): Builder = apply { this.id = id }
    public fun status(status: PaymentProposalStatus?): Builder = apply { this.status = status }
    public fun payment_id(payment_id: String?): Builder = apply { this.payment_id = payment_id }
    public fun amount_money(amount_money: Money?): Builder = apply { this.amount_money = amount_money }
    public fun location_id(location_id: String?): Builder = apply { this.location_id = location_id }
    public fun reference_id(reference_id: String?): Builder = apply { this.reference_id = reference_id }
    public fun created_at(created_at: String?): Builder = apply { this.created_at = created_at }

    /**
     * Builds a new PaymentProposal from the current values without clearing them. No field is
     * required, so an empty builder gives a proposal whose seven fields are all null, and any
     * unknown fields on the builder are dropped.
     */
    override fun build(): PaymentProposal = PaymentProposal(
      id = id,
      status = status,
      payment_id = payment_id,
      amount_money = amount_money,
      location_id = location_id,
      reference_id = reference_id,
      created_at = created_at,
    )
  }

  /**
   * Created once and shared by every PaymentProposal through its Message constructor; the type URL
   * and PROTO_2 tell Wire which message and syntax this adapter serves.
   */
  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<PaymentProposal> = ProtoAdapter.newMessageAdapter(
      PaymentProposal::class.java, "type.googleapis.com/squareup.connect.v2.PaymentProposal", Syntax.PROTO_2
    )
  }
}

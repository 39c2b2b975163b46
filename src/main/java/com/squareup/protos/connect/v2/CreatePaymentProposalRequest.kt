// Wire message squareup.connect.v2.CreatePaymentProposalRequest (squareup/connect/v2/payments.proto).
// Its ADAPTER is Wire's runtime adapter, built from the @WireField fields and the Builder.
package com.squareup.protos.connect.v2

import com.squareup.protos.connect.v2.common.Money
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import okio.ByteString

/** Asks the server to open a payment proposal. */
public data class CreatePaymentProposalRequest(
  @field:WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  @JvmField
  public val idempotency_key: String? = null,
  @field:WireField(tag = 2, adapter = "com.squareup.protos.connect.v2.common.Money#ADAPTER")
  @JvmField
  public val amount_money: Money? = null,
  @field:WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  @JvmField
  public val location_id: String? = null,
  @field:WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  @JvmField
  public val reference_id: String? = null,
  @field:WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  @JvmField
  public val order_id: String? = null,
  @field:WireField(tag = 6, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  @JvmField
  public val brand: String? = null,
) : Message<CreatePaymentProposalRequest, CreatePaymentProposalRequest.Builder>(ADAPTER, ByteString.EMPTY) {
  /**
   * Copies all six fields into a new Builder. A field added to the constructor also needs a line
   * here, in the Builder and in build(); otherwise newBuilder().build() drops it.
   */
  override fun newBuilder(): Builder {
    val b = Builder()
    b.idempotency_key = idempotency_key
    b.amount_money = amount_money
    b.location_id = location_id
    b.reference_id = reference_id
    b.order_id = order_id
    b.brand = brand
    return b
  }

  /**
   * Every field starts null, and build() performs no checks. A builder left untouched builds a
   * request that encodes to zero bytes, because proto2 adapters skip null fields.
   */
  public class Builder : Message.Builder<CreatePaymentProposalRequest, Builder>() {
    @JvmField public var idempotency_key: String? = null
    /**
     * amount_money is a nested message. It is written as one length-delimited record under tag 2
     * through Money's own adapter.
     */
    @JvmField public var amount_money: Money? = null
    @JvmField public var location_id: String? = null
    @JvmField public var reference_id: String? = null
    @JvmField public var order_id: String? = null
    @JvmField public var brand: String? = null

    /**
     * Setters chain through apply. For example, Builder().location_id("L1").order_id("O1").build()
     * leaves the other four fields null.
     */
    public fun idempotency_key(idempotency_key: String?): Builder = apply { this.idempotency_key = idempotency_key }
    public fun amount_money(amount_money: Money?): Builder = apply { this.amount_money = amount_money }
    public fun location_id(location_id: String?): Builder = apply { this.location_id = location_id }
    public fun reference_id(reference_id: String?): Builder = apply { this.reference_id = reference_id }
    public fun order_id(order_id: String?): Builder = apply { this.order_id = order_id }
    public fun brand(brand: String?): Builder = apply { this.brand = brand }

    /**
     * Builds a new immutable request from the current builder values. The builder stays usable
     * afterwards.
     */
    override fun build(): CreatePaymentProposalRequest = CreatePaymentProposalRequest(
      idempotency_key = idempotency_key,
      amount_money = amount_money,
      location_id = location_id,
      reference_id = reference_id,
      order_id = order_id,
      brand = brand,
    )
  }

  public companion object {
    /**
     * Under Syntax.PROTO_2 a null field is not written. A request with only location_id set
     * encodes as key byte 0x1A ((3<<3)|2), then a length, then the string's bytes.
     */
    @JvmField
    public val ADAPTER: ProtoAdapter<CreatePaymentProposalRequest> = ProtoAdapter.newMessageAdapter(
      CreatePaymentProposalRequest::class.java, "type.googleapis.com/squareup.connect.v2.CreatePaymentProposalRequest", Syntax.PROTO_2
    )
  }
}

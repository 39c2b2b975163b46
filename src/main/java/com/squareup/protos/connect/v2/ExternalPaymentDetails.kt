// Wire message squareup.connect.v2.ExternalPaymentDetails (squareup/pago/external/payments_model.proto).
// Its ADAPTER is Wire's runtime adapter, built from the @WireField fields and the Builder.
package com.squareup.protos.connect.v2

import com.squareup.protos.connect.v2.common.Money
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import okio.ByteString

/** A payment taken outside Square: its type, source, source id and the source's fee. */
public data class ExternalPaymentDetails(
  @field:WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  @JvmField
  public val type: String? = null,
  @field:WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  @JvmField
  public val source: String? = null,
  @field:WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  @JvmField
  public val source_id: String? = null,
  @field:WireField(tag = 4, adapter = "com.squareup.protos.connect.v2.common.Money#ADAPTER")
  @JvmField
  public val source_fee_money: Money? = null,
) : Message<ExternalPaymentDetails, ExternalPaymentDetails.Builder>(ADAPTER, ByteString.EMPTY) {
  /**
   * Copies all four fields into a new Builder, which lets a caller change one field, for example
   * source_fee_money, and rebuild.
   */
  override fun newBuilder(): Builder {
    val b = Builder()
    b.type = type
    b.source = source
    b.source_id = source_id
    b.source_fee_money = source_fee_money
    return b
  }

  /**
   * Every field starts null, and build() checks none of them.
   */
  public class Builder : Message.Builder<ExternalPaymentDetails, Builder>() {
    @JvmField public var type: String? = null
    @JvmField public var source: String? = null
    @JvmField public var source_id: String? = null
    /**
     * source_fee_money is a nested message encoded under tag 4 through Money's adapter. It is not
     * written when null.
     */
    @JvmField public var source_fee_money: Money? = null

    /**
     * Setters chain. For example, Builder().type("T").source("S").build() leaves source_id and
     * source_fee_money null, and only tags 1 and 2 are encoded.
     */
    public fun type(type: String?): Builder = apply { this.type = type }
    public fun source(source: String?): Builder = apply { this.source = source }
    public fun source_id(source_id: String?): Builder = apply { this.source_id = source_id }
    public fun source_fee_money(source_fee_money: Money?): Builder = apply { this.source_fee_money = source_fee_money }

    /**
     * Builds an immutable value from the builder fields. It is the type that
     * CreatePaymentRequest.external_details holds.
     */
    override fun build(): ExternalPaymentDetails = ExternalPaymentDetails(
      type = type,
      source = source,
      source_id = source_id,
      source_fee_money = source_fee_money,
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<ExternalPaymentDetails> = ProtoAdapter.newMessageAdapter(
      ExternalPaymentDetails::class.java, "type.googleapis.com/squareup.connect.v2.ExternalPaymentDetails", Syntax.PROTO_2
    )
  }
}

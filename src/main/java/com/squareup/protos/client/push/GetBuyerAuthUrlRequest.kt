// Wire message squareup.client.push.GetBuyerAuthUrlRequest: asks the push payment service for the link
// (and QR code) a buyer pays a push payment through. Its ADAPTER is Wire's runtime adapter, built from the
// @WireField fields and the Builder.
package com.squareup.protos.client.push

import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import okio.ByteString

/**
 * [transaction_id] names the payment the link is for, [amount] and [currency_code] what the buyer
 * pays, [payment_type] the wallet kind (a `PushPaymentType` name); [qr_code_size] asks the server
 * for the QR image in that many pixels, when the client does not draw it itself.
 */
public data class GetBuyerAuthUrlRequest(
  @field:WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  @JvmField
  public val transaction_id: String? = null,
  @field:WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT64")
  @JvmField
  public val amount: Long? = null,
  @field:WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  @JvmField
  public val currency_code: String? = null,
  @field:WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  @JvmField
  public val payment_type: String? = null,
  @field:WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  @JvmField
  public val qr_code_size: Int? = null,
) : Message<GetBuyerAuthUrlRequest, GetBuyerAuthUrlRequest.Builder>(ADAPTER, ByteString.EMPTY) {
  override fun newBuilder(): Builder {
    val b = Builder()
    b.transaction_id = transaction_id
    b.amount = amount
    b.currency_code = currency_code
    b.payment_type = payment_type
    b.qr_code_size = qr_code_size
    return b
  }

  public class Builder : Message.Builder<GetBuyerAuthUrlRequest, Builder>() {
    @JvmField public var transaction_id: String? = null
    @JvmField public var amount: Long? = null
    @JvmField public var currency_code: String? = null
    @JvmField public var payment_type: String? = null
    @JvmField public var qr_code_size: Int? = null

    public fun transaction_id(transaction_id: String?): Builder = apply { this.transaction_id = transaction_id }
    public fun amount(amount: Long?): Builder = apply { this.amount = amount }
    public fun currency_code(currency_code: String?): Builder = apply { this.currency_code = currency_code }
    public fun payment_type(payment_type: String?): Builder = apply { this.payment_type = payment_type }
    public fun qr_code_size(qr_code_size: Int?): Builder = apply { this.qr_code_size = qr_code_size }

    override fun build(): GetBuyerAuthUrlRequest = GetBuyerAuthUrlRequest(
      transaction_id = transaction_id,
      amount = amount,
      currency_code = currency_code,
      payment_type = payment_type,
      qr_code_size = qr_code_size,
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<GetBuyerAuthUrlRequest> = ProtoAdapter.newMessageAdapter(
      GetBuyerAuthUrlRequest::class.java, "type.googleapis.com/squareup.client.push.GetBuyerAuthUrlRequest", Syntax.PROTO_2
    )
  }
}

// Wire message squareup.connect.v2.GetPaymentRequest (squareup/connect/v2/payments.proto).
// Its ADAPTER is Wire's runtime adapter, built from the @WireField fields and the Builder.
package com.squareup.protos.connect.v2

import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import okio.ByteString

/** Asks for one payment by its id. */
public data class GetPaymentRequest(
  @field:WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  @JvmField
  public val payment_id: String? = null,
) : Message<GetPaymentRequest, GetPaymentRequest.Builder>(ADAPTER, ByteString.EMPTY) {
  override fun newBuilder(): Builder {
    val b = Builder()
    b.payment_id = payment_id
    return b
  }

  public class Builder : Message.Builder<GetPaymentRequest, Builder>() {
    @JvmField public var payment_id: String? = null

    public fun payment_id(payment_id: String?): Builder = apply { this.payment_id = payment_id }

    override fun build(): GetPaymentRequest = GetPaymentRequest(
      payment_id = payment_id,
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<GetPaymentRequest> = ProtoAdapter.newMessageAdapter(
      GetPaymentRequest::class.java, "type.googleapis.com/squareup.connect.v2.GetPaymentRequest", Syntax.PROTO_2
    )
  }
}

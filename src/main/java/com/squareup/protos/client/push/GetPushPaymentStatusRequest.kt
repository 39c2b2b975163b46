// Wire message squareup.client.push.GetPushPaymentStatusRequest: asks the push payment service whether a buyer
// has opened a push payment's link yet. Its ADAPTER is Wire's runtime adapter, built from the @WireField
// fields and the Builder.
package com.squareup.protos.client.push

import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import okio.ByteString

/** [transaction_id] names the payment whose link was asked for. */
public data class GetPushPaymentStatusRequest(
  @field:WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  @JvmField
  public val transaction_id: String? = null,
) : Message<GetPushPaymentStatusRequest, GetPushPaymentStatusRequest.Builder>(ADAPTER, ByteString.EMPTY) {
  override fun newBuilder(): Builder {
    val b = Builder()
    b.transaction_id = transaction_id
    return b
  }

  public class Builder : Message.Builder<GetPushPaymentStatusRequest, Builder>() {
    @JvmField public var transaction_id: String? = null

    public fun transaction_id(transaction_id: String?): Builder = apply { this.transaction_id = transaction_id }

    override fun build(): GetPushPaymentStatusRequest = GetPushPaymentStatusRequest(transaction_id = transaction_id)
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<GetPushPaymentStatusRequest> = ProtoAdapter.newMessageAdapter(
      GetPushPaymentStatusRequest::class.java, "type.googleapis.com/squareup.client.push.GetPushPaymentStatusRequest", Syntax.PROTO_2
    )
  }
}

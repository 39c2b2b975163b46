// Wire message squareup.connect.v2.CompletePaymentRequest (squareup/connect/v2/payments.proto).
// Its ADAPTER is Wire's runtime adapter, built from the @WireField fields and the Builder.
package com.squareup.protos.connect.v2

import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import okio.ByteString

/** Completes (captures) an approved payment, with the reader's final EMV data (Base64) when there is any. */
public data class CompletePaymentRequest(
  @field:WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  @JvmField
  public val payment_id: String? = null,
  @field:WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  @JvmField
  public val encrypted_emv_data: String? = null,
) : Message<CompletePaymentRequest, CompletePaymentRequest.Builder>(ADAPTER, ByteString.EMPTY) {
  /**
   * Copies both declared fields into a fresh Builder, so edits made on the builder never reach
   * this message. For example, newBuilder().payment_id("p2").build() gives a new request that
   * keeps this one's encrypted_emv_data.
   */
  override fun newBuilder(): Builder {
    val b = Builder()
    b.payment_id = payment_id
    b.encrypted_emv_data = encrypted_emv_data
    return b
  }

  /**
   * This is the mutable counterpart of the message. Both fields start null, and build() accepts
   * them unset.
   */
  public class Builder : Message.Builder<CompletePaymentRequest, Builder>() {
    @JvmField public var payment_id: String? = null
    @JvmField public var encrypted_emv_data: String? = null

    /**
     * Each setter returns the same builder through apply, so calls can chain. Passing null clears
     * the field, and a null field is left off the wire.
     */
    public fun payment_id(payment_id: String?): Builder = apply { this.payment_id = payment_id }
    public fun encrypted_emv_data(encrypted_emv_data: String?): Builder = apply { this.encrypted_emv_data = encrypted_emv_data }

    override fun build(): CompletePaymentRequest = CompletePaymentRequest(
      payment_id = payment_id,
      encrypted_emv_data = encrypted_emv_data,
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<CompletePaymentRequest> = ProtoAdapter.newMessageAdapter(
      CompletePaymentRequest::class.java, "type.googleapis.com/squareup.connect.v2.CompletePaymentRequest", Syntax.PROTO_2
    )
  }
}

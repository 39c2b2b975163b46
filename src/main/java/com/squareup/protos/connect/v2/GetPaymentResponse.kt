// Wire message squareup.connect.v2.GetPaymentResponse (squareup/connect/v2/payments.proto).
// Its ADAPTER is Wire's runtime adapter, built from the @WireField fields and the Builder.
package com.squareup.protos.connect.v2

import com.squareup.protos.connect.v2.resources.Error
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import okio.ByteString

/** The payment asked for, or the errors. */
public data class GetPaymentResponse(
  @field:WireField(tag = 1, adapter = "com.squareup.protos.connect.v2.resources.Error#ADAPTER", label = WireField.Label.REPEATED)
  @JvmField
  public val errors: List<Error> = emptyList(),
  @field:WireField(tag = 2, adapter = "com.squareup.protos.connect.v2.Payment#ADAPTER")
  @JvmField
  public val payment: Payment? = null,
) : Message<GetPaymentResponse, GetPaymentResponse.Builder>(ADAPTER, ByteString.EMPTY) {
  /**
   * Copies errors and payment into a new Builder; unknown fields are not carried over.
   */
  override fun newBuilder(): Builder {
    val b = Builder()
    b.errors = errors
    b.payment = payment
    return b
  }

  public class Builder : Message.Builder<GetPaymentResponse, Builder>() {
    /**
     * An empty list by default, so errors is never null on a built response.
     */
    @JvmField public var errors: List<Error> = emptyList()
    @JvmField public var payment: Payment? = null

    /**
     * Replaces the list; it does not append to it.
     */
    public fun errors(errors: List<Error>): Builder = apply { this.errors = errors }
    public fun payment(payment: Payment?): Builder = apply { this.payment = payment }

    /**
     * Builds without checking that payment and errors exclude each other.
     */
    override fun build(): GetPaymentResponse = GetPaymentResponse(
      errors = errors,
      payment = payment,
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<GetPaymentResponse> = ProtoAdapter.newMessageAdapter(
      GetPaymentResponse::class.java, "type.googleapis.com/squareup.connect.v2.GetPaymentResponse", Syntax.PROTO_2
    )
  }
}

// Wire message squareup.connect.v2.CreatePaymentProposalResponse (squareup/connect/v2/payments.proto).
// Its ADAPTER is Wire's runtime adapter, built from the @WireField fields and the Builder.
package com.squareup.protos.connect.v2

import com.squareup.protos.connect.v2.resources.Error
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import okio.ByteString

/** The proposal opened, or the errors. */
public data class CreatePaymentProposalResponse(
  @field:WireField(tag = 1, adapter = "com.squareup.protos.connect.v2.resources.Error#ADAPTER", label = WireField.Label.REPEATED)
  @JvmField
  public val errors: List<Error> = emptyList(),
  @field:WireField(tag = 2, adapter = "com.squareup.protos.connect.v2.PaymentProposal#ADAPTER")
  @JvmField
  public val payment_proposal: PaymentProposal? = null,
) : Message<CreatePaymentProposalResponse, CreatePaymentProposalResponse.Builder>(ADAPTER, ByteString.EMPTY) {
  /**
   * Passes errors and payment_proposal unchanged to a new Builder, so a caller can change one of
   * them and rebuild.
   */
  override fun newBuilder(): Builder {
    val b = Builder()
    b.errors = errors
    b.payment_proposal = payment_proposal
    return b
  }

  public class Builder : Message.Builder<CreatePaymentProposalResponse, Builder>() {
    /**
     * Starts as an empty list, so a response built without errors has errors.isEmpty() true rather
     * than a null list.
     */
    @JvmField public var errors: List<Error> = emptyList()
    @JvmField public var payment_proposal: PaymentProposal? = null

    /**
     * Replaces the list wholesale; it does not merge with errors already set.
     */
    public fun errors(errors: List<Error>): Builder = apply { this.errors = errors }
    public fun payment_proposal(payment_proposal: PaymentProposal?): Builder = apply { this.payment_proposal = payment_proposal }

    /**
     * Builds the response from both builder fields. Nothing here requires exactly one of errors or
     * payment_proposal to be present.
     */
    override fun build(): CreatePaymentProposalResponse = CreatePaymentProposalResponse(
      errors = errors,
      payment_proposal = payment_proposal,
    )
  }

  public companion object {
    /**
     * ADAPTER is exposed as a static field because "CreatePaymentProposalResponse#ADAPTER" style
     * strings are resolved by name.
     */
    @JvmField
    public val ADAPTER: ProtoAdapter<CreatePaymentProposalResponse> = ProtoAdapter.newMessageAdapter(
      CreatePaymentProposalResponse::class.java, "type.googleapis.com/squareup.connect.v2.CreatePaymentProposalResponse", Syntax.PROTO_2
    )
  }
}

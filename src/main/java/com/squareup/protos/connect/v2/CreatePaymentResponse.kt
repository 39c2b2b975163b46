// Wire message squareup.connect.v2.CreatePaymentResponse (squareup/connect/v2/payments.proto).
// Its ADAPTER is Wire's runtime adapter, built from the @WireField fields and the Builder.
package com.squareup.protos.connect.v2

import com.squareup.protos.connect.v2.resources.Error
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import okio.ByteString

/** The answer to [CreatePaymentRequest]: the payment, or the errors; EMV data for the reader, Base64. */
public data class CreatePaymentResponse(
  @field:WireField(tag = 1, adapter = "com.squareup.protos.connect.v2.resources.Error#ADAPTER", label = WireField.Label.REPEATED)
  @JvmField
  public val errors: List<Error> = emptyList(),
  @field:WireField(tag = 2, adapter = "com.squareup.protos.connect.v2.Payment#ADAPTER")
  @JvmField
  public val payment: Payment? = null,
  @field:WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  @JvmField
  public val encrypted_emv_data: String? = null,
) : Message<CreatePaymentResponse, CreatePaymentResponse.Builder>(ADAPTER, ByteString.EMPTY) {
  /**
   * Copies errors, payment and encrypted_emv_data into a new Builder. Unknown fields are not
   * carried over, since the message passes ByteString.EMPTY.
   */
  override fun newBuilder(): Builder {
    val b = Builder()
    b.errors = errors
    b.payment = payment
    b.encrypted_emv_data = encrypted_emv_data
    return b
  }

  /**
   * All three builder fields are independent, and build() does not require payment to be set when
   * errors is empty.
   */
  public class Builder : Message.Builder<CreatePaymentResponse, Builder>() {
    @JvmField public var errors: List<Error> = emptyList()
    @JvmField public var payment: Payment? = null
    /**
     * encrypted_emv_data is held as an opaque string with tag 3. It is left off the wire when
     * null.
     */
    @JvmField public var encrypted_emv_data: String? = null

    public fun errors(errors: List<Error>): Builder = apply { this.errors = errors }
    public fun payment(payment: Payment?): Builder = apply { this.payment = payment }
    /**
     * The setter chains through apply. Passing null clears a value copied in by newBuilder().
     */
    public fun encrypted_emv_data(encrypted_emv_data: String?): Builder = apply { this.encrypted_emv_data = encrypted_emv_data }

    /**
     * Builds a new response from the three builder values; the builder itself is unchanged.
     */
    override fun build(): CreatePaymentResponse = CreatePaymentResponse(
      errors = errors,
      payment = payment,
      encrypted_emv_data = encrypted_emv_data,
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<CreatePaymentResponse> = ProtoAdapter.newMessageAdapter(
      CreatePaymentResponse::class.java, "type.googleapis.com/squareup.connect.v2.CreatePaymentResponse", Syntax.PROTO_2
    )
  }
}

// Wire message squareup.connect.v2.SetEmvDataRequest (squareup/connect/v2/payments.proto).
// Its ADAPTER is Wire's runtime adapter, built from the @WireField fields and the Builder.
package com.squareup.protos.connect.v2

import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import okio.ByteString

/** Gives the server the reader's EMV data (Base64) for an approved payment. */
public data class SetEmvDataRequest(
  @field:WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  @JvmField
  public val payment_id: String? = null,
  @field:WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  @JvmField
  public val encrypted_emv_data: String? = null,
) : Message<SetEmvDataRequest, SetEmvDataRequest.Builder>(ADAPTER, ByteString.EMPTY) {
  /**
   * Returns a Builder holding both field values, so a request can be copied with one field changed
   * via build(); unknown fields are not carried, as the constructor always passes
   * ByteString.EMPTY.
   */
  override fun newBuilder(): Builder {
    val b = Builder()
    b.payment_id = payment_id
    b.encrypted_emv_data = encrypted_emv_data
    return b
  }

  /**
   * Both vars start null and share names with the message properties; the setters return this
   * builder, and build() makes a new request from their current values, with neither field
   * required.
   */
  public class Builder : Message.Builder<SetEmvDataRequest, Builder>() {
    @JvmField public var payment_id: String? = null
    @JvmField public var encrypted_emv_data: String? = null

    public fun payment_id(payment_id: String?): Builder = apply { this.payment_id = payment_id }
    public fun encrypted_emv_data(encrypted_emv_data: String?): Builder = apply { this.encrypted_emv_data = encrypted_emv_data }

    override fun build(): SetEmvDataRequest = SetEmvDataRequest(
      payment_id = payment_id,
      encrypted_emv_data = encrypted_emv_data,
    )
  }

  /**
   * Shared adapter handed to every request through Message; it serves
   * squareup.connect.v2.SetEmvDataRequest under proto2 rules.
   */
  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<SetEmvDataRequest> = ProtoAdapter.newMessageAdapter(
      SetEmvDataRequest::class.java, "type.googleapis.com/squareup.connect.v2.SetEmvDataRequest", Syntax.PROTO_2
    )
  }
}

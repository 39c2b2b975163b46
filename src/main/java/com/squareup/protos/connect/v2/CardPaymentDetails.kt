// Wire message squareup.connect.v2.CardPaymentDetails (squareup/pago/external/payments_model.proto).
// Its ADAPTER is Wire's runtime adapter, built from the @WireField fields and the Builder.
package com.squareup.protos.connect.v2

import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import okio.ByteString

/** How a card paid: its status, the card, how it was entered, the authorization code and how the buyer was verified. */
public data class CardPaymentDetails(
  @field:WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  @JvmField
  public val status: String? = null,
  @field:WireField(tag = 2, adapter = "com.squareup.protos.connect.v2.Card#ADAPTER")
  @JvmField
  public val card: Card? = null,
  @field:WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  @JvmField
  public val entry_method: String? = null,
  @field:WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  @JvmField
  public val auth_result_code: String? = null,
  @field:WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  @JvmField
  public val verification_method: String? = null,
) : Message<CardPaymentDetails, CardPaymentDetails.Builder>(ADAPTER, ByteString.EMPTY) {
  /**
   * The nested card is handed to the builder as the same object; Card holds only vals of strings
   * and longs, so sharing it cannot change this message.
   */
  override fun newBuilder(): Builder {
    val b = Builder()
    b.status = status
    b.card = card
    b.entry_method = entry_method
    b.auth_result_code = auth_result_code
    b.verification_method = verification_method
    return b
  }

  public class Builder : Message.Builder<CardPaymentDetails, Builder>() {
    /**
     * Status, entry method, auth result code and verification method are free text with no enum
     * check here, so any string passes, including one the reader does not know.
     */
    @JvmField public var status: String? = null
    /**
     * The one nested message: it is written with Card.ADAPTER under tag 2, so its nine fields
     * travel as a single embedded value inside this one.
     */
    @JvmField public var card: Card? = null
    @JvmField public var entry_method: String? = null
    @JvmField public var auth_result_code: String? = null
    @JvmField public var verification_method: String? = null

    public fun status(status: String?): Builder = apply { this.status = status }
    public fun card(card: Card?): Builder = apply { this.card = card }
    public fun entry_method(entry_method: String?): Builder = apply { this.entry_method = entry_method }
    public fun auth_result_code(auth_result_code: String?): Builder = apply { this.auth_result_code = auth_result_code }
    public fun verification_method(verification_method: String?): Builder = apply { this.verification_method = verification_method }

    /**
     * Builds a new message from the current values; the Card in it is the one last set on the
     * builder, not a copy.
     */
    override fun build(): CardPaymentDetails = CardPaymentDetails(
      status = status,
      card = card,
      entry_method = entry_method,
      auth_result_code = auth_result_code,
      verification_method = verification_method,
    )
  }

  /**
   * The adapter finds Card's adapter through the name given in the card field's annotation, so
   * Card must keep a static ADAPTER under exactly that name.
   */
  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<CardPaymentDetails> = ProtoAdapter.newMessageAdapter(
      CardPaymentDetails::class.java, "type.googleapis.com/squareup.connect.v2.CardPaymentDetails", Syntax.PROTO_2
    )
  }
}

// Wire message squareup.client.push.GetPushPaymentStatusResponse: the buyer who opened a push payment's
// link, once one has. Its ADAPTER is Wire's runtime adapter, built from the @WireField fields and the Builder.
package com.squareup.protos.client.push

import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import okio.ByteString

/**
 * No buyer yet while [cash_tag] and [wallet] are both empty: a Cash App buyer is known by their
 * cashtag, a multi-wallet buyer by the wallet (a `DigitalWallet` name). [poll_interval_seconds]
 * is how long the service asks the client to wait before asking again.
 */
public data class GetPushPaymentStatusResponse(
  @field:WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  @JvmField
  public val cash_tag: String? = null,
  @field:WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  @JvmField
  public val wallet: String? = null,
  @field:WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  @JvmField
  public val poll_interval_seconds: Int? = null,
) : Message<GetPushPaymentStatusResponse, GetPushPaymentStatusResponse.Builder>(ADAPTER, ByteString.EMPTY) {
  override fun newBuilder(): Builder {
    val b = Builder()
    b.cash_tag = cash_tag
    b.wallet = wallet
    b.poll_interval_seconds = poll_interval_seconds
    return b
  }

  public class Builder : Message.Builder<GetPushPaymentStatusResponse, Builder>() {
    @JvmField public var cash_tag: String? = null
    @JvmField public var wallet: String? = null
    @JvmField public var poll_interval_seconds: Int? = null

    public fun cash_tag(cash_tag: String?): Builder = apply { this.cash_tag = cash_tag }
    public fun wallet(wallet: String?): Builder = apply { this.wallet = wallet }
    public fun poll_interval_seconds(poll_interval_seconds: Int?): Builder =
      apply { this.poll_interval_seconds = poll_interval_seconds }

    override fun build(): GetPushPaymentStatusResponse = GetPushPaymentStatusResponse(
      cash_tag = cash_tag,
      wallet = wallet,
      poll_interval_seconds = poll_interval_seconds,
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<GetPushPaymentStatusResponse> = ProtoAdapter.newMessageAdapter(
      GetPushPaymentStatusResponse::class.java, "type.googleapis.com/squareup.client.push.GetPushPaymentStatusResponse", Syntax.PROTO_2
    )
  }
}

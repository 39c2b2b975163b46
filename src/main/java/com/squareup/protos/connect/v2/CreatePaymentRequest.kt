// Wire message squareup.connect.v2.CreatePaymentRequest (squareup/connect/v2/payments.proto).
// Its ADAPTER is Wire's runtime adapter, built from the @WireField fields and the Builder.
package com.squareup.protos.connect.v2

import com.squareup.protos.connect.v2.common.Money
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import okio.ByteString

/** Asks the server to take a payment from the source given (a card read by a reader, a keyed card, cash, an external tender, a card on file). */
public data class CreatePaymentRequest(
  @field:WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  @JvmField
  public val idempotency_key: String? = null,
  @field:WireField(tag = 2, adapter = "com.squareup.protos.connect.v2.common.Money#ADAPTER")
  @JvmField
  public val amount_money: Money? = null,
  @field:WireField(tag = 3, adapter = "com.squareup.protos.connect.v2.common.Money#ADAPTER")
  @JvmField
  public val tip_money: Money? = null,
  @field:WireField(tag = 4, adapter = "com.squareup.protos.connect.v2.common.Money#ADAPTER")
  @JvmField
  public val app_fee_money: Money? = null,
  @field:WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
  @JvmField
  public val autocomplete: Boolean? = null,
  @field:WireField(tag = 6, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  @JvmField
  public val delay_duration: String? = null,
  @field:WireField(tag = 7, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  @JvmField
  public val delay_action: String? = null,
  @field:WireField(tag = 8, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  @JvmField
  public val order_id: String? = null,
  @field:WireField(tag = 9, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  @JvmField
  public val customer_id: String? = null,
  @field:WireField(tag = 10, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  @JvmField
  public val location_id: String? = null,
  @field:WireField(tag = 11, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  @JvmField
  public val team_member_id: String? = null,
  @field:WireField(tag = 12, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  @JvmField
  public val reference_id: String? = null,
  @field:WireField(tag = 13, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  @JvmField
  public val note: String? = null,
  @field:WireField(tag = 14, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  @JvmField
  public val statement_description_identifier: String? = null,
  @field:WireField(tag = 15, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
  @JvmField
  public val accept_partial_authorization: Boolean? = null,
  @field:WireField(tag = 16, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  @JvmField
  public val source_id: String? = null,
  @field:WireField(tag = 17, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  @JvmField
  public val entry_method: String? = null,
  @field:WireField(tag = 18, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  @JvmField
  public val encrypted_card_data: String? = null,
  @field:WireField(tag = 19, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  @JvmField
  public val card_reader_type: String? = null,
  @field:WireField(tag = 20, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  @JvmField
  public val fallback_type: String? = null,
  @field:WireField(tag = 21, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  @JvmField
  public val encrypted_pin_data: String? = null,
  @field:WireField(tag = 22, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  @JvmField
  public val account_type: String? = null,
  @field:WireField(tag = 23, adapter = "com.squareup.protos.connect.v2.common.Money#ADAPTER")
  @JvmField
  public val card_surcharge_money: Money? = null,
  @field:WireField(tag = 24, adapter = "com.squareup.protos.connect.v2.CashPaymentDetails#ADAPTER")
  @JvmField
  public val cash_details: CashPaymentDetails? = null,
  @field:WireField(tag = 25, adapter = "com.squareup.protos.connect.v2.ExternalPaymentDetails#ADAPTER")
  @JvmField
  public val external_details: ExternalPaymentDetails? = null,
  @field:WireField(tag = 26, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  @JvmField
  public val device_id: String? = null,
  @field:WireField(tag = 27, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  @JvmField
  public val device_installation_id: String? = null,
  @field:WireField(tag = 28, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  @JvmField
  public val device_name: String? = null,
  @field:WireField(tag = 29, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  @JvmField
  public val app_version: String? = null,
  @field:WireField(tag = 30, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  @JvmField
  public val created_at: String? = null,
) : Message<CreatePaymentRequest, CreatePaymentRequest.Builder>(ADAPTER, ByteString.EMPTY) {
  // Copies all thirty fields one by one. A field added to the constructor also needs a line here,
  // a Builder property and a build() argument; otherwise a newBuilder().build() round trip loses
  // it.
  override fun newBuilder(): Builder {
    val b = Builder()
    b.idempotency_key = idempotency_key
    b.amount_money = amount_money
    b.tip_money = tip_money
    b.app_fee_money = app_fee_money
    b.autocomplete = autocomplete
    b.delay_duration = delay_duration
    b.delay_action = delay_action
    b.order_id = order_id
    b.customer_id = customer_id
    b.location_id = location_id
    b.team_member_id = team_member_id
    b.reference_id = reference_id
    b.note = note
    b.statement_description_identifier = statement_description_identifier
    b.accept_partial_authorization = accept_partial_authorization
    b.source_id = source_id
    b.entry_method = entry_method
    b.encrypted_card_data = encrypted_card_data
    b.card_reader_type = card_reader_type
    b.fallback_type = fallback_type
    b.encrypted_pin_data = encrypted_pin_data
    b.account_type = account_type
    b.card_surcharge_money = card_surcharge_money
    b.cash_details = cash_details
    b.external_details = external_details
    b.device_id = device_id
    b.device_installation_id = device_installation_id
    b.device_name = device_name
    b.app_version = app_version
    b.created_at = created_at
    return b
  }

  // This is the mutable form of the request. All thirty properties start null, and build() accepts
  // any mix of them, including none.
  public class Builder : Message.Builder<CreatePaymentRequest, Builder>() {
    @JvmField public var idempotency_key: String? = null
    /**
     * amount_money, tip_money, app_fee_money and card_surcharge_money are each nested messages.
     * Each is written as a length-delimited record through Money's adapter, under tags 2, 3, 4 and
     * 23.
     */
    @JvmField public var amount_money: Money? = null
    @JvmField public var tip_money: Money? = null
    @JvmField public var app_fee_money: Money? = null
    /**
     * Boolean? has three states on the wire. Null is not written, false is written as key 0x28
     * ((5<<3)|0) with value 0x00, and true as 0x28 0x01. A receiver can therefore tell unset from
     * false.
     */
    @JvmField public var autocomplete: Boolean? = null
    @JvmField public var delay_duration: String? = null
    @JvmField public var delay_action: String? = null
    @JvmField public var order_id: String? = null
    @JvmField public var customer_id: String? = null
    @JvmField public var location_id: String? = null
    @JvmField public var team_member_id: String? = null
    @JvmField public var reference_id: String? = null
    @JvmField public var note: String? = null
    @JvmField public var statement_description_identifier: String? = null
    /**
     * accept_partial_authorization has tag 15. Its key, (15<<3)|0 = 120, is the last tag in this
     * message that fits in a one-byte varint key.
     */
    @JvmField public var accept_partial_authorization: Boolean? = null
    /**
     * source_id has tag 16. Its key, (16<<3)|2 = 130, needs two varint bytes (0x82 0x01), and
     * every field from here to tag 30 likewise takes a two-byte key.
     */
    @JvmField public var source_id: String? = null
    @JvmField public var entry_method: String? = null
    /**
     * encrypted_card_data and encrypted_pin_data are carried as opaque strings. This class neither
     * checks nor transforms them; it writes them exactly as set.
     */
    @JvmField public var encrypted_card_data: String? = null
    @JvmField public var card_reader_type: String? = null
    @JvmField public var fallback_type: String? = null
    @JvmField public var encrypted_pin_data: String? = null
    @JvmField public var account_type: String? = null
    @JvmField public var card_surcharge_money: Money? = null
    /**
     * cash_details is a nested message written through CashPaymentDetails#ADAPTER. Nothing here
     * makes it exclusive with external_details or the card fields; every non-null field is
     * encoded.
     */
    @JvmField public var cash_details: CashPaymentDetails? = null
    /**
     * external_details decodes into the ExternalPaymentDetails type, with its own type, source,
     * source_id and source_fee_money fields.
     */
    @JvmField public var external_details: ExternalPaymentDetails? = null
    @JvmField public var device_id: String? = null
    @JvmField public var device_installation_id: String? = null
    @JvmField public var device_name: String? = null
    @JvmField public var app_version: String? = null
    /**
     * created_at is a plain string with no parsing or format check here. With tag 30 its key is
     * (30<<3)|2 = 242, written as 0xF2 0x01.
     */
    @JvmField public var created_at: String? = null

    /**
     * Every setter returns the same builder through apply, so calls chain. For example,
     * Builder().amount_money(m).source_id("s").autocomplete(true).build() sets three fields and
     * leaves the other twenty-seven null.
     */
    public fun idempotency_key(idempotency_key: String?): Builder = apply { this.idempotency_key = idempotency_key }
    public fun amount_money(amount_money: Money?): Builder = apply { this.amount_money = amount_money }
    public fun tip_money(tip_money: Money?): Builder = apply { this.tip_money = tip_money }
    public fun app_fee_money(app_fee_money: Money?): Builder = apply { this.app_fee_money = app_fee_money }
    /**
     * Passing null, rather than false, drops autocomplete from the encoding entirely.
     */
    public fun autocomplete(autocomplete: Boolean?): Builder = apply { this.autocomplete = autocomplete }
    public fun delay_duration(delay_duration: String?): Builder = apply { this.delay_duration = delay_duration }
    public fun delay_action(delay_action: String?): Builder = apply { this.delay_action = delay_action }
    public fun order_id(order_id: String?): Builder = apply { this.order_id = order_id }
    public fun customer_id(customer_id: String?): Builder = apply { this.customer_id = customer_id }
    public fun location_id(location_id: String?): Builder = apply { this.location_id = location_id }
    public fun team_member_id(team_member_id: String?): Builder = apply { this.team_member_id = team_member_id }
    public fun reference_id(reference_id: String?): Builder = apply { this.reference_id = reference_id }
    public fun note(note: String?): Builder = apply { this.note = note }
    public fun statement_description_identifier(statement_description_identifier: String?): Builder = apply { this.statement_description_identifier = statement_description_identifier }
    public fun accept_partial_authorization(accept_partial_authorization: Boolean?): Builder = apply { this.accept_partial_authorization = accept_partial_authorization }
    public fun source_id(source_id: String?): Builder = apply { this.source_id = source_id }
    public fun entry_method(entry_method: String?): Builder = apply { this.entry_method = entry_method }
    public fun encrypted_card_data(encrypted_card_data: String?): Builder = apply { this.encrypted_card_data = encrypted_card_data }
    public fun card_reader_type(card_reader_type: String?): Builder = apply { this.card_reader_type = card_reader_type }
    public fun fallback_type(fallback_type: String?): Builder = apply { this.fallback_type = fallback_type }
    public fun encrypted_pin_data(encrypted_pin_data: String?): Builder = apply { this.encrypted_pin_data = encrypted_pin_data }
    public fun account_type(account_type: String?): Builder = apply { this.account_type = account_type }
    public fun card_surcharge_money(card_surcharge_money: Money?): Builder = apply { this.card_surcharge_money = card_surcharge_money }
    /**
     * Setting cash_details does not clear external_details or any card field; each setter touches
     * only its own property.
     */
    public fun cash_details(cash_details: CashPaymentDetails?): Builder = apply { this.cash_details = cash_details }
    public fun external_details(external_details: ExternalPaymentDetails?): Builder = apply { this.external_details = external_details }
    public fun device_id(device_id: String?): Builder = apply { this.device_id = device_id }
    public fun device_installation_id(device_installation_id: String?): Builder = apply { this.device_installation_id = device_installation_id }
    public fun device_name(device_name: String?): Builder = apply { this.device_name = device_name }
    public fun app_version(app_version: String?): Builder = apply { this.app_version = app_version }
    public fun created_at(created_at: String?): Builder = apply { this.created_at = created_at }

    /**
     * Builds without validation. If no field was set, the result encodes to zero bytes, since
     * every field is null and the unknown fields are ByteString.EMPTY.
     */
    override fun build(): CreatePaymentRequest = CreatePaymentRequest(
      idempotency_key = idempotency_key,
      amount_money = amount_money,
      tip_money = tip_money,
      app_fee_money = app_fee_money,
      autocomplete = autocomplete,
      delay_duration = delay_duration,
      delay_action = delay_action,
      order_id = order_id,
      customer_id = customer_id,
      location_id = location_id,
      team_member_id = team_member_id,
      reference_id = reference_id,
      note = note,
      statement_description_identifier = statement_description_identifier,
      accept_partial_authorization = accept_partial_authorization,
      source_id = source_id,
      entry_method = entry_method,
      encrypted_card_data = encrypted_card_data,
      card_reader_type = card_reader_type,
      fallback_type = fallback_type,
      encrypted_pin_data = encrypted_pin_data,
      account_type = account_type,
      card_surcharge_money = card_surcharge_money,
      cash_details = cash_details,
      external_details = external_details,
      device_id = device_id,
      device_installation_id = device_installation_id,
      device_name = device_name,
      app_version = app_version,
      created_at = created_at,
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<CreatePaymentRequest> = ProtoAdapter.newMessageAdapter(
      CreatePaymentRequest::class.java, "type.googleapis.com/squareup.connect.v2.CreatePaymentRequest", Syntax.PROTO_2
    )
  }
}

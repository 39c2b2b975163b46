/*
 * Builds an Offline_payments value from the 41 column values of one offline payment row, in the
 * same slot layout as PaymentsRowMapper. FunctionN callers reach it through the vararg invoke,
 * which rejects any count other than 41, casts each slot to its column type and delegates to the
 * typed invoke. The typed invoke forwards every value in order to the Offline_payments
 * constructor. Being a FunctionN<Offline_payments>, it fits the FunctionN<Any> mapper parameter of
 * SortedByDateCursorMapper, whose column reading order must stay aligned with the slot order here.
 */
package com.squareup.sdk.mobilepayments.payment.offline.impl

import com.squareup.protos.client.store_and_forward.v2payments.StoreAndForwardV2Payment
import com.squareup.sdk.mobilepayments.payment.Card
import com.squareup.sdk.mobilepayments.payment.CardPaymentDetails
import com.squareup.sdk.mobilepayments.payment.CurrencyCode
import com.squareup.sdk.mobilepayments.payment.Payment
import com.squareup.sdk.mobilepayments.payment.offline.Offline_payments
import kotlin.jvm.functions.FunctionN
import org.threeten.bp.LocalDateTime

/**
 * An object with no fields, so calls share nothing and need no particular order.
 */
internal object SortedPaymentsRowMapper : FunctionN<Offline_payments> {

  /**
   * Arity advertised to FunctionN callers. It must stay equal to the typed parameter count and to
   * the literal in the size check below.
   */
  override val arity: Int = 41

  /**
   * Performs no conversion or checks. Nullable columns such as payment_id, the card fields,
   * payment_payload and uploaded_at are stored as given, null included, and the Kotlin types
   * enforce the non-null ones.
   */
  operator fun invoke(
    local_id: kotlin.String,
    payment_id: kotlin.String?,
    created_at: LocalDateTime,
    updated_at: LocalDateTime,
    amount_money_amount: kotlin.Long,
    amount_money_currency_code: CurrencyCode,
    tip_money_amount: kotlin.Long,
    tip_money_currency_code: CurrencyCode,
    total_money_amount: kotlin.Long,
    total_money_currency_code: CurrencyCode,
    app_fee_money_amount: kotlin.Long,
    app_fee_money_currency_code: CurrencyCode,
    location_id_: kotlin.String,
    location_name: kotlin.String?,
    location_address: kotlin.String?,
    source_type: kotlin.String,
    buyer_supplied_money_amount: kotlin.Long?,
    buyer_supplied_money_currency_code: CurrencyCode?,
    change_back_money_amount: kotlin.Long?,
    change_back_money_currency_code: CurrencyCode?,
    receipt_number: kotlin.String?,
    receipt_url: kotlin.String?,
    note: kotlin.String?,
    source_fee_money_amount: kotlin.Long?,
    source_fee_money_currency_code: CurrencyCode?,
    status_: Payment.OfflineStatus,
    card_brand: Card.Brand?,
    card_co_brand: Card.CoBrand?,
    card_last_four: kotlin.String?,
    card_exp_month: kotlin.Long?,
    card_exp_year: kotlin.Long?,
    card_fingerprint: kotlin.String?,
    card_token: kotlin.String?,
    card_name: kotlin.String?,
    entry_method: CardPaymentDetails.EntryMethod?,
    payment_payload: StoreAndForwardV2Payment?,
    idempotency_key: kotlin.String,
    application_id: kotlin.String,
    reader_sdk_version: kotlin.String,
    square_version: kotlin.String,
    uploaded_at: LocalDateTime?
  ): Offline_payments = Offline_payments(
    local_id,
    payment_id,
    created_at,
    updated_at,
    amount_money_amount,
    amount_money_currency_code,
    tip_money_amount,
    tip_money_currency_code,
    total_money_amount,
    total_money_currency_code,
    app_fee_money_amount,
    app_fee_money_currency_code,
    location_id_,
    location_name,
    location_address,
    source_type,
    buyer_supplied_money_amount,
    buyer_supplied_money_currency_code,
    change_back_money_amount,
    change_back_money_currency_code,
    receipt_number,
    receipt_url,
    note,
    source_fee_money_amount,
    source_fee_money_currency_code,
    status_,
    card_brand,
    card_co_brand,
    card_last_four,
    card_exp_month,
    card_exp_year,
    card_fingerprint,
    card_token,
    card_name,
    entry_method,
    payment_payload,
    idempotency_key,
    application_id,
    reader_sdk_version,
    square_version,
    uploaded_at
  )

  /**
   * Slot numbers are zero-based column positions, and each slot is cast to the type of the
   * matching typed parameter.
   */
  override operator fun invoke(vararg parameters: Any?): Offline_payments {
    // Rejecting a wrong count up front means a 40-element array throws IllegalArgumentException
    // rather than ArrayIndexOutOfBoundsException at slot 40, and a 42-element array is not
    // silently truncated.
    if (parameters.size != 41) {
      throw IllegalArgumentException("Expected 41 arguments")
    }
    // Required money amounts accept any Number and are converted with toLong(), so a Double 2.9
    // would become 2. The nullable amounts and the card expiry values need an actual Long. A null
    // in a required slot such as idempotency_key, or a value of another type in any slot, makes
    // its cast throw.
    return invoke(
      parameters[0] as kotlin.String,
      parameters[1] as kotlin.String?,
      parameters[2] as LocalDateTime,
      parameters[3] as LocalDateTime,
      (parameters[4] as Number).toLong(),
      parameters[5] as CurrencyCode,
      (parameters[6] as Number).toLong(),
      parameters[7] as CurrencyCode,
      (parameters[8] as Number).toLong(),
      parameters[9] as CurrencyCode,
      (parameters[10] as Number).toLong(),
      parameters[11] as CurrencyCode,
      parameters[12] as kotlin.String,
      parameters[13] as kotlin.String?,
      parameters[14] as kotlin.String?,
      parameters[15] as kotlin.String,
      parameters[16] as kotlin.Long?,
      parameters[17] as CurrencyCode?,
      parameters[18] as kotlin.Long?,
      parameters[19] as CurrencyCode?,
      parameters[20] as kotlin.String?,
      parameters[21] as kotlin.String?,
      parameters[22] as kotlin.String?,
      parameters[23] as kotlin.Long?,
      parameters[24] as CurrencyCode?,
      parameters[25] as Payment.OfflineStatus,
      parameters[26] as Card.Brand?,
      parameters[27] as Card.CoBrand?,
      parameters[28] as kotlin.String?,
      parameters[29] as kotlin.Long?,
      parameters[30] as kotlin.Long?,
      parameters[31] as kotlin.String?,
      parameters[32] as kotlin.String?,
      parameters[33] as kotlin.String?,
      parameters[34] as CardPaymentDetails.EntryMethod?,
      parameters[35] as StoreAndForwardV2Payment?,
      parameters[36] as kotlin.String,
      parameters[37] as kotlin.String,
      parameters[38] as kotlin.String,
      parameters[39] as kotlin.String,
      parameters[40] as LocalDateTime?
    )
  }
}

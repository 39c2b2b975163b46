/*
 * Rebuilds a typed Offline_payments value from the untyped 41-element argument list that
 * GetAllPaymentsCursorMapper and GetPaymentsCursorMapper lay out. The vararg invoke checks the
 * count and casts each slot by position to the type of the matching parameter. It then hands off
 * to the typed invoke, which passes the same values in the same order to the Offline_payments
 * constructor. The object holds no state. A column added, removed or moved must change at the same
 * position in the cursor mappers, both invoke methods and the constructor call, or the positional
 * casts fail at runtime.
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

/** Builds an [Offline_payments] row from the 41 decoded column values. */
internal object GetAllPaymentsRowMapper : FunctionN<Offline_payments> {
  /**
   * Reports 41 parameters, the same count the vararg invoke checks for and the cursor mappers
   * allocate.
   */
  override val arity: Int
    get() = 41

  /**
   * Casts are purely positional, so a value in the wrong slot fails with ClassCastException rather
   * than being converted, and a null in a slot cast to a non-null type such as columns[0] as
   * String also throws.
   */
  override fun invoke(vararg columns: Any?): Offline_payments {
    // The count is checked before any cast, so a call with 40 values fails with this message
    // instead of an index error partway through the casts.
    if (columns.size != 41) throw IllegalArgumentException("Expected 41 arguments")
    // Required amounts are cast to Number and widened with toLong, so an Int 500 is accepted as
    // 500L; nullable Long slots such as columns[16] are cast directly and accept only a Long or
    // null.
    return invoke(
      columns[0] as kotlin.String,
      columns[1] as kotlin.String?,
      columns[2] as org.threeten.bp.LocalDateTime,
      columns[3] as org.threeten.bp.LocalDateTime,
      (columns[4] as kotlin.Number).toLong(),
      columns[5] as com.squareup.sdk.mobilepayments.payment.CurrencyCode,
      (columns[6] as kotlin.Number).toLong(),
      columns[7] as com.squareup.sdk.mobilepayments.payment.CurrencyCode,
      (columns[8] as kotlin.Number).toLong(),
      columns[9] as com.squareup.sdk.mobilepayments.payment.CurrencyCode,
      (columns[10] as kotlin.Number).toLong(),
      columns[11] as com.squareup.sdk.mobilepayments.payment.CurrencyCode,
      columns[12] as kotlin.String,
      columns[13] as kotlin.String?,
      columns[14] as kotlin.String?,
      columns[15] as kotlin.String,
      columns[16] as kotlin.Long?,
      columns[17] as com.squareup.sdk.mobilepayments.payment.CurrencyCode?,
      columns[18] as kotlin.Long?,
      columns[19] as com.squareup.sdk.mobilepayments.payment.CurrencyCode?,
      columns[20] as kotlin.String?,
      columns[21] as kotlin.String?,
      columns[22] as kotlin.String?,
      columns[23] as kotlin.Long?,
      columns[24] as com.squareup.sdk.mobilepayments.payment.CurrencyCode?,
      columns[25] as com.squareup.sdk.mobilepayments.payment.Payment.OfflineStatus,
      columns[26] as com.squareup.sdk.mobilepayments.payment.Card.Brand?,
      columns[27] as com.squareup.sdk.mobilepayments.payment.Card.CoBrand?,
      columns[28] as kotlin.String?,
      columns[29] as kotlin.Long?,
      columns[30] as kotlin.Long?,
      columns[31] as kotlin.String?,
      columns[32] as kotlin.String?,
      columns[33] as kotlin.String?,
      columns[34] as com.squareup.sdk.mobilepayments.payment.CardPaymentDetails.EntryMethod?,
      columns[35] as com.squareup.protos.client.store_and_forward.v2payments.StoreAndForwardV2Payment?,
      columns[36] as kotlin.String,
      columns[37] as kotlin.String,
      columns[38] as kotlin.String,
      columns[39] as kotlin.String,
      columns[40] as org.threeten.bp.LocalDateTime?
    )
  }

  /**
   * Each parameter goes unchanged into the Offline_payments constructor. Its nullability mirrors
   * the cursor mappers: columns they unwrap with !! are non-null here, and columns they leave
   * nullable are nullable here.
   */
  public fun invoke(
    local_id: String,
    server_id: String?,
    created_at: LocalDateTime,
    updated_at: LocalDateTime,
    amount_money_amount: Long,
    amount_money_currency_code: CurrencyCode,
    tip_money_amount: Long,
    tip_money_currency_code: CurrencyCode,
    total_money_amount: Long,
    total_money_currency_code: CurrencyCode,
    app_fee_money_amount: Long,
    app_fee_money_currency_code: CurrencyCode,
    location_id_: String,
    reference_id: String?,
    note: String?,
    source_type: String,
    buyer_supplied_money_amount: Long?,
    buyer_supplied_money_currency_code: CurrencyCode?,
    change_back_money_amount: Long?,
    change_back_money_currency_code: CurrencyCode?,
    cardholder_name: String?,
    card_fingerprint: String?,
    device_id: String?,
    source_fee_money_amount: Long?,
    source_fee_money_currency_code: CurrencyCode?,
    status: Payment.OfflineStatus,
    card_brand: Card.Brand?,
    card_co_brand: Card.CoBrand?,
    card_last_four: String?,
    sequence_number: Long?,
    attempt_count: Long?,
    signature: String?,
    transaction_id: String?,
    auth_code: String?,
    entry_method: CardPaymentDetails.EntryMethod?,
    payment_payload: StoreAndForwardV2Payment?,
    idempotency_key: String,
    application_id: String,
    reader_sdk_version: String,
    square_version: String,
    uploaded_at: LocalDateTime?
  ): Offline_payments = Offline_payments(
    local_id,
    server_id,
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
    reference_id,
    note,
    source_type,
    buyer_supplied_money_amount,
    buyer_supplied_money_currency_code,
    change_back_money_amount,
    change_back_money_currency_code,
    cardholder_name,
    card_fingerprint,
    device_id,
    source_fee_money_amount,
    source_fee_money_currency_code,
    status,
    card_brand,
    card_co_brand,
    card_last_four,
    sequence_number,
    attempt_count,
    signature,
    transaction_id,
    auth_code,
    entry_method,
    payment_payload,
    idempotency_key,
    application_id,
    reader_sdk_version,
    square_version,
    uploaded_at
  )
}

/*
 * Holds one stored offline card payment as an immutable row, with one typed Kotlin value per table
 * column, and declares the SQLDelight column adapters that map non-primitive columns to and from
 * their stored form. Each money value is split into two columns, an amount Long and a
 * CurrencyCode. The pairs cover amount, tip, total and app fee, plus optional buyer-supplied,
 * change-back and source-fee pairs. SQLDelight uses the nested Adapter when it turns rows into
 * Offline_payments and back, and toString renders every column on its own line.
 */
package com.squareup.sdk.mobilepayments.payment.offline

import com.squareup.protos.client.store_and_forward.v2payments.StoreAndForwardV2Payment
import com.squareup.sdk.mobilepayments.payment.Card
import com.squareup.sdk.mobilepayments.payment.CardPaymentDetails
import com.squareup.sdk.mobilepayments.payment.CurrencyCode
import com.squareup.sdk.mobilepayments.payment.Payment
import com.squareup.sqldelight.ColumnAdapter
import org.threeten.bp.LocalDateTime

/**
 * Nullable properties mark columns that may be empty for a row, such as the server id, order and
 * reference ids, the buyer-supplied and change-back pairs, every card detail and uploaded_at.
 * Non-null ones, like local_id, idempotency_key and status, must be present to build a row. As a
 * data class, equals, hashCode and copy cover all 41 properties, so two rows differing only in
 * updated_at are not equal.
 */
data class Offline_payments(
  val local_id: String,
  val id: String?,
  val created_at: LocalDateTime,
  val updated_at: LocalDateTime,
  val amount_money_amount: Long,
  val amount_money_currency_code: CurrencyCode,
  val tip_money_amount: Long,
  val tip_money_currency_code: CurrencyCode,
  val total_money_amount: Long,
  val total_money_currency_code: CurrencyCode,
  val app_fee_money_amount: Long,
  val app_fee_money_currency_code: CurrencyCode,
  val location_id: String,
  val order_id: String?,
  val reference_id: String?,
  val source_type: String,
  val buyer_supplied_money_amount: Long?,
  val buyer_supplied_money_currency_code: CurrencyCode?,
  val change_back_money_amount: Long?,
  val change_back_money_currency_code: CurrencyCode?,
  val type: String?,
  val source: String?,
  val source_id: String?,
  val source_fee_money_amount: Long?,
  val source_fee_money_currency_code: CurrencyCode?,
  val status: Payment.OfflineStatus,
  val card_brand: Card.Brand?,
  val card_co_brand: Card.CoBrand?,
  val card_last_four_digits: String?,
  val card_expiration_month: Long?,
  val card_expiration_year: Long?,
  val card_holder_name: String?,
  val card_id: String?,
  val card_bin: String?,
  val entry_method: CardPaymentDetails.EntryMethod?,
  val payment_payload: StoreAndForwardV2Payment?,
  val idempotency_key: String,
  val application_id: String,
  val reader_sdk_version: String,
  val square_version: String,
  val uploaded_at: LocalDateTime?
) {
  /**
   * trimMargin removes the leading whitespace and the | on each line, so output starts at
   * "Offline_payments [" and fields sit indented by two spaces. Each value is interpolated through
   * its own toString, so a null prints as the word null and payment_payload appears however that
   * type renders itself.
   */
  override fun toString(): String = """
  |Offline_payments [
  |  local_id: $local_id
  |  id: $id
  |  created_at: $created_at
  |  updated_at: $updated_at
  |  amount_money_amount: $amount_money_amount
  |  amount_money_currency_code: $amount_money_currency_code
  |  tip_money_amount: $tip_money_amount
  |  tip_money_currency_code: $tip_money_currency_code
  |  total_money_amount: $total_money_amount
  |  total_money_currency_code: $total_money_currency_code
  |  app_fee_money_amount: $app_fee_money_amount
  |  app_fee_money_currency_code: $app_fee_money_currency_code
  |  location_id: $location_id
  |  order_id: $order_id
  |  reference_id: $reference_id
  |  source_type: $source_type
  |  buyer_supplied_money_amount: $buyer_supplied_money_amount
  |  buyer_supplied_money_currency_code: $buyer_supplied_money_currency_code
  |  change_back_money_amount: $change_back_money_amount
  |  change_back_money_currency_code: $change_back_money_currency_code
  |  type: $type
  |  source: $source
  |  source_id: $source_id
  |  source_fee_money_amount: $source_fee_money_amount
  |  source_fee_money_currency_code: $source_fee_money_currency_code
  |  status: $status
  |  card_brand: $card_brand
  |  card_co_brand: $card_co_brand
  |  card_last_four_digits: $card_last_four_digits
  |  card_expiration_month: $card_expiration_month
  |  card_expiration_year: $card_expiration_year
  |  card_holder_name: $card_holder_name
  |  card_id: $card_id
  |  card_bin: $card_bin
  |  entry_method: $entry_method
  |  payment_payload: $payment_payload
  |  idempotency_key: $idempotency_key
  |  application_id: $application_id
  |  reader_sdk_version: $reader_sdk_version
  |  square_version: $square_version
  |  uploaded_at: $uploaded_at
  |]
  """.trimMargin()

  /**
   * Holds one converter per column whose Kotlin type is not a plain Long or String. Timestamps,
   * currency codes and enums are stored as String, while payment_payload is stored as a ByteArray.
   * Long and String columns have no entry here. Adapter types are non-null even where the matching
   * property, such as card_brand or uploaded_at, is nullable.
   */
  class Adapter(
    val created_atAdapter: ColumnAdapter<LocalDateTime, String>,
    val updated_atAdapter: ColumnAdapter<LocalDateTime, String>,
    val amount_money_currency_codeAdapter: ColumnAdapter<CurrencyCode, String>,
    val tip_money_currency_codeAdapter: ColumnAdapter<CurrencyCode, String>,
    val total_money_currency_codeAdapter: ColumnAdapter<CurrencyCode, String>,
    val app_fee_money_currency_codeAdapter: ColumnAdapter<CurrencyCode, String>,
    val buyer_supplied_money_currency_codeAdapter: ColumnAdapter<CurrencyCode, String>,
    val change_back_money_currency_codeAdapter: ColumnAdapter<CurrencyCode, String>,
    val source_fee_money_currency_codeAdapter: ColumnAdapter<CurrencyCode, String>,
    val statusAdapter: ColumnAdapter<Payment.OfflineStatus, String>,
    val card_brandAdapter: ColumnAdapter<Card.Brand, String>,
    val card_co_brandAdapter: ColumnAdapter<Card.CoBrand, String>,
    val entry_methodAdapter: ColumnAdapter<CardPaymentDetails.EntryMethod, String>,
    val payment_payloadAdapter: ColumnAdapter<StoreAndForwardV2Payment, ByteArray>,
    val uploaded_atAdapter: ColumnAdapter<LocalDateTime, String>
  )
}

/*
 * Declares the database operations for payments kept on the device: storing a payment row, reading
 * rows back, updating or deleting them, and cleaning up by application id or upload time. Because
 * it extends Transacter, a caller can run several of these calls inside one transaction so they
 * commit together. Each read comes in two forms: one returns Query<Offline_payments>, and a
 * generic one takes a mapper that receives every column in a fixed order and builds any T instead.
 * Reads return a Query rather than rows, so nothing runs until the caller executes it.
 */
package com.squareup.sdk.mobilepayments.payment.offline

import com.squareup.protos.client.store_and_forward.v2payments.StoreAndForwardV2Payment
import com.squareup.sdk.mobilepayments.payment.Card
import com.squareup.sdk.mobilepayments.payment.CardPaymentDetails
import com.squareup.sdk.mobilepayments.payment.CurrencyCode
import com.squareup.sdk.mobilepayments.payment.Payment
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

import org.threeten.bp.LocalDateTime

interface OfflinePaymentsQueries : Transacter {
  fun cleanupByApplicationId(application_id: String)

  /**
   * Takes a LocalDateTime, which carries no zone, so it only lines up with stored uploaded_at
   * values written in the same zone.
   */
  fun cleanupByUploadedAt(uploaded_at: LocalDateTime)

  /**
   * Keyed by local_id, which storePayment always requires, unlike id, which it accepts as null.
   */
  fun deletePayment(local_id: String)

  fun getAllPayments(location_id: String): Query<Offline_payments>

  /**
   * The lambda receives each column as a separate argument, so adding or reordering a column
   * changes this signature and every caller's lambda.
   */
  fun <T : Any> getAllPayments(location_id: String, mapper: (
    local_id: String,
    id: String,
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
    location_id: String,
    order_id: String,
    reference_id: String,
    source_type: String,
    buyer_supplied_money_amount: Long?,
    buyer_supplied_money_currency_code: CurrencyCode?,
    change_back_money_amount: Long?,
    change_back_money_currency_code: CurrencyCode?,
    type: String,
    source: String,
    source_id: String,
    source_fee_money_amount: Long?,
    source_fee_money_currency_code: CurrencyCode?,
    status: Payment.OfflineStatus,
    card_brand: Card.Brand,
    card_co_brand: Card.CoBrand,
    card_last_four_digits: String,
    card_expiration_month: Long?,
    card_expiration_year: Long?,
    card_holder_name: String,
    card_id: String,
    card_bin: String,
    entry_method: CardPaymentDetails.EntryMethod,
    payment_payload: StoreAndForwardV2Payment,
    idempotency_key: String,
    application_id: String,
    reader_sdk_version: String,
    square_version: String,
    uploaded_at: LocalDateTime?
  ) -> T): Query<T>

  /** One row for the location: its stored total, 0 while it has no payment stored. */
  fun getCurrentStoredAmount(location_id: String): Query<GetCurrentStoredAmount>

  /**
   * SUM arrives as Long?, so a mapper must handle null itself as well as a number.
   */
  fun <T : Any> getCurrentStoredAmount(location_id: String, mapper: (
    SUM: Long?
  ) -> T): Query<T>

  /**
   * status and location_id are nullable, and shouldFilterByLocationId is passed separately from
   * location_id, so callers state whether to filter instead of signalling it through a null id.
   * numOfRows is a Long, not an Int.
   */
  fun getPayments(
    status: Payment.OfflineStatus?,
    shouldFilterByLocationId: Boolean,
    location_id: String?,
    numOfRows: Long
  ): Query<Offline_payments>

  fun <T : Any> getPayments(
    status: Payment.OfflineStatus?,
    shouldFilterByLocationId: Boolean,
    location_id: String?,
    numOfRows: Long,
    mapper: (
      local_id: String,
      id: String,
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
      location_id: String,
      order_id: String,
      reference_id: String,
      source_type: String,
      buyer_supplied_money_amount: Long?,
      buyer_supplied_money_currency_code: CurrencyCode?,
      change_back_money_amount: Long?,
      change_back_money_currency_code: CurrencyCode?,
      type: String,
      source: String,
      source_id: String,
      source_fee_money_amount: Long?,
      source_fee_money_currency_code: CurrencyCode?,
      status: Payment.OfflineStatus,
      card_brand: Card.Brand,
      card_co_brand: Card.CoBrand,
      card_last_four_digits: String,
      card_expiration_month: Long?,
      card_expiration_year: Long?,
      card_holder_name: String,
      card_id: String,
      card_bin: String,
      entry_method: CardPaymentDetails.EntryMethod,
      payment_payload: StoreAndForwardV2Payment,
      idempotency_key: String,
      application_id: String,
      reader_sdk_version: String,
      square_version: String,
      uploaded_at: LocalDateTime?
    ) -> T
  ): Query<T>

  /**
   * Has the same parameters and row type as getPayments, so the two can be swapped at call sites;
   * they differ only in the query behind them.
   */
  fun getPaymentsSortedByDate(
    status: Payment.OfflineStatus?,
    shouldFilterByLocationId: Boolean,
    location_id: String?,
    numOfRows: Long
  ): Query<Offline_payments>

  fun <T : Any> getPaymentsSortedByDate(
    status: Payment.OfflineStatus?,
    shouldFilterByLocationId: Boolean,
    location_id: String?,
    numOfRows: Long,
    mapper: (
      local_id: String,
      id: String,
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
      location_id: String,
      order_id: String,
      reference_id: String,
      source_type: String,
      buyer_supplied_money_amount: Long?,
      buyer_supplied_money_currency_code: CurrencyCode?,
      change_back_money_amount: Long?,
      change_back_money_currency_code: CurrencyCode?,
      type: String,
      source: String,
      source_id: String,
      source_fee_money_amount: Long?,
      source_fee_money_currency_code: CurrencyCode?,
      status: Payment.OfflineStatus,
      card_brand: Card.Brand,
      card_co_brand: Card.CoBrand,
      card_last_four_digits: String,
      card_expiration_month: Long?,
      card_expiration_year: Long?,
      card_holder_name: String,
      card_id: String,
      card_bin: String,
      entry_method: CardPaymentDetails.EntryMethod,
      payment_payload: StoreAndForwardV2Payment,
      idempotency_key: String,
      application_id: String,
      reader_sdk_version: String,
      square_version: String,
      uploaded_at: LocalDateTime?
    ) -> T
  ): Query<T>

  /**
   * Takes every column as an argument; payment_payload, idempotency_key, application_id and both
   * version strings are required. Many card and source fields are nullable here, so a payment
   * without card details can still be stored.
   */
  fun storePayment(
    local_id: String,
    id: String?,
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
    location_id: String,
    order_id: String?,
    reference_id: String?,
    source_type: String,
    buyer_supplied_money_amount: Long?,
    buyer_supplied_money_currency_code: CurrencyCode?,
    change_back_money_amount: Long?,
    change_back_money_currency_code: CurrencyCode?,
    type: String?,
    source: String?,
    source_id: String?,
    source_fee_money_amount: Long?,
    source_fee_money_currency_code: CurrencyCode?,
    status: Payment.OfflineStatus,
    card_brand: Card.Brand?,
    card_co_brand: Card.CoBrand?,
    card_last_four_digits: String?,
    card_expiration_month: Long?,
    card_expiration_year: Long?,
    card_holder_name: String?,
    card_id: String?,
    card_bin: String?,
    entry_method: CardPaymentDetails.EntryMethod?,
    payment_payload: StoreAndForwardV2Payment,
    idempotency_key: String,
    application_id: String,
    reader_sdk_version: String,
    square_version: String,
    uploaded_at: LocalDateTime?
  )

  /**
   * Uploaded-at, status and server payment id each come with a Boolean flag beside their nullable
   * value, while newUpdatedAt has none. local_id comes last, after newServerPaymentId, the other
   * String, so named arguments keep the two apart.
   */
  fun updatePayment(
    newUpdatedAt: LocalDateTime?,
    shouldUpdateUploadedAt: Boolean,
    newUploadedAt: LocalDateTime?,
    shouldUpdateStatus: Boolean,
    newStatus: Payment.OfflineStatus?,
    shouldUpdateServerPaymentId: Boolean,
    newServerPaymentId: String?,
    local_id: String
  )

  /**
   * Takes exactly the parameters of updatePayment, so a caller can switch between the two without
   * changing its arguments.
   */
  fun updatePaymentAndRemovePayload(
    newUpdatedAt: LocalDateTime?,
    shouldUpdateUploadedAt: Boolean,
    newUploadedAt: LocalDateTime?,
    shouldUpdateStatus: Boolean,
    newStatus: Payment.OfflineStatus?,
    shouldUpdateServerPaymentId: Boolean,
    newServerPaymentId: String?,
    local_id: String
  )
}

/*
 * Keeps offline payments in one SQLite table, offline_payments, through SQLDelight's driver. It
 * inserts a row per payment, updates a row's timestamps, upload state, status and server id by
 * local_id, and deletes rows by local_id, by upload age or by application. Reads return a
 * location's rows, rows filtered by status and optionally by location, and the location's total
 * not yet uploaded. Each read is an inner Query subclass that binds its arguments and runs its SQL
 * on every execute, so a re-run after a write sees the new rows. Typed values are bound through
 * database.offline_paymentsAdapter, so any SQL comparison or sort on those columns works on their
 * encoded form.
 */
package com.squareup.sdk.mobilepayments.payment.offline.impl

import com.squareup.protos.client.store_and_forward.v2payments.StoreAndForwardV2Payment
import com.squareup.sdk.mobilepayments.payment.Card
import com.squareup.sdk.mobilepayments.payment.CardPaymentDetails
import com.squareup.sdk.mobilepayments.payment.CurrencyCode
import com.squareup.sdk.mobilepayments.payment.Payment
import com.squareup.sdk.mobilepayments.payment.offline.GetCurrentStoredAmount
import com.squareup.sdk.mobilepayments.payment.offline.OfflinePaymentsQueries
import com.squareup.sdk.mobilepayments.payment.offline.Offline_payments
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList
import kotlin.jvm.functions.FunctionN
import org.threeten.bp.LocalDateTime

/**
 * Runs the offline_payments statements and tracks live Query objects; every write notifies the
 * read queries' listener lists. Rows are read by the cursor mappers of this package, which hand
 * the 41 columns to a [FunctionN] mapper (a 41-parameter lambda is a FunctionN on the JVM).
 */
@Suppress("UNCHECKED_CAST")
internal class OfflinePaymentsQueriesImpl(
  internal val database: OfflinePaymentsDatabaseImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), OfflinePaymentsQueries {
  /**
   * Live getAllPayments queries: a Query adds itself here while it has listeners, and each write
   * below notifies this list so those listeners re-query. The copy-on-write list lets listeners
   * come and go while a notification walks it.
   */
  internal val getAllPayments: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Live getPayments queries, notified by each write the same way.
   */
  internal val getPayments: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Live getPaymentsSortedByDate queries, notified by each write the same way.
   */
  internal val getPaymentsSortedByDate: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Live getCurrentStoredAmount queries; each write notifies them too, since a stored, updated or
   * deleted row can change the total.
   */
  internal val getCurrentStoredAmount: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Wraps the caller's mapper in GetAllPaymentsCursorMapper; the casts only retype it, and
   * location_id is bound when the query runs, not here.
   */
  override fun <T : Any> getAllPayments(location_id: String, mapper: (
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
    ) -> T): Query<T> =
      GetAllPaymentsQuery(location_id,
          GetAllPaymentsCursorMapper(mapper as FunctionN<Any>, this) as (SqlCursor) -> T)

  /**
   * Same read, with GetAllPaymentsRowMapper in place of a caller's lambda so each row comes back
   * as Offline_payments.
   */
  override fun getAllPayments(location_id: String): Query<Offline_payments> =
      GetAllPaymentsQuery(location_id,
          GetAllPaymentsCursorMapper(GetAllPaymentsRowMapper, this) as (SqlCursor) -> Offline_payments)

  /**
   * Hands the mapper only column 2, the coalesced sum, which the SQL never leaves null: rows of
   * 1000 and 250 not uploaded plus 500 uploaded give 1250, and no rows give 0.
   */
  override fun <T : Any> getCurrentStoredAmount(location_id: String, mapper: (
    SUM: Long?
  ) -> T): Query<T> = GetCurrentStoredAmountQuery(location_id) { cursor ->
    mapper(cursor.getLong(2))
  }

  /**
   * Column 0 is the bound location_id echoed back, so the !! holds for any argument; column 1 is
   * the largest stored currency text, null only when the location has no rows, because an
   * aggregate without GROUP BY still returns one row.
   */
  override fun getCurrentStoredAmount(location_id: String): Query<GetCurrentStoredAmount> =
      GetCurrentStoredAmountQuery(location_id) { cursor ->
    GetCurrentStoredAmount(
      cursor.getString(0)!!,
      // Nothing stored yet: 0 in the SDK's currency (its CurrencyCode has USD alone).
      com.squareup.protos.common.CurrencyCode.valueOf(cursor.getString(1) ?: CurrencyCode.USD.name),
      cursor.getLong(2)
    )
  }

  /**
   * Filters by status and, when shouldFilterByLocationId is set, by location, capped at numOfRows;
   * the caller's mapper is wrapped in GetPaymentsCursorMapper.
   */
  override fun <T : Any> getPayments(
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
  ): Query<T> = GetPaymentsQuery(status, shouldFilterByLocationId, location_id, numOfRows,
      GetPaymentsCursorMapper(mapper as FunctionN<Any>, this) as (SqlCursor) -> T)

  /**
   * Same filter, with PaymentsRowMapper building Offline_payments rows.
   */
  override fun getPayments(
    status: Payment.OfflineStatus?,
    shouldFilterByLocationId: Boolean,
    location_id: String?,
    numOfRows: Long
  ): Query<Offline_payments> = GetPaymentsQuery(status, shouldFilterByLocationId, location_id,
      numOfRows, GetPaymentsCursorMapper(PaymentsRowMapper, this) as (SqlCursor) -> Offline_payments)

  /**
   * Same filter as getPayments but oldest created_at first, read through SortedByDateCursorMapper.
   */
  override fun <T : Any> getPaymentsSortedByDate(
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
  ): Query<T> = GetPaymentsSortedByDateQuery(status, shouldFilterByLocationId, location_id,
      numOfRows, SortedByDateCursorMapper(mapper as FunctionN<Any>, this) as (SqlCursor) -> T)

  /**
   * Same sorted read, with SortedPaymentsRowMapper building Offline_payments rows.
   */
  override fun getPaymentsSortedByDate(
    status: Payment.OfflineStatus?,
    shouldFilterByLocationId: Boolean,
    location_id: String?,
    numOfRows: Long
  ): Query<Offline_payments> = GetPaymentsSortedByDateQuery(status, shouldFilterByLocationId,
      location_id, numOfRows,
      SortedByDateCursorMapper(SortedPaymentsRowMapper, this) as (SqlCursor) -> Offline_payments)

  /**
   * Keeps only the rows stored under application_id and deletes all others, uploaded or not; with
   * rows from apps A, A and B, a cleanup for A deletes the B row.
   */
  override fun cleanupByApplicationId(application_id: String) {
    // The driver caches the prepared statement under this identifier, and notifyQueries below
    // takes the same one.
    driver.execute(-1478205716, """
    |DELETE FROM offline_payments
    |  WHERE application_id != ?
    """.trimMargin(), 1) {
      bindString(1, application_id)
    }
    // Runs after the delete so listeners re-query and see the rows gone; all four lists are
    // notified because a removed row can change every read, the stored total included.
    notifyQueries(-1478205716) {
      database.offlinePaymentsQueries.getAllPayments +
          database.offlinePaymentsQueries.getPayments +
          database.offlinePaymentsQueries.getPaymentsSortedByDate +
          database.offlinePaymentsQueries.getCurrentStoredAmount
    }
  }

  /**
   * Deletes rows uploaded before the cutoff; rows never uploaded, with a null uploaded_at, stay
   * whatever their age.
   */
  override fun cleanupByUploadedAt(uploaded_at: LocalDateTime) {
    driver.execute(-1266912452, """
    |DELETE FROM offline_payments
    |  WHERE uploaded_at IS NOT NULL AND uploaded_at < ?
    """.trimMargin(), 1) {
      // The cutoff goes through the same adapter as stored uploaded_at values, so the < compares
      // two encoded strings; it orders by time only as far as that encoding sorts that way.
      bindString(1, database.offline_paymentsAdapter.uploaded_atAdapter.encode(uploaded_at))
    }
    notifyQueries(-1266912452) {
      database.offlinePaymentsQueries.getAllPayments +
          database.offlinePaymentsQueries.getPayments +
          database.offlinePaymentsQueries.getPaymentsSortedByDate +
          database.offlinePaymentsQueries.getCurrentStoredAmount
    }
  }

  /**
   * Deletes the row with this local_id; an unknown id deletes nothing, and listeners are notified
   * either way.
   */
  override fun deletePayment(local_id: String) {
    driver.execute(1559306181, """
    |DELETE FROM offline_payments
    |  WHERE local_id = ?
    """.trimMargin(), 1) {
      bindString(1, local_id)
    }
    notifyQueries(1559306181) {
      database.offlinePaymentsQueries.getAllPayments +
          database.offlinePaymentsQueries.getPayments +
          database.offlinePaymentsQueries.getPaymentsSortedByDate +
          database.offlinePaymentsQueries.getCurrentStoredAmount
    }
  }

  /**
   * Inserts one row with all 41 columns; nullable parameters are stored as SQL NULL.
   */
  override fun storePayment(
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
  ) {
    // Placeholders match the column list one to one, so bind index n must carry the nth column; a
    // new column means changing the list, the placeholders, the count 41 and the binds together.
    driver.execute(-1811339562, """
    |INSERT INTO offline_payments (local_id, id, created_at, updated_at, amount_money_amount, amount_money_currency_code, tip_money_amount, tip_money_currency_code, total_money_amount, total_money_currency_code, app_fee_money_amount, app_fee_money_currency_code, location_id, order_id, reference_id, source_type, buyer_supplied_money_amount, buyer_supplied_money_currency_code, change_back_money_amount, change_back_money_currency_code, type, source, source_id, source_fee_money_amount, source_fee_money_currency_code, status, card_brand, card_co_brand, card_last_four_digits, card_expiration_month, card_expiration_year, card_holder_name, card_id, card_bin, entry_method, payment_payload, idempotency_key, application_id, reader_sdk_version, square_version, uploaded_at)
    |  VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
    """.trimMargin(), 41) {
      bindString(1, local_id)
      bindString(2, id)
      // Typed values are written through their adapters, and SQL on these columns sees the encoded
      // text, not the typed value.
      bindString(3, database.offline_paymentsAdapter.created_atAdapter.encode(created_at))
      bindString(4, database.offline_paymentsAdapter.updated_atAdapter.encode(updated_at))
      bindLong(5, amount_money_amount)
      bindString(6, database.offline_paymentsAdapter.amount_money_currency_codeAdapter.encode(amount_money_currency_code))
      bindLong(7, tip_money_amount)
      bindString(8, database.offline_paymentsAdapter.tip_money_currency_codeAdapter.encode(tip_money_currency_code))
      bindLong(9, total_money_amount)
      bindString(10, database.offline_paymentsAdapter.total_money_currency_codeAdapter.encode(total_money_currency_code))
      bindLong(11, app_fee_money_amount)
      bindString(12, database.offline_paymentsAdapter.app_fee_money_currency_codeAdapter.encode(app_fee_money_currency_code))
      bindString(13, location_id)
      bindString(14, order_id)
      bindString(15, reference_id)
      bindString(16, source_type)
      bindLong(17, buyer_supplied_money_amount)
      // Optional typed columns are encoded only when present; ?.let turns null into a null bind,
      // that is SQL NULL, without calling the adapter.
      bindString(18, buyer_supplied_money_currency_code?.let { database.offline_paymentsAdapter.buyer_supplied_money_currency_codeAdapter.encode(it) })
      bindLong(19, change_back_money_amount)
      bindString(20, change_back_money_currency_code?.let { database.offline_paymentsAdapter.change_back_money_currency_codeAdapter.encode(it) })
      bindString(21, type)
      bindString(22, source)
      bindString(23, source_id)
      bindLong(24, source_fee_money_amount)
      bindString(25, source_fee_money_currency_code?.let { database.offline_paymentsAdapter.source_fee_money_currency_codeAdapter.encode(it) })
      bindString(26, database.offline_paymentsAdapter.statusAdapter.encode(status))
      bindString(27, card_brand?.let { database.offline_paymentsAdapter.card_brandAdapter.encode(it) })
      bindString(28, card_co_brand?.let { database.offline_paymentsAdapter.card_co_brandAdapter.encode(it) })
      bindString(29, card_last_four_digits)
      bindLong(30, card_expiration_month)
      bindLong(31, card_expiration_year)
      bindString(32, card_holder_name)
      bindString(33, card_id)
      bindString(34, card_bin)
      bindString(35, entry_method?.let { database.offline_paymentsAdapter.entry_methodAdapter.encode(it) })
      // The payload is the only column bound as bytes, taken from its adapter.
      bindBytes(36, database.offline_paymentsAdapter.payment_payloadAdapter.encode(payment_payload))
      bindString(37, idempotency_key)
      bindString(38, application_id)
      bindString(39, reader_sdk_version)
      bindString(40, square_version)
      // A null uploaded_at stores the payment as not uploaded, so it counts toward
      // getCurrentStoredAmount and is kept by cleanupByUploadedAt.
      bindString(41, uploaded_at?.let { database.offline_paymentsAdapter.uploaded_atAdapter.encode(it) })
    }
    // Notified after the insert so every open read, the stored total included, picks up the new
    // row.
    notifyQueries(-1811339562) {
      database.offlinePaymentsQueries.getAllPayments +
          database.offlinePaymentsQueries.getPayments +
          database.offlinePaymentsQueries.getPaymentsSortedByDate +
          database.offlinePaymentsQueries.getCurrentStoredAmount
    }
  }

  /**
   * Updates the row with local_id; each should flag decides whether its paired value is written,
   * while newUpdatedAt applies only when non-null. With shouldUpdateStatus true and newStatus
   * null, status becomes NULL; with the flag false, status stays whatever newStatus holds.
   */
  override fun updatePayment(
    newUpdatedAt: LocalDateTime?,
    shouldUpdateUploadedAt: Boolean,
    newUploadedAt: LocalDateTime?,
    shouldUpdateStatus: Boolean,
    newStatus: Payment.OfflineStatus?,
    shouldUpdateServerPaymentId: Boolean,
    newServerPaymentId: String?,
    local_id: String
  ) {
    // coalesce keeps updated_at when parameter 1 is null; each CASE WHEN ? reads a flag bound as 1
    // or 0 below.
    driver.execute(1104961447, """
    |UPDATE offline_payments
    |  SET updated_at = coalesce(?, updated_at),
    |      uploaded_at = CASE WHEN ? THEN ? ELSE uploaded_at END,
    |      status = CASE WHEN ? THEN ? ELSE status END,
    |      id = CASE WHEN ? THEN ? ELSE id END
    |  WHERE local_id = ?
    """.trimMargin(), 8) {
      bindString(1, newUpdatedAt?.let { database.offline_paymentsAdapter.updated_atAdapter.encode(it) })
      // Booleans are bound as 1 or 0, which SQLite's CASE WHEN takes as true or false.
      bindLong(2, if (shouldUpdateUploadedAt) 1L else 0L)
      bindString(3, newUploadedAt?.let { database.offline_paymentsAdapter.uploaded_atAdapter.encode(it) })
      bindLong(4, if (shouldUpdateStatus) 1L else 0L)
      bindString(5, newStatus?.let { database.offline_paymentsAdapter.statusAdapter.encode(it) })
      bindLong(6, if (shouldUpdateServerPaymentId) 1L else 0L)
      // Bound as given: with the flag set, a null newServerPaymentId clears id.
      bindString(7, newServerPaymentId)
      bindString(8, local_id)
    }
    notifyQueries(1104961447) {
      database.offlinePaymentsQueries.getAllPayments +
          database.offlinePaymentsQueries.getPayments +
          database.offlinePaymentsQueries.getPaymentsSortedByDate +
          database.offlinePaymentsQueries.getCurrentStoredAmount
    }
  }

  /**
   * Same update as updatePayment, and the one statement also sets payment_payload to NULL on the
   * matched row, so the field changes and the payload removal land together.
   */
  override fun updatePaymentAndRemovePayload(
    newUpdatedAt: LocalDateTime?,
    shouldUpdateUploadedAt: Boolean,
    newUploadedAt: LocalDateTime?,
    shouldUpdateStatus: Boolean,
    newStatus: Payment.OfflineStatus?,
    shouldUpdateServerPaymentId: Boolean,
    newServerPaymentId: String?,
    local_id: String
  ) {
    driver.execute(-1593024389, """
    |UPDATE offline_payments
    |  SET updated_at = coalesce(?, updated_at),
    |      uploaded_at = CASE WHEN ? THEN ? ELSE uploaded_at END,
    |      status = CASE WHEN ? THEN ? ELSE status END,
    |      id = CASE WHEN ? THEN ? ELSE id END,
    |      payment_payload = NULL
    |  WHERE local_id = ?
    """.trimMargin(), 8) {
      bindString(1, newUpdatedAt?.let { database.offline_paymentsAdapter.updated_atAdapter.encode(it) })
      bindLong(2, if (shouldUpdateUploadedAt) 1L else 0L)
      bindString(3, newUploadedAt?.let { database.offline_paymentsAdapter.uploaded_atAdapter.encode(it) })
      bindLong(4, if (shouldUpdateStatus) 1L else 0L)
      bindString(5, newStatus?.let { database.offline_paymentsAdapter.statusAdapter.encode(it) })
      bindLong(6, if (shouldUpdateServerPaymentId) 1L else 0L)
      bindString(7, newServerPaymentId)
      bindString(8, local_id)
    }
    notifyQueries(-1593024389) {
      database.offlinePaymentsQueries.getAllPayments +
          database.offlinePaymentsQueries.getPayments +
          database.offlinePaymentsQueries.getPaymentsSortedByDate +
          database.offlinePaymentsQueries.getCurrentStoredAmount
    }
  }

  /**
   * Every row of one location, with no ORDER BY.
   */
  private inner class GetAllPaymentsQuery<out T : Any>(
    val location_id: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getAllPayments, mapper) {
    /**
     * Binds location_id on each execute, so a re-run after a notification reads the current rows.
     */
    override fun execute(): SqlCursor = driver.executeQuery(-245123840, """
    |SELECT *
    |  FROM offline_payments
    |  WHERE location_id = ?
    """.trimMargin(), 1) {
      bindString(1, location_id)
    }

    override fun toString(): String = "OfflinePayments.sq:getAllPayments"
  }

  /**
   * The location's one row: its payments still on the device (not uploaded yet) summed; uploaded
   * ones count 0, and a location that stored none reads 0 with no currency.
   */
  private inner class GetCurrentStoredAmountQuery<out T : Any>(
    val location_id: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getCurrentStoredAmount, mapper) {
    /**
     * location_id fills two placeholders: the first echoes it back as column 0, the second filters
     * the rows.
     */
    override fun execute(): SqlCursor = driver.executeQuery(1921345037, """
    |SELECT ?, MAX(total_money_currency_code),
    |       COALESCE(SUM(CASE WHEN uploaded_at IS NULL THEN total_money_amount ELSE 0 END), 0)
    |  FROM offline_payments
    |  WHERE location_id = ?
    """.trimMargin(), 2) {
      bindString(1, location_id)
      bindString(2, location_id)
    }

    override fun toString(): String = "OfflinePayments.sq:getCurrentStoredAmount"
  }

  // A null status matches every status; the location filters only with shouldFilterByLocationId.

  private inner class GetPaymentsQuery<out T : Any>(
    val status: Payment.OfflineStatus?,
    val shouldFilterByLocationId: Boolean,
    val location_id: String?,
    val numOfRows: Long,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getPayments, mapper) {
    /**
     * No identifier is passed, so the driver does not cache this statement under one.
     */
    override fun execute(): SqlCursor = driver.executeQuery(null, """
    |SELECT *
    |  FROM offline_payments
    |  WHERE (? IS NULL OR status = ?) AND (NOT ? OR location_id = ?)
    |  LIMIT ?
    """.trimMargin(), 5) {
      // Encoded once and bound to both status placeholders: a null status makes ? IS NULL true and
      // turns the test off, otherwise status = ? compares the encoded text.
      val encodedStatus = status?.let { database.offline_paymentsAdapter.statusAdapter.encode(it) }
      bindString(1, encodedStatus)
      bindString(2, encodedStatus)
      // With the flag 0, NOT 0 is true and location_id is ignored, so it may be null; with the
      // flag 1 and location_id null, location_id = NULL is never true and no rows match.
      bindLong(3, if (shouldFilterByLocationId) 1L else 0L)
      bindString(4, location_id)
      // numOfRows caps the rows returned; 0 returns none, and SQLite treats a negative limit as no
      // limit.
      bindLong(5, numOfRows)
    }

    override fun toString(): String = "OfflinePayments.sq:getPayments"
  }

  private inner class GetPaymentsSortedByDateQuery<out T : Any>(
    val status: Payment.OfflineStatus?,
    val shouldFilterByLocationId: Boolean,
    val location_id: String?,
    val numOfRows: Long,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getPaymentsSortedByDate, mapper) {
    /**
     * Same filter and binds as GetPaymentsQuery, then sorted by the stored created_at text before
     * the limit, so numOfRows keeps the earliest-sorting rows.
     */
    override fun execute(): SqlCursor = driver.executeQuery(null, """
    |SELECT *
    |  FROM offline_payments
    |  WHERE (? IS NULL OR status = ?) AND (NOT ? OR location_id = ?)
    |  ORDER BY created_at ASC
    |  LIMIT ?
    """.trimMargin(), 5) {
      val encodedStatus = status?.let { database.offline_paymentsAdapter.statusAdapter.encode(it) }
      bindString(1, encodedStatus)
      bindString(2, encodedStatus)
      bindLong(3, if (shouldFilterByLocationId) 1L else 0L)
      bindString(4, location_id)
      bindLong(5, numOfRows)
    }

    override fun toString(): String = "OfflinePayments.sq:getPaymentsSortedByDate"
  }
}

/*
 * Builds the SQLDelight-backed offline payments database and defines its schema. The class wraps a
 * SqlDriver as a transacter and creates one queries object that shares that driver and this
 * transacter. Schema.create issues a single CREATE TABLE for offline_payments, holding amounts,
 * card, cash and external details plus upload bookkeeping. The schema reports version 1 and its
 * migrate step is empty.
 */
package com.squareup.sdk.mobilepayments.payment.offline.impl

import com.squareup.sdk.mobilepayments.payment.offline.OfflinePaymentsDatabase
import com.squareup.sdk.mobilepayments.payment.offline.Offline_payments
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver

internal class OfflinePaymentsDatabaseImpl(
  driver: SqlDriver,
  internal val offline_paymentsAdapter: Offline_payments.Adapter
) : TransacterImpl(driver), OfflinePaymentsDatabase {
  /**
   * Built once at construction with this transacter and the same driver, so its statements run on
   * the connection and transaction state this class manages.
   */
  override val offlinePaymentsQueries: OfflinePaymentsQueriesImpl = OfflinePaymentsQueriesImpl(this, driver)

  object Schema : SqlDriver.Schema {
    // Fixed at 1; a driver compares this against the stored version to choose between create and
    // migrate.
    override val version: Int
      get() = 1

    override fun create(driver: SqlDriver): Unit {
      // A null identifier means the statement is not cached, and 0 means it binds no parameters.
      // trimMargin strips each line up to the "|", so the SQL comments stay in the text. Every
      // column in the cash, external and card sections is nullable, as are payment_payload and
      // uploaded_at, while the core payment and versioning columns are NOT NULL.
      driver.execute(null, """
          |CREATE TABLE offline_payments (
          |
          |  -- OfflinePayment START
          |  local_id TEXT PRIMARY KEY NOT NULL,
          |  id TEXT,
          |  created_at TEXT NOT NULL,
          |  updated_at TEXT NOT NULL,
          |  amount_money_amount INTEGER NOT NULL,
          |  amount_money_currency_code TEXT NOT NULL,
          |  tip_money_amount INTEGER NOT NULL,
          |  tip_money_currency_code TEXT NOT NULL,
          |  total_money_amount INTEGER NOT NULL,
          |  total_money_currency_code TEXT NOT NULL,
          |  app_fee_money_amount INTEGER NOT NULL,
          |  app_fee_money_currency_code TEXT NOT NULL,
          |  location_id TEXT NOT NULL,
          |  order_id TEXT,
          |  reference_id TEXT,
          |  source_type TEXT NOT NULL,
          |  -- CashPaymentDetails START
          |  buyer_supplied_money_amount INTEGER,
          |  buyer_supplied_money_currency_code TEXT,
          |  change_back_money_amount INTEGER,
          |  change_back_money_currency_code TEXT,
          |  -- CashPaymentDetails END
          |  -- ExternalPaymentDetails START
          |  type TEXT,
          |  source TEXT,
          |  source_id TEXT,
          |  source_fee_money_amount INTEGER,
          |  source_fee_money_currency_code TEXT,
          |  -- ExternalPaymentDetails END
          |  status TEXT NOT NULL,
          |  -- OfflineCardPaymentDetails START
          |  -- OfflineCardPaymentDetails.Card START
          |  card_brand TEXT,
          |  card_co_brand TEXT,
          |  card_last_four_digits TEXT,
          |  card_expiration_month INTEGER,
          |  card_expiration_year INTEGER,
          |  card_holder_name TEXT,
          |  card_id TEXT,
          |  card_bin TEXT,
          |  -- OfflineCardPaymentDetails.Card END
          |  entry_method TEXT,
          |  -- OfflineCardPaymentDetails END
          |  -- OfflinePayment END
          |
          |  payment_payload BLOB,
          |  idempotency_key TEXT NOT NULL,
          |  application_id  TEXT NOT NULL,
          |  reader_sdk_version TEXT NOT NULL,
          |  square_version TEXT NOT NULL,
          |
          |  uploaded_at TEXT
          |)
        """.trimMargin(), 0)
    }

    // Does nothing for any oldVersion and newVersion pair, so an existing table keeps its current
    // columns.
    override fun migrate(
      driver: SqlDriver,
      oldVersion: Int,
      newVersion: Int
    ): Unit {
    }
  }
}

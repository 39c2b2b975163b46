/*
 * A SQLDelight Transacter that exposes one query set; its companion returns the generated schema
 * and builds a database from a driver and the table's column adapter.
 */
package com.squareup.sdk.mobilepayments.payment.offline

import com.squareup.sdk.mobilepayments.payment.offline.impl.newInstance
import com.squareup.sdk.mobilepayments.payment.offline.impl.schema
import com.squareup.sqldelight.Transacter
import com.squareup.sqldelight.db.SqlDriver

/** The offline payments database (offline_payments.db): one table of payments stored while offline. */
interface OfflinePaymentsDatabase : Transacter {
  val offlinePaymentsQueries: OfflinePaymentsQueries

  companion object {
    val Schema: SqlDriver.Schema
      get() = OfflinePaymentsDatabase::class.schema

    /**
     * Called as OfflinePaymentsDatabase(driver, adapter); the adapter converts the custom column
     * types.
     */
    internal operator fun invoke(
      driver: SqlDriver,
      offline_paymentsAdapter: Offline_payments.Adapter
    ): OfflinePaymentsDatabase = OfflinePaymentsDatabase::class.newInstance(driver, offline_paymentsAdapter)
  }
}

/*
 * Adds two accessors to the OfflinePaymentsDatabase class object: schema returns
 * OfflinePaymentsDatabaseImpl's schema, and newInstance builds an OfflinePaymentsDatabaseImpl from
 * a driver and the row adapter.
 */
package com.squareup.sdk.mobilepayments.payment.offline.impl

import com.squareup.sdk.mobilepayments.payment.offline.OfflinePaymentsDatabase
import com.squareup.sdk.mobilepayments.payment.offline.Offline_payments
import com.squareup.sqldelight.db.SqlDriver
import kotlin.reflect.KClass

internal val KClass<OfflinePaymentsDatabase>.schema: SqlDriver.Schema
  get() = OfflinePaymentsDatabaseImpl.Schema

internal fun KClass<OfflinePaymentsDatabase>.newInstance(
  driver: SqlDriver,
  offline_paymentsAdapter: Offline_payments.Adapter
): OfflinePaymentsDatabase = OfflinePaymentsDatabaseImpl(driver, offline_paymentsAdapter)

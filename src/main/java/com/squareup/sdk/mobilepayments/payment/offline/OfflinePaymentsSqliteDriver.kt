/*
 * Exposes one app-scoped SqlDriver, bound through Anvil, that opens the offline payments database
 * with the generated OfflinePaymentsDatabase schema. Each overridden SqlDriver call is forwarded
 * unchanged to a single inner AndroidSqliteDriver, so statements, cursors and transactions all go
 * through that one driver.
 */
package com.squareup.sdk.mobilepayments.payment.offline

import android.app.Application
import com.squareup.dagger.AppScope
import com.squareup.dagger.SingleIn
import com.squareup.sqldelight.Transacter
import com.squareup.sqldelight.android.AndroidSqliteDriver
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.db.SqlPreparedStatement
import javax.inject.Inject
import shadow.com.squareup.anvil.annotations.ContributesBinding

/**
 * Wrapper for [AndroidSqliteDriver] that allows us access with daggering.
 */
@SingleIn(AppScope::class)
@ContributesBinding(scope = AppScope::class)
internal class OfflinePaymentsSqliteDriver @Inject constructor(
  private val application: Application,
) : SqlDriver {

    /**
     * Created eagerly with the instance. Because the class is SingleIn AppScope, the app holds one
     * driver for this database file, and AndroidSqliteDriver uses the schema to create or migrate
     * the file when it opens it.
     */
    private val driver = AndroidSqliteDriver(
    schema = OfflinePaymentsDatabase.Schema,
    context = application,
    name = OFFLINE_PAYMENTS_DB_NAME
  )

  override fun close() = driver.close()

  override fun currentTransaction(): Transacter.Transaction? = driver.currentTransaction()

  override fun execute(
    identifier: Int?,
    sql: String,
    parameters: Int,
    binders: (SqlPreparedStatement.() -> Unit)?
  ) = driver.execute(identifier, sql, parameters, binders)

  override fun executeQuery(
    identifier: Int?,
    sql: String,
    parameters: Int,
    binders: (SqlPreparedStatement.() -> Unit)?
  ): SqlCursor = driver.executeQuery(identifier, sql, parameters, binders)

  override fun newTransaction(): Transacter.Transaction = driver.newTransaction()

  companion object {
    private const val OFFLINE_PAYMENTS_DB_NAME = "offline_payments.db"
  }
}

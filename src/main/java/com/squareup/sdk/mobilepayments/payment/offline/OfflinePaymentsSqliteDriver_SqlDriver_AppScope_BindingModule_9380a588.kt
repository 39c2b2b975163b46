/*
 * Anvil contributes this module to the app-scope component, so no component lists it by hand.
 */
package com.squareup.sdk.mobilepayments.payment.offline

import com.squareup.dagger.AppScope
import com.squareup.sqldelight.db.SqlDriver
import dagger.Binds
import dagger.Module
import shadow.com.squareup.anvil.annotations.ContributesTo

/** Binds [OfflinePaymentsSqliteDriver] as [SqlDriver] in the app scope. */
@Module
@ContributesTo(AppScope::class)
internal interface OfflinePaymentsSqliteDriver_SqlDriver_AppScope_BindingModule_9380a588 {
  /**
   * Dagger supplies whatever it provides for OfflinePaymentsSqliteDriver; no instance is made
   * here.
   */
  @Binds fun bindSqlDriver(real: OfflinePaymentsSqliteDriver): SqlDriver
}

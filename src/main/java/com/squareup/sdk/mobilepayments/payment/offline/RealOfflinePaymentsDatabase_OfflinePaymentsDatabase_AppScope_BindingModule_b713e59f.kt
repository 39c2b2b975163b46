/*
 * Anvil merges this alias into the app-scope component, so code asking for the database interface
 * needs no module of its own.
 */
package com.squareup.sdk.mobilepayments.payment.offline

import com.squareup.dagger.AppScope
import dagger.Binds
import dagger.Module
import shadow.com.squareup.anvil.annotations.ContributesTo

/** Binds [RealOfflinePaymentsDatabase] as [OfflinePaymentsDatabase] in the app scope. */
@Module
@ContributesTo(AppScope::class)
internal interface RealOfflinePaymentsDatabase_OfflinePaymentsDatabase_AppScope_BindingModule_b713e59f {
  /**
   * Only an alias: how many database instances exist depends on RealOfflinePaymentsDatabase's own
   * scoping.
   */
  @Binds fun bindOfflinePaymentsDatabase(real: RealOfflinePaymentsDatabase): OfflinePaymentsDatabase
}

/*
 * Code that injects OfflineStorage receives RealOfflineStorage through this app-scope alias.
 */
package com.squareup.sdk.mobilepayments.payment.offline

import com.squareup.dagger.AppScope
import dagger.Binds
import dagger.Module
import shadow.com.squareup.anvil.annotations.ContributesTo

/** Binds [RealOfflineStorage] as [OfflineStorage] in the app scope. */
@Module
@ContributesTo(AppScope::class)
interface RealOfflineStorage_OfflineStorage_AppScope_BindingModule_f64dc9bd {
  /**
   * No instance is made here; Dagger supplies whatever it provides for RealOfflineStorage.
   */
  @Binds fun bindOfflineStorage(real: RealOfflineStorage): OfflineStorage
}

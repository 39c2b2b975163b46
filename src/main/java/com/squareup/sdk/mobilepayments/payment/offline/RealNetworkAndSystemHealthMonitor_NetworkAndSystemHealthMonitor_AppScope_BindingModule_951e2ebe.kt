/*
 * Code that injects NetworkAndSystemHealthMonitor gets the single app-scope
 * RealNetworkAndSystemHealthMonitor.
 */
package com.squareup.sdk.mobilepayments.payment.offline

import com.squareup.dagger.AppScope
import dagger.Binds
import dagger.Module
import shadow.com.squareup.anvil.annotations.ContributesTo

/** Binds [RealNetworkAndSystemHealthMonitor] as [NetworkAndSystemHealthMonitor] in the app scope. */
@Module
@ContributesTo(AppScope::class)
interface RealNetworkAndSystemHealthMonitor_NetworkAndSystemHealthMonitor_AppScope_BindingModule_951e2ebe {
  /**
   * Only an alias: there is one instance per app scope because of SingleIn on the implementation.
   */
  @Binds fun bindNetworkAndSystemHealthMonitor(real: RealNetworkAndSystemHealthMonitor): NetworkAndSystemHealthMonitor
}

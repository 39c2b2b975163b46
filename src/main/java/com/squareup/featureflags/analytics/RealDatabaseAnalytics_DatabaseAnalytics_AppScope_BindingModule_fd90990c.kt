/*
 * Makes every app-scope request for DatabaseAnalytics resolve to the RealDatabaseAnalytics
 * binding, and because @Binds only aliases the type, Dagger adds no wrapper or extra instance.
 */
package com.squareup.featureflags.analytics

import com.squareup.dagger.AppScope
import dagger.Binds
import dagger.Module
import shadow.com.squareup.anvil.annotations.ContributesTo

/** Binds [RealDatabaseAnalytics] as [DatabaseAnalytics] in the app scope. */
@Module
@ContributesTo(AppScope::class)
interface RealDatabaseAnalytics_DatabaseAnalytics_AppScope_BindingModule_fd90990c {
  @Binds fun bindDatabaseAnalytics(real: RealDatabaseAnalytics): DatabaseAnalytics
}

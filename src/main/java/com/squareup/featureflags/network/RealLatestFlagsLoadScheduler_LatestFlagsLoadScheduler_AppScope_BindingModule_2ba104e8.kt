/*
 * Routes app-scope requests for LatestFlagsLoadScheduler to RealLatestFlagsLoadScheduler. Because
 * @Binds aliases the type, Dagger adds no extra object.
 */
package com.squareup.featureflags.network

import com.squareup.dagger.AppScope
import dagger.Binds
import dagger.Module
import shadow.com.squareup.anvil.annotations.ContributesTo

/** Binds [RealLatestFlagsLoadScheduler] as [LatestFlagsLoadScheduler] in the app scope. */
@Module
@ContributesTo(AppScope::class)
interface RealLatestFlagsLoadScheduler_LatestFlagsLoadScheduler_AppScope_BindingModule_2ba104e8 {
  @Binds fun bindLatestFlagsLoadScheduler(real: RealLatestFlagsLoadScheduler): LatestFlagsLoadScheduler
}

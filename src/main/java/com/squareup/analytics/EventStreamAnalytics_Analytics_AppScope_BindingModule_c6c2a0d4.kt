package com.squareup.analytics

import com.squareup.dagger.AppScope
import dagger.Binds
import dagger.Module
import shadow.com.squareup.anvil.annotations.ContributesTo

/** Binds [EventStreamAnalytics] as [Analytics] in the app scope. */
@Module
@ContributesTo(AppScope::class)
interface EventStreamAnalytics_Analytics_AppScope_BindingModule_c6c2a0d4 {
  @Binds fun bindAnalytics(real: EventStreamAnalytics): Analytics
}

/*
 * An abstract Dagger module whose @Binds method has no body, because Dagger routes the binding
 * itself.
 */
package com.squareup.analytics

import com.squareup.dagger.AppScope
import dagger.Binds
import dagger.Module
import shadow.com.squareup.anvil.annotations.ContributesTo

/** Binds [EventStreamAnalytics] as [AnalyticsCommonProperties] in the app scope. */
@Module
@ContributesTo(AppScope::class)
interface EventStreamAnalytics_AnalyticsCommonProperties_AppScope_BindingModule_25588019 {
  /**
   * The instance comes from EventStreamAnalytics_Factory.
   */
  @Binds fun bindAnalyticsCommonProperties(real: EventStreamAnalytics): AnalyticsCommonProperties
}

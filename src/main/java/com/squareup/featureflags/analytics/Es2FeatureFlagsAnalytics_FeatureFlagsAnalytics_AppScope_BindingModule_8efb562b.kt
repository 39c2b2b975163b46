/*
 * Merged into the app scope's component, where Dagger implements the @Binds method so
 * FeatureFlagsAnalytics requests receive Es2FeatureFlagsAnalytics and events go to ES2.
 */
package com.squareup.featureflags.analytics

import com.squareup.dagger.AppScope
import dagger.Binds
import dagger.Module
import shadow.com.squareup.anvil.annotations.ContributesTo

/** Binds [Es2FeatureFlagsAnalytics] as [FeatureFlagsAnalytics] in the app scope. */
@Module
@ContributesTo(AppScope::class)
interface Es2FeatureFlagsAnalytics_FeatureFlagsAnalytics_AppScope_BindingModule_8efb562b {
  @Binds fun bindFeatureFlagsAnalytics(real: Es2FeatureFlagsAnalytics): FeatureFlagsAnalytics
}

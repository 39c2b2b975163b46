/*
 * Dagger implements the @Binds method, so a request for FeatureFlagsOrchestrator, such as
 * RealFeatureFlagsClient's constructor parameter, receives RealFeatureFlagsOrchestrator.
 */
package com.squareup.featureflags

import com.squareup.dagger.AppScope
import dagger.Binds
import dagger.Module
import shadow.com.squareup.anvil.annotations.ContributesTo

/** Binds [RealFeatureFlagsOrchestrator] as [FeatureFlagsOrchestrator] in the app scope. */
@Module
@ContributesTo(AppScope::class)
internal interface RealFeatureFlagsOrchestrator_FeatureFlagsOrchestrator_AppScope_BindingModule_ad2c20e4 {
  @Binds fun bindFeatureFlagsOrchestrator(real: RealFeatureFlagsOrchestrator): FeatureFlagsOrchestrator
}

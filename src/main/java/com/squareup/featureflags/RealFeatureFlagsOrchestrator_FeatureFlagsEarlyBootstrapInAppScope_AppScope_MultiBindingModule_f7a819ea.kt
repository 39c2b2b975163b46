/*
 * Adds RealFeatureFlagsOrchestrator as one element of the
 * Set<FeatureFlagsEarlyBootstrapInAppScope> multibinding the app scope's component assembles;
 * @ContributesTo merges this module there and Dagger implements the abstract method.
 */
package com.squareup.featureflags

import com.squareup.dagger.AppScope
import com.squareup.featureflags.bootstrap.FeatureFlagsEarlyBootstrapInAppScope
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoSet
import shadow.com.squareup.anvil.annotations.ContributesTo

/** Binds [RealFeatureFlagsOrchestrator] as [FeatureFlagsEarlyBootstrapInAppScope] in the app scope set. */
@Module
@ContributesTo(AppScope::class)
internal interface RealFeatureFlagsOrchestrator_FeatureFlagsEarlyBootstrapInAppScope_AppScope_MultiBindingModule_f7a819ea {
  @Binds @IntoSet fun bindFeatureFlagsEarlyBootstrapInAppScope(real: RealFeatureFlagsOrchestrator): FeatureFlagsEarlyBootstrapInAppScope
}

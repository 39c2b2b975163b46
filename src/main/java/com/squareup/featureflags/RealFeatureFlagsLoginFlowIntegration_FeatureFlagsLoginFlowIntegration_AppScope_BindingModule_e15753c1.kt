/*
 * @ContributesTo merges this interface into the app scope's component; Dagger implements the
 * abstract @Binds method, so requests for the interface get the implementation's binding.
 */
package com.squareup.featureflags

import com.squareup.dagger.AppScope
import dagger.Binds
import dagger.Module
import shadow.com.squareup.anvil.annotations.ContributesTo

/** Binds [RealFeatureFlagsLoginFlowIntegration] as [FeatureFlagsLoginFlowIntegration] in the app scope. */
@Module
@ContributesTo(AppScope::class)
interface RealFeatureFlagsLoginFlowIntegration_FeatureFlagsLoginFlowIntegration_AppScope_BindingModule_e15753c1 {
  @Binds fun bindFeatureFlagsLoginFlowIntegration(real: RealFeatureFlagsLoginFlowIntegration): FeatureFlagsLoginFlowIntegration
}

/*
 * Dagger reads the abstract @Binds method below and never calls it. The method only maps requests
 * for LogdriverFeatureFlagsProvider to RealLogdriverFeatureFlagsProvider, which Dagger builds
 * through its @Inject constructor.
 */
package com.squareup.logdriver.featureflags

import com.squareup.dagger.AppScope
import dagger.Binds
import dagger.Module
import shadow.com.squareup.anvil.annotations.ContributesTo

/** Binds [RealLogdriverFeatureFlagsProvider] as [LogdriverFeatureFlagsProvider] in the app scope. */
@Module
@ContributesTo(AppScope::class)
interface RealLogdriverFeatureFlagsProvider_LogdriverFeatureFlagsProvider_AppScope_BindingModule_da903f69 {
  @Binds fun bindLogdriverFeatureFlagsProvider(real: RealLogdriverFeatureFlagsProvider): LogdriverFeatureFlagsProvider
}

/*
 * Routes app-scope requests for LatestFeatureFlagsLoader to RealLatestFeatureFlagsLoader. Because
 * @Binds aliases the type, no extra object is created per request.
 */
package com.squareup.featureflags.network

import com.squareup.dagger.AppScope
import dagger.Binds
import dagger.Module
import shadow.com.squareup.anvil.annotations.ContributesTo

/** Binds [RealLatestFeatureFlagsLoader] as [LatestFeatureFlagsLoader] in the app scope. */
@Module
@ContributesTo(AppScope::class)
interface RealLatestFeatureFlagsLoader_LatestFeatureFlagsLoader_AppScope_BindingModule_6f65e856 {
  @Binds fun bindLatestFeatureFlagsLoader(real: RealLatestFeatureFlagsLoader): LatestFeatureFlagsLoader
}

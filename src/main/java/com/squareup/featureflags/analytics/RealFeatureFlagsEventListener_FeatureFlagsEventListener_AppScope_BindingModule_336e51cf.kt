/*
 * Lets app-scope code that injects FeatureFlagsEventListener receive the
 * RealFeatureFlagsEventListener binding, and because @Binds only aliases the type, no extra object
 * is made.
 */
package com.squareup.featureflags.analytics

import com.squareup.dagger.AppScope
import dagger.Binds
import dagger.Module
import shadow.com.squareup.anvil.annotations.ContributesTo

/** Binds [RealFeatureFlagsEventListener] as [FeatureFlagsEventListener] in the app scope. */
@Module
@ContributesTo(AppScope::class)
interface RealFeatureFlagsEventListener_FeatureFlagsEventListener_AppScope_BindingModule_336e51cf {
  @Binds fun bindFeatureFlagsEventListener(real: RealFeatureFlagsEventListener): FeatureFlagsEventListener
}

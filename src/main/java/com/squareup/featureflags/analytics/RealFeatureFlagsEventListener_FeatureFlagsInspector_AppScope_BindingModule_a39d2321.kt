/*
 * Exposes RealFeatureFlagsEventListener as FeatureFlagsInspector as well. Together with the
 * FeatureFlagsEventListener module, both interfaces resolve through one binding, so they share an
 * instance whenever that binding is scoped.
 */
package com.squareup.featureflags.analytics

import com.squareup.dagger.AppScope
import com.squareup.featureflags.FeatureFlagsInspector
import dagger.Binds
import dagger.Module
import shadow.com.squareup.anvil.annotations.ContributesTo

/** Binds [RealFeatureFlagsEventListener] as [FeatureFlagsInspector] in the app scope. */
@Module
@ContributesTo(AppScope::class)
interface RealFeatureFlagsEventListener_FeatureFlagsInspector_AppScope_BindingModule_a39d2321 {
  @Binds fun bindFeatureFlagsInspector(real: RealFeatureFlagsEventListener): FeatureFlagsInspector
}

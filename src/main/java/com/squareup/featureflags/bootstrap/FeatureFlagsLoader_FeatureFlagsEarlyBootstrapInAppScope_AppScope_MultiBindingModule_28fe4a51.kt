/*
 * Adds FeatureFlagsLoader to the app-scoped Dagger set of FeatureFlagsEarlyBootstrapInAppScope, so
 * code injecting that set also receives the loader.
 */
package com.squareup.featureflags.bootstrap

import com.squareup.dagger.AppScope

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoSet

import shadow.com.squareup.anvil.annotations.ContributesTo
import shadow.com.squareup.anvil.annotations.internal.InternalBindingMarker

@Module
@ContributesTo(scope = AppScope::class)
@InternalBindingMarker(isMultibinding = true, originClass = FeatureFlagsLoader::class)
public interface FeatureFlagsLoader_FeatureFlagsEarlyBootstrapInAppScope_AppScope_MultiBindingModule_28fe4a51 {

  @IntoSet
  @Binds
  public fun bindFeatureFlagsEarlyBootstrapInAppScope(real: FeatureFlagsLoader): FeatureFlagsEarlyBootstrapInAppScope
}

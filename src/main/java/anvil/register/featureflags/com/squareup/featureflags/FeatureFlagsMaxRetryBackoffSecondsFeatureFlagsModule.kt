/*
 * Places FeatureFlagsMaxRetryBackoffSeconds into the AppScope Set<FeatureFlag>, and Anvil adds
 * this module to the app component automatically.
 */
package anvil.register.featureflags.com.squareup.featureflags

import com.squareup.dagger.AppScope
import com.squareup.featureflags.FeatureFlagsMaxRetryBackoffSeconds
import com.squareup.featureflags.FeatureFlag

import dagger.Provides
import dagger.multibindings.IntoSet

import shadow.com.squareup.anvil.annotations.ContributesTo

/**
 * A module exposing FeatureFlagsMaxRetryBackoffSeconds as a FeatureFlag.
 */
@dagger.Module
@ContributesTo(AppScope::class)
public object FeatureFlagsMaxRetryBackoffSecondsFeatureFlagsModule {
  @Provides @IntoSet fun providesFeatureFlagsMaxRetryBackoffSeconds()
    : FeatureFlag = FeatureFlagsMaxRetryBackoffSeconds
}

/*
 * Contributes BackgroundRefreshIntervalSeconds to the AppScope component as one element of a
 * multibound Set<FeatureFlag>.
 */
package anvil.register.featureflags.com.squareup.featureflags

import com.squareup.dagger.AppScope
import com.squareup.featureflags.BackgroundRefreshIntervalSeconds
import com.squareup.featureflags.FeatureFlag

import dagger.Provides
import dagger.multibindings.IntoSet

import shadow.com.squareup.anvil.annotations.ContributesTo

/**
 * A module exposing BackgroundRefreshIntervalSeconds as a FeatureFlag.
 */
@dagger.Module
@ContributesTo(AppScope::class)
public object BackgroundRefreshIntervalSecondsFeatureFlagsModule {
  @Provides @IntoSet fun providesBackgroundRefreshIntervalSeconds()
    : FeatureFlag = BackgroundRefreshIntervalSeconds
}

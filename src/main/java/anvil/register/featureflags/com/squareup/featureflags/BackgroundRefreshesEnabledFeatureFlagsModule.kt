/*
 * Contributes BackgroundRefreshesEnabled to the AppScope component as one element of a multibound
 * Set<FeatureFlag>.
 */
package anvil.register.featureflags.com.squareup.featureflags

import com.squareup.dagger.AppScope
import com.squareup.featureflags.BackgroundRefreshesEnabled
import com.squareup.featureflags.FeatureFlag

import dagger.Provides
import dagger.multibindings.IntoSet

import shadow.com.squareup.anvil.annotations.ContributesTo

/**
 * A module exposing BackgroundRefreshesEnabled as a FeatureFlag.
 */
@dagger.Module
@ContributesTo(AppScope::class)
public object BackgroundRefreshesEnabledFeatureFlagsModule {
  @Provides @IntoSet fun providesBackgroundRefreshesEnabled()
    : FeatureFlag = BackgroundRefreshesEnabled
}

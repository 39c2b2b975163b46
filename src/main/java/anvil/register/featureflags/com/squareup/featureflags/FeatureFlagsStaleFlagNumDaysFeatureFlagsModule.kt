/*
 * Puts FeatureFlagsStaleFlagNumDays into the AppScope Set<FeatureFlag>, and Anvil merges this
 * module into the app component.
 */
package anvil.register.featureflags.com.squareup.featureflags

import com.squareup.dagger.AppScope
import com.squareup.featureflags.FeatureFlagsStaleFlagNumDays
import com.squareup.featureflags.FeatureFlag

import dagger.Provides
import dagger.multibindings.IntoSet

import shadow.com.squareup.anvil.annotations.ContributesTo

/**
 * A module exposing FeatureFlagsStaleFlagNumDays as a FeatureFlag.
 */
@dagger.Module
@ContributesTo(AppScope::class)
public object FeatureFlagsStaleFlagNumDaysFeatureFlagsModule {
  @Provides @IntoSet fun providesFeatureFlagsStaleFlagNumDays()
    : FeatureFlag = FeatureFlagsStaleFlagNumDays
}

/*
 * Contributes LogdriverShouldLogEs1ViewEvents to the AppScope Set<FeatureFlag>, and Anvil merges
 * this module into the app component.
 */
package anvil.register.featureflags.com.squareup.logdriver.featureflags

import com.squareup.dagger.AppScope
import com.squareup.featureflags.FeatureFlag
import com.squareup.logdriver.featureflags.LogdriverShouldLogEs1ViewEvents

import dagger.Provides
import dagger.multibindings.IntoSet

import shadow.com.squareup.anvil.annotations.ContributesTo

/**
 * A module exposing LogdriverShouldLogEs1ViewEvents as a FeatureFlag.
 */
@dagger.Module
@ContributesTo(AppScope::class)
public object LogdriverShouldLogEs1ViewEventsFeatureFlagsModule {
  @Provides @IntoSet fun providesLogdriverShouldLogEs1ViewEvents()
    : FeatureFlag = LogdriverShouldLogEs1ViewEvents
}

/*
 * Contributes LogdriverDiskUsageReductionEnabled to the AppScope Set<FeatureFlag> multibinding,
 * and Anvil merges this module into the app component without it being listed by hand.
 */
package anvil.register.featureflags.com.squareup.logdriver.featureflags

import com.squareup.dagger.AppScope
import com.squareup.featureflags.FeatureFlag
import com.squareup.logdriver.featureflags.LogdriverDiskUsageReductionEnabled

import dagger.Provides
import dagger.multibindings.IntoSet

import shadow.com.squareup.anvil.annotations.ContributesTo

/**
 * A module exposing LogdriverDiskUsageReductionEnabled as a FeatureFlag.
 */
@dagger.Module
@ContributesTo(AppScope::class)
public object LogdriverDiskUsageReductionEnabledFeatureFlagsModule {
  @Provides @IntoSet fun providesLogdriverDiskUsageReductionEnabled()
    : FeatureFlag = LogdriverDiskUsageReductionEnabled
}

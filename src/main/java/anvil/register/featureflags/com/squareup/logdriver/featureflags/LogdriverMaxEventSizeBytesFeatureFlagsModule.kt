/*
 * Puts LogdriverMaxEventSizeBytes into the AppScope Set<FeatureFlag> multibinding, and Anvil
 * merges this module into the app component.
 */
package anvil.register.featureflags.com.squareup.logdriver.featureflags

import com.squareup.dagger.AppScope
import com.squareup.featureflags.FeatureFlag
import com.squareup.logdriver.featureflags.LogdriverMaxEventSizeBytes

import dagger.Provides
import dagger.multibindings.IntoSet

import shadow.com.squareup.anvil.annotations.ContributesTo

/**
 * A module exposing LogdriverMaxEventSizeBytes as a FeatureFlag.
 */
@dagger.Module
@ContributesTo(AppScope::class)
public object LogdriverMaxEventSizeBytesFeatureFlagsModule {
  @Provides @IntoSet fun providesLogdriverMaxEventSizeBytes()
    : FeatureFlag = LogdriverMaxEventSizeBytes
}

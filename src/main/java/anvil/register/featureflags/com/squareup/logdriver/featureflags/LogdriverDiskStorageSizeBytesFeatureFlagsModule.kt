/*
 * Adds LogdriverDiskStorageSizeBytes to the AppScope Set<FeatureFlag> multibinding, and Anvil
 * merges the module into the app component.
 */
package anvil.register.featureflags.com.squareup.logdriver.featureflags

import com.squareup.dagger.AppScope
import com.squareup.featureflags.FeatureFlag
import com.squareup.logdriver.featureflags.LogdriverDiskStorageSizeBytes

import dagger.Provides
import dagger.multibindings.IntoSet

import shadow.com.squareup.anvil.annotations.ContributesTo

/**
 * A module exposing LogdriverDiskStorageSizeBytes as a FeatureFlag.
 */
@dagger.Module
@ContributesTo(AppScope::class)
public object LogdriverDiskStorageSizeBytesFeatureFlagsModule {
  @Provides @IntoSet fun providesLogdriverDiskStorageSizeBytes()
    : FeatureFlag = LogdriverDiskStorageSizeBytes
}

/*
 * Adds CanUseOfflineOrdersForNextGenFlag to the AppScope Set<FeatureFlag> multibinding, and Anvil
 * merges the module into the app component.
 */
package anvil.register.featureflags.com.squareup.payment

import com.squareup.dagger.AppScope
import com.squareup.featureflags.FeatureFlag
import com.squareup.payment.CanUseOfflineOrdersForNextGenFlag

import dagger.Provides
import dagger.multibindings.IntoSet

import shadow.com.squareup.anvil.annotations.ContributesTo

/**
 * A module exposing CanUseOfflineOrdersForNextGenFlag as a FeatureFlag.
 */
@dagger.Module
@ContributesTo(AppScope::class)
public object CanUseOfflineOrdersForNextGenFlagFeatureFlagsModule {
  @Provides @IntoSet fun providesCanUseOfflineOrdersForNextGenFlag()
    : FeatureFlag = CanUseOfflineOrdersForNextGenFlag
}

/*
 * Dagger factory for the enabled flag binding: get and the static provider both call the module's
 * method and throw on null.
 */
package anvil.register.featureflags.com.squareup.featureflags

import com.squareup.featureflags.FeatureFlag

import dagger.internal.Factory
import dagger.internal.Preconditions

public object BackgroundRefreshesEnabledFeatureFlagsModule_ProvidesBackgroundRefreshesEnabledFactory : Factory<FeatureFlag> {
  /**
   * Delegates to the static provider, so both share the null check.
   */
  override public fun `get`(): FeatureFlag = providesBackgroundRefreshesEnabled()

  /**
   * Returns this object itself, since the binding has no inputs.
   */
  @JvmStatic
  public fun create(): BackgroundRefreshesEnabledFeatureFlagsModule_ProvidesBackgroundRefreshesEnabledFactory = this

  /**
   * Throws with the given message if the module method returns null.
   */
  @JvmStatic
  public fun providesBackgroundRefreshesEnabled(): FeatureFlag =
      Preconditions.checkNotNull(
        BackgroundRefreshesEnabledFeatureFlagsModule.providesBackgroundRefreshesEnabled(),
        "Cannot return null from a non-@Nullable @Provides method"
      )
}

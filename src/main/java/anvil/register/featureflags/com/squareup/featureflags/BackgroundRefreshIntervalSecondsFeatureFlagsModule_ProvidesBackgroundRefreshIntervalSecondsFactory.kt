/*
 * Dagger factory for the interval flag binding: get and the static provider both call the module's
 * method and throw on null.
 */
package anvil.register.featureflags.com.squareup.featureflags

import com.squareup.featureflags.FeatureFlag

import dagger.internal.Factory
import dagger.internal.Preconditions

public object BackgroundRefreshIntervalSecondsFeatureFlagsModule_ProvidesBackgroundRefreshIntervalSecondsFactory : Factory<FeatureFlag> {
  /**
   * Delegates to the static provider, so both paths apply the same null check.
   */
  override public fun `get`(): FeatureFlag = providesBackgroundRefreshIntervalSeconds()

  /**
   * Returns this singleton object, since nothing needs to be injected.
   */
  @JvmStatic
  public fun create(): BackgroundRefreshIntervalSecondsFeatureFlagsModule_ProvidesBackgroundRefreshIntervalSecondsFactory = this

  /**
   * Throws with the given message if the module method returns null.
   */
  @JvmStatic
  public fun providesBackgroundRefreshIntervalSeconds(): FeatureFlag =
      Preconditions.checkNotNull(
        BackgroundRefreshIntervalSecondsFeatureFlagsModule.providesBackgroundRefreshIntervalSeconds(),
        "Cannot return null from a non-@Nullable @Provides method"
      )
}

/*
 * Dagger factory for the initial-delay flag binding: get and the static provider both call the
 * module's method and reject a null result.
 */
package anvil.register.featureflags.com.squareup.featureflags

import com.squareup.featureflags.FeatureFlag

import dagger.internal.Factory
import dagger.internal.Preconditions

public object BackgroundRefreshInitialDelaySecondsFeatureFlagsModule_ProvidesBackgroundRefreshInitialDelaySecondsFactory : Factory<FeatureFlag> {
  /**
   * Delegates to the static provider, so both paths apply the same null check.
   */
  override public fun `get`(): FeatureFlag = providesBackgroundRefreshInitialDelaySeconds()

  /**
   * Returns this singleton object, because the binding has no dependencies to pass in.
   */
  @JvmStatic
  public fun create(): BackgroundRefreshInitialDelaySecondsFeatureFlagsModule_ProvidesBackgroundRefreshInitialDelaySecondsFactory = this

  /**
   * Throws with the given message if the module method returns null.
   */
  @JvmStatic
  public fun providesBackgroundRefreshInitialDelaySeconds(): FeatureFlag =
      Preconditions.checkNotNull(
        BackgroundRefreshInitialDelaySecondsFeatureFlagsModule.providesBackgroundRefreshInitialDelaySeconds(),
        "Cannot return null from a non-@Nullable @Provides method"
      )
}

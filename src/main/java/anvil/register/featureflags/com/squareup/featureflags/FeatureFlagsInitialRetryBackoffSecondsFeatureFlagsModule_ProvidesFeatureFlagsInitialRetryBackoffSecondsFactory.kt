/*
 * Hands out the module's FeatureFlag as a Dagger factory: the object holds no state, create
 * returns it, and each get asks the module anew.
 */
package anvil.register.featureflags.com.squareup.featureflags

import com.squareup.featureflags.FeatureFlag

import dagger.internal.Factory
import dagger.internal.Preconditions

public object FeatureFlagsInitialRetryBackoffSecondsFeatureFlagsModule_ProvidesFeatureFlagsInitialRetryBackoffSecondsFactory : Factory<FeatureFlag> {
  override public fun `get`(): FeatureFlag = providesFeatureFlagsInitialRetryBackoffSeconds()

  @JvmStatic
  public fun create(): FeatureFlagsInitialRetryBackoffSecondsFeatureFlagsModule_ProvidesFeatureFlagsInitialRetryBackoffSecondsFactory = this

  /**
   * Throws NullPointerException with this message if the module's method returns null.
   */
  @JvmStatic
  public fun providesFeatureFlagsInitialRetryBackoffSeconds(): FeatureFlag =
      Preconditions.checkNotNull(
        FeatureFlagsInitialRetryBackoffSecondsFeatureFlagsModule.providesFeatureFlagsInitialRetryBackoffSeconds(),
        "Cannot return null from a non-@Nullable @Provides method"
      )
}

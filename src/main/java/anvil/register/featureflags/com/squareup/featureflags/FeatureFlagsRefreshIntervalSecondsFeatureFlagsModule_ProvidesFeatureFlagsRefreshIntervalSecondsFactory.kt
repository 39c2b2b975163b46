/*
 * Serves the module's FeatureFlag through a Dagger factory that keeps no state: create yields this
 * object, and each get calls the module.
 */
package anvil.register.featureflags.com.squareup.featureflags

import com.squareup.featureflags.FeatureFlag

import dagger.internal.Factory
import dagger.internal.Preconditions

public object FeatureFlagsRefreshIntervalSecondsFeatureFlagsModule_ProvidesFeatureFlagsRefreshIntervalSecondsFactory : Factory<FeatureFlag> {
  override public fun `get`(): FeatureFlag = providesFeatureFlagsRefreshIntervalSeconds()

  @JvmStatic
  public fun create(): FeatureFlagsRefreshIntervalSecondsFeatureFlagsModule_ProvidesFeatureFlagsRefreshIntervalSecondsFactory = this

  /**
   * If the module's method returns null, this throws NullPointerException with the message instead
   * of returning it.
   */
  @JvmStatic
  public fun providesFeatureFlagsRefreshIntervalSeconds(): FeatureFlag =
      Preconditions.checkNotNull(
        FeatureFlagsRefreshIntervalSecondsFeatureFlagsModule.providesFeatureFlagsRefreshIntervalSeconds(),
        "Cannot return null from a non-@Nullable @Provides method"
      )
}

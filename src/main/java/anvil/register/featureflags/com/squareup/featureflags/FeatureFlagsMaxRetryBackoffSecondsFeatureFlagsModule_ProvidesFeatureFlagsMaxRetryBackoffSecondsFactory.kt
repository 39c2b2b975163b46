/*
 * Wraps the module's FeatureFlag as a stateless Dagger factory: create returns this one object,
 * and get calls the module each time.
 */
package anvil.register.featureflags.com.squareup.featureflags

import com.squareup.featureflags.FeatureFlag

import dagger.internal.Factory
import dagger.internal.Preconditions

public object FeatureFlagsMaxRetryBackoffSecondsFeatureFlagsModule_ProvidesFeatureFlagsMaxRetryBackoffSecondsFactory : Factory<FeatureFlag> {
  override public fun `get`(): FeatureFlag = providesFeatureFlagsMaxRetryBackoffSeconds()

  @JvmStatic
  public fun create(): FeatureFlagsMaxRetryBackoffSecondsFeatureFlagsModule_ProvidesFeatureFlagsMaxRetryBackoffSecondsFactory = this

  /**
   * Throws NullPointerException with this message when the module gives null, so callers never see
   * a null flag.
   */
  @JvmStatic
  public fun providesFeatureFlagsMaxRetryBackoffSeconds(): FeatureFlag =
      Preconditions.checkNotNull(
        FeatureFlagsMaxRetryBackoffSecondsFeatureFlagsModule.providesFeatureFlagsMaxRetryBackoffSeconds(),
        "Cannot return null from a non-@Nullable @Provides method"
      )
}

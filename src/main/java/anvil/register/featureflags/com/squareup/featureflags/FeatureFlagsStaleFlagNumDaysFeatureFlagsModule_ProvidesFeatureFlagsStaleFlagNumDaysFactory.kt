/*
 * Exposes the module's FeatureFlag as a stateless Dagger factory whose create returns itself and
 * whose get asks the module.
 */
package anvil.register.featureflags.com.squareup.featureflags

import com.squareup.featureflags.FeatureFlag

import dagger.internal.Factory
import dagger.internal.Preconditions

public object FeatureFlagsStaleFlagNumDaysFeatureFlagsModule_ProvidesFeatureFlagsStaleFlagNumDaysFactory : Factory<FeatureFlag> {
  override public fun `get`(): FeatureFlag = providesFeatureFlagsStaleFlagNumDays()

  @JvmStatic
  public fun create(): FeatureFlagsStaleFlagNumDaysFeatureFlagsModule_ProvidesFeatureFlagsStaleFlagNumDaysFactory = this

  /**
   * Throws NullPointerException with this message when the module supplies null.
   */
  @JvmStatic
  public fun providesFeatureFlagsStaleFlagNumDays(): FeatureFlag =
      Preconditions.checkNotNull(
        FeatureFlagsStaleFlagNumDaysFeatureFlagsModule.providesFeatureFlagsStaleFlagNumDays(),
        "Cannot return null from a non-@Nullable @Provides method"
      )
}

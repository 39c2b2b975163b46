/*
 * This is the Dagger factory for the disk usage reduction flag. get() routes through the static
 * provider, which calls the module object and rejects null before it returns the flag.
 */
package anvil.register.featureflags.com.squareup.logdriver.featureflags

import com.squareup.featureflags.FeatureFlag

import dagger.internal.Factory
import dagger.internal.Preconditions

/**
 * It is stateless, so the object serves as the one factory instance.
 */
public object LogdriverDiskUsageReductionEnabledFeatureFlagsModule_ProvidesLogdriverDiskUsageReductionEnabledFactory : Factory<FeatureFlag> {
  /**
   * Each call runs through the null-checked static method.
   */
  override public fun `get`(): FeatureFlag = providesLogdriverDiskUsageReductionEnabled()

  /**
   * Hands back this object and does not allocate a new factory.
   */
  @JvmStatic
  public fun create(): LogdriverDiskUsageReductionEnabledFeatureFlagsModule_ProvidesLogdriverDiskUsageReductionEnabledFactory = this

  /**
   * Throws NullPointerException with the given message if the module method returns null.
   */
  @JvmStatic
  public fun providesLogdriverDiskUsageReductionEnabled(): FeatureFlag =
      Preconditions.checkNotNull(
        LogdriverDiskUsageReductionEnabledFeatureFlagsModule.providesLogdriverDiskUsageReductionEnabled(),
        "Cannot return null from a non-@Nullable @Provides method"
      )
}

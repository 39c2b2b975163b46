/*
 * This is the Dagger factory for the max event size flag. Calls to get() reach the module object
 * through the static provider, which throws if it receives null.
 */
package anvil.register.featureflags.com.squareup.logdriver.featureflags

import com.squareup.featureflags.FeatureFlag

import dagger.internal.Factory
import dagger.internal.Preconditions

/**
 * It is stateless, so the object itself is the factory.
 */
public object LogdriverMaxEventSizeBytesFeatureFlagsModule_ProvidesLogdriverMaxEventSizeBytesFactory : Factory<FeatureFlag> {
  /**
   * Passes the call to the checked static method.
   */
  override public fun `get`(): FeatureFlag = providesLogdriverMaxEventSizeBytes()

  /**
   * Returns this shared instance.
   */
  @JvmStatic
  public fun create(): LogdriverMaxEventSizeBytesFeatureFlagsModule_ProvidesLogdriverMaxEventSizeBytesFactory = this

  /**
   * Throws NullPointerException with the given message if the module method returns null.
   */
  @JvmStatic
  public fun providesLogdriverMaxEventSizeBytes(): FeatureFlag =
      Preconditions.checkNotNull(
        LogdriverMaxEventSizeBytesFeatureFlagsModule.providesLogdriverMaxEventSizeBytes(),
        "Cannot return null from a non-@Nullable @Provides method"
      )
}

/*
 * This is the Dagger factory for the ES1 view events flag. Both get() and the static provider call
 * the module object and reject a null result.
 */
package anvil.register.featureflags.com.squareup.logdriver.featureflags

import com.squareup.featureflags.FeatureFlag

import dagger.internal.Factory
import dagger.internal.Preconditions

/**
 * It holds no state, so one object is the only factory needed.
 */
public object LogdriverShouldLogEs1ViewEventsFeatureFlagsModule_ProvidesLogdriverShouldLogEs1ViewEventsFactory : Factory<FeatureFlag> {
  /**
   * Each lookup goes through the null-checked static method.
   */
  override public fun `get`(): FeatureFlag = providesLogdriverShouldLogEs1ViewEvents()

  /**
   * Returns this object to every caller and never builds a new one.
   */
  @JvmStatic
  public fun create(): LogdriverShouldLogEs1ViewEventsFeatureFlagsModule_ProvidesLogdriverShouldLogEs1ViewEventsFactory = this

  /**
   * Throws NullPointerException with the message below if the module method yields null.
   */
  @JvmStatic
  public fun providesLogdriverShouldLogEs1ViewEvents(): FeatureFlag =
      Preconditions.checkNotNull(
        LogdriverShouldLogEs1ViewEventsFeatureFlagsModule.providesLogdriverShouldLogEs1ViewEvents(),
        "Cannot return null from a non-@Nullable @Provides method"
      )
}

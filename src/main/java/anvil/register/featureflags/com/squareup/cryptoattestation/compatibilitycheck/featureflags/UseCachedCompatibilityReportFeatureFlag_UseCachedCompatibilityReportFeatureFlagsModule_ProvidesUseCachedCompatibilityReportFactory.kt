/*
 * This is the Dagger factory for the cached-compatibility-report flag. Calls to get() are passed
 * to the static provider, which reads the module object and checks the result for null before
 * returning it.
 */
package anvil.register.featureflags.com.squareup.cryptoattestation.compatibilitycheck.featureflags

import com.squareup.featureflags.FeatureFlag

import dagger.internal.Factory
import dagger.internal.Preconditions

/**
 * It holds no state, so one object is enough.
 */
public object UseCachedCompatibilityReportFeatureFlag_UseCachedCompatibilityReportFeatureFlagsModule_ProvidesUseCachedCompatibilityReportFactory : Factory<FeatureFlag> {
  /**
   * Each lookup calls the checked static method, so the null check runs every time.
   */
  override public fun `get`(): FeatureFlag = providesUseCachedCompatibilityReport()

  /**
   * Returns this, so the singleton serves as the factory for every caller.
   */
  @JvmStatic
  public fun create(): UseCachedCompatibilityReportFeatureFlag_UseCachedCompatibilityReportFeatureFlagsModule_ProvidesUseCachedCompatibilityReportFactory = this

  /**
   * Throws NullPointerException with the given message if the module method returns null.
   */
  @JvmStatic
  public fun providesUseCachedCompatibilityReport(): FeatureFlag =
      Preconditions.checkNotNull(
        UseCachedCompatibilityReportFeatureFlag_UseCachedCompatibilityReportFeatureFlagsModule.providesUseCachedCompatibilityReport(),
        "Cannot return null from a non-@Nullable @Provides method"
      )
}

/*
 * This is the Dagger factory for the disk storage size flag. Both get() and the static provider
 * read the module object and throw if it returns null.
 */
package anvil.register.featureflags.com.squareup.logdriver.featureflags

import com.squareup.featureflags.FeatureFlag

import dagger.internal.Factory
import dagger.internal.Preconditions

/**
 * It has no state, so the object itself acts as the only factory.
 */
public object LogdriverDiskStorageSizeBytesFeatureFlagsModule_ProvidesLogdriverDiskStorageSizeBytesFactory : Factory<FeatureFlag> {
  /**
   * Passes the call on to the checked static method.
   */
  override public fun `get`(): FeatureFlag = providesLogdriverDiskStorageSizeBytes()

  /**
   * Returns this same instance to every caller.
   */
  @JvmStatic
  public fun create(): LogdriverDiskStorageSizeBytesFeatureFlagsModule_ProvidesLogdriverDiskStorageSizeBytesFactory = this

  /**
   * Throws NullPointerException with the message below if the module method yields null.
   */
  @JvmStatic
  public fun providesLogdriverDiskStorageSizeBytes(): FeatureFlag =
      Preconditions.checkNotNull(
        LogdriverDiskStorageSizeBytesFeatureFlagsModule.providesLogdriverDiskStorageSizeBytes(),
        "Cannot return null from a non-@Nullable @Provides method"
      )
}

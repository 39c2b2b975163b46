/*
 * This is the Dagger factory for the in-memory storage size flag. get() and the static provider
 * both read the module object and refuse a null result.
 */
package anvil.register.featureflags.com.squareup.logdriver.featureflags

import com.squareup.featureflags.FeatureFlag

import dagger.internal.Factory
import dagger.internal.Preconditions

/**
 * It has no fields, so a single object is the whole factory.
 */
public object LogdriverInMemoryStorageSizeBytesFeatureFlagsModule_ProvidesLogdriverInMemoryStorageSizeBytesFactory : Factory<FeatureFlag> {
  /**
   * Delegates to the static method so the null check runs on every lookup.
   */
  override public fun `get`(): FeatureFlag = providesLogdriverInMemoryStorageSizeBytes()

  /**
   * Every caller receives this same object.
   */
  @JvmStatic
  public fun create(): LogdriverInMemoryStorageSizeBytesFeatureFlagsModule_ProvidesLogdriverInMemoryStorageSizeBytesFactory = this

  /**
   * Throws NullPointerException with the message below if the module method returns null.
   */
  @JvmStatic
  public fun providesLogdriverInMemoryStorageSizeBytes(): FeatureFlag =
      Preconditions.checkNotNull(
        LogdriverInMemoryStorageSizeBytesFeatureFlagsModule.providesLogdriverInMemoryStorageSizeBytes(),
        "Cannot return null from a non-@Nullable @Provides method"
      )
}

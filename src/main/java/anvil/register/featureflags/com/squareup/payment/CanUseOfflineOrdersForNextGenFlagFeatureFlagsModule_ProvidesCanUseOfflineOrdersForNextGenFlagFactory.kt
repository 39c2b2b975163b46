/*
 * This is the Dagger factory for the offline orders flag. get() calls the static provider, which
 * reads the module object and throws if it gets null.
 */
package anvil.register.featureflags.com.squareup.payment

import com.squareup.featureflags.FeatureFlag

import dagger.internal.Factory
import dagger.internal.Preconditions

/**
 * It is stateless, so the object serves as the one factory.
 */
public object CanUseOfflineOrdersForNextGenFlagFeatureFlagsModule_ProvidesCanUseOfflineOrdersForNextGenFlagFactory : Factory<FeatureFlag> {
  /**
   * Delegates to the checked static method on every call.
   */
  override public fun `get`(): FeatureFlag = providesCanUseOfflineOrdersForNextGenFlag()

  /**
   * Returns this same object to all callers.
   */
  @JvmStatic
  public fun create(): CanUseOfflineOrdersForNextGenFlagFeatureFlagsModule_ProvidesCanUseOfflineOrdersForNextGenFlagFactory = this

  /**
   * Throws NullPointerException with the given message if the module method returns null.
   */
  @JvmStatic
  public fun providesCanUseOfflineOrdersForNextGenFlag(): FeatureFlag =
      Preconditions.checkNotNull(
        CanUseOfflineOrdersForNextGenFlagFeatureFlagsModule.providesCanUseOfflineOrdersForNextGenFlag(),
        "Cannot return null from a non-@Nullable @Provides method"
      )
}

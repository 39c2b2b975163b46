/*
 * This is the Dagger factory behind the Keystore flag's provides method. Both get() and the static
 * method call the module object and refuse a null result.
 */
package anvil.register.featureflags.com.squareup.cryptoattestation.compatibilitycheck.featureflags

import com.squareup.featureflags.FeatureFlag

import dagger.internal.Factory
import dagger.internal.Preconditions

/**
 * This is a stateless singleton, so one instance can serve every request.
 */
public object KeystoreBlockedDeviceListFeatureFlagsModule_ProvidesKeystoreBlockedDeviceListFactory : Factory<FeatureFlag> {
  /**
   * Each call runs the null check again.
   */
  override public fun `get`(): FeatureFlag = providesKeystoreBlockedDeviceList()

  /**
   * Returns this same object instead of building a new factory.
   */
  @JvmStatic
  public fun create(): KeystoreBlockedDeviceListFeatureFlagsModule_ProvidesKeystoreBlockedDeviceListFactory = this

  /**
   * Throws NullPointerException with the given message if the module method returns null.
   */
  @JvmStatic
  public fun providesKeystoreBlockedDeviceList(): FeatureFlag =
      Preconditions.checkNotNull(
        KeystoreBlockedDeviceListFeatureFlagsModule.providesKeystoreBlockedDeviceList(),
        "Cannot return null from a non-@Nullable @Provides method"
      )
}

/*
 * This is the Dagger factory for the NFC flag's provides method. Its get() and its static provider
 * both go through the module object and reject null.
 */
package anvil.register.featureflags.com.squareup.cryptoattestation.compatibilitycheck.featureflags

import com.squareup.featureflags.FeatureFlag

import dagger.internal.Factory
import dagger.internal.Preconditions

/**
 * It has no fields, so the object itself is the only factory instance.
 */
public object NfcBlockedDeviceListFeatureFlagsModule_ProvidesNfcBlockedDeviceListFactory : Factory<FeatureFlag> {
  /**
   * Delegates to the checked static method.
   */
  override public fun `get`(): FeatureFlag = providesNfcBlockedDeviceList()

  /**
   * Every caller receives this same object.
   */
  @JvmStatic
  public fun create(): NfcBlockedDeviceListFeatureFlagsModule_ProvidesNfcBlockedDeviceListFactory = this

  /**
   * If the module method ever returns null, this throws NullPointerException with the message
   * below.
   */
  @JvmStatic
  public fun providesNfcBlockedDeviceList(): FeatureFlag =
      Preconditions.checkNotNull(
        NfcBlockedDeviceListFeatureFlagsModule.providesNfcBlockedDeviceList(),
        "Cannot return null from a non-@Nullable @Provides method"
      )
}

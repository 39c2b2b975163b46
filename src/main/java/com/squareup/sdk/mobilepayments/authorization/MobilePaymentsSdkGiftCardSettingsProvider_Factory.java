/*
 * Dagger factory for MobilePaymentsSdkGiftCardSettingsProvider; it holds a provider of the
 * authentication holder and resolves it only when a settings provider is requested.
 */
package com.squareup.sdk.mobilepayments.authorization;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MobilePaymentsSdkGiftCardSettingsProvider_Factory implements Factory<MobilePaymentsSdkGiftCardSettingsProvider> {
  private final Provider<MobilePaymentsSdkAuthenticationHolder> authHolderProvider;

  public MobilePaymentsSdkGiftCardSettingsProvider_Factory(Provider<MobilePaymentsSdkAuthenticationHolder> authHolderProvider) {
    this.authHolderProvider = authHolderProvider;
  }

  @Override
  public MobilePaymentsSdkGiftCardSettingsProvider get() {
    // This factory keeps no instance: each call asks the holder provider anew and builds a new
    // settings provider.
    return newInstance(authHolderProvider.get());
  }

  public static MobilePaymentsSdkGiftCardSettingsProvider_Factory create(
      Provider<MobilePaymentsSdkAuthenticationHolder> authHolderProvider) {
    return new MobilePaymentsSdkGiftCardSettingsProvider_Factory(authHolderProvider);
  }

  /**
   * Usable without a factory, passing a holder already at hand.
   */
  public static MobilePaymentsSdkGiftCardSettingsProvider newInstance(MobilePaymentsSdkAuthenticationHolder authHolder) {
    return new MobilePaymentsSdkGiftCardSettingsProvider(authHolder);
  }
}

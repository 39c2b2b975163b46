/*
 * Dagger factory for MobilePaymentsSdkStoreAndForwardKeyProvider, made from a provider of the
 * authentication holder.
 */
package com.squareup.sdk.mobilepayments.authorization;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MobilePaymentsSdkStoreAndForwardKeyProvider_Factory implements Factory<MobilePaymentsSdkStoreAndForwardKeyProvider> {
  private final Provider<MobilePaymentsSdkAuthenticationHolder> authHolderProvider;

  public MobilePaymentsSdkStoreAndForwardKeyProvider_Factory(Provider<MobilePaymentsSdkAuthenticationHolder> authHolderProvider) {
    this.authHolderProvider = authHolderProvider;
  }

  @Override
  public MobilePaymentsSdkStoreAndForwardKeyProvider get() {
    // Fetches the holder now and builds a new key provider. That key provider reads the holder's
    // last account status on every call, so a key refreshed later is still picked up.
    return newInstance(authHolderProvider.get());
  }

  public static MobilePaymentsSdkStoreAndForwardKeyProvider_Factory create(
      Provider<MobilePaymentsSdkAuthenticationHolder> authHolderProvider) {
    return new MobilePaymentsSdkStoreAndForwardKeyProvider_Factory(authHolderProvider);
  }

  public static MobilePaymentsSdkStoreAndForwardKeyProvider newInstance(MobilePaymentsSdkAuthenticationHolder authHolder) {
    // Plain construction for callers that already have the holder.
    return new MobilePaymentsSdkStoreAndForwardKeyProvider(authHolder);
  }
}

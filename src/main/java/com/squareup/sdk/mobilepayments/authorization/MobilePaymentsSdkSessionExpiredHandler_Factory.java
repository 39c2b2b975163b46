/*
 * Dagger factory for the session-expired handler, which needs only the authentication holder.
 */
package com.squareup.sdk.mobilepayments.authorization;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MobilePaymentsSdkSessionExpiredHandler_Factory implements Factory<MobilePaymentsSdkSessionExpiredHandler> {
  /**
   * Kept as a provider, so the holder is not fetched until get runs.
   */
  private final Provider<MobilePaymentsSdkAuthenticationHolder> authHolderProvider;

  public MobilePaymentsSdkSessionExpiredHandler_Factory(Provider<MobilePaymentsSdkAuthenticationHolder> authHolderProvider) {
    this.authHolderProvider = authHolderProvider;
  }

  @Override
  public MobilePaymentsSdkSessionExpiredHandler get() {
    // Each call yields a new handler that wraps whatever holder the provider gives at that moment.
    return newInstance(authHolderProvider.get());
  }

  public static MobilePaymentsSdkSessionExpiredHandler_Factory create(
      Provider<MobilePaymentsSdkAuthenticationHolder> authHolderProvider) {
    // Only wraps the provider; nothing is resolved yet.
    return new MobilePaymentsSdkSessionExpiredHandler_Factory(authHolderProvider);
  }

  public static MobilePaymentsSdkSessionExpiredHandler newInstance(MobilePaymentsSdkAuthenticationHolder authHolder) {
    return new MobilePaymentsSdkSessionExpiredHandler(authHolder);
  }
}

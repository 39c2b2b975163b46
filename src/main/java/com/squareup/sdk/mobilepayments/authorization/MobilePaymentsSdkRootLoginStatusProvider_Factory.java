/*
 * Dagger factory for MobilePaymentsSdkRootLoginStatusProvider, built from a provider of the
 * authentication holder.
 */
package com.squareup.sdk.mobilepayments.authorization;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MobilePaymentsSdkRootLoginStatusProvider_Factory implements Factory<MobilePaymentsSdkRootLoginStatusProvider> {
  private final Provider<MobilePaymentsSdkAuthenticationHolder> authHolderProvider;

  public MobilePaymentsSdkRootLoginStatusProvider_Factory(Provider<MobilePaymentsSdkAuthenticationHolder> authHolderProvider) {
    this.authHolderProvider = authHolderProvider;
  }

  @Override
  public MobilePaymentsSdkRootLoginStatusProvider get() {
    // The holder is resolved at each get. Each get makes a new status provider, and that provider
    // sets up its login flow from the holder in its constructor.
    return newInstance(authHolderProvider.get());
  }

  public static MobilePaymentsSdkRootLoginStatusProvider_Factory create(
      Provider<MobilePaymentsSdkAuthenticationHolder> authHolderProvider) {
    return new MobilePaymentsSdkRootLoginStatusProvider_Factory(authHolderProvider);
  }

  /**
   * Constructs directly from a holder the caller already has.
   */
  public static MobilePaymentsSdkRootLoginStatusProvider newInstance(MobilePaymentsSdkAuthenticationHolder authHolder) {
    return new MobilePaymentsSdkRootLoginStatusProvider(authHolder);
  }
}

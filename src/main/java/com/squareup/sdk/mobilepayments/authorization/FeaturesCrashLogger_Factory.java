/*
 * Dagger factory for FeaturesCrashLogger: it keeps a provider of the authentication holder and
 * builds a logger from it on request.
 */
package com.squareup.sdk.mobilepayments.authorization;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeaturesCrashLogger_Factory implements Factory<FeaturesCrashLogger> {
  private final Provider<MobilePaymentsSdkAuthenticationHolder> authHolderProvider;

  public FeaturesCrashLogger_Factory(Provider<MobilePaymentsSdkAuthenticationHolder> authHolderProvider) {
    this.authHolderProvider = authHolderProvider;
  }

  @Override
  public FeaturesCrashLogger get() {
    // The holder is fetched from the provider here, at each call, not when the factory is made.
    return newInstance(authHolderProvider.get());
  }

  public static FeaturesCrashLogger_Factory create(
      Provider<MobilePaymentsSdkAuthenticationHolder> authHolderProvider) {
    return new FeaturesCrashLogger_Factory(authHolderProvider);
  }

  /**
   * Builds a new logger on each call.
   */
  public static FeaturesCrashLogger newInstance(MobilePaymentsSdkAuthenticationHolder authHolder) {
    return new FeaturesCrashLogger(authHolder);
  }
}

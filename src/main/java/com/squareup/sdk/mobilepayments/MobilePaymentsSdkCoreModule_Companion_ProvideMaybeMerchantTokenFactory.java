/*
 * Dagger factory that reads a String from the MobilePaymentsSdkAuthenticationHolder through the
 * module companion's provideMaybeMerchantToken.
 */
package com.squareup.sdk.mobilepayments;

import com.squareup.sdk.mobilepayments.authorization.MobilePaymentsSdkAuthenticationHolder;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Supplies the logged-in merchant token, or null.
 */
public final class MobilePaymentsSdkCoreModule_Companion_ProvideMaybeMerchantTokenFactory implements Factory<String> {
  private final Provider<MobilePaymentsSdkAuthenticationHolder> authHolderProvider;

  public MobilePaymentsSdkCoreModule_Companion_ProvideMaybeMerchantTokenFactory(Provider<MobilePaymentsSdkAuthenticationHolder> authHolderProvider) {
    this.authHolderProvider = authHolderProvider;
  }

  @Override
  public String get() {
    // The holder is resolved on each call, so the token reflects what the module returns at that
    // moment rather than a value stored when the factory was built.
    return provideMaybeMerchantToken(authHolderProvider.get());
  }

  public static MobilePaymentsSdkCoreModule_Companion_ProvideMaybeMerchantTokenFactory create(Provider<MobilePaymentsSdkAuthenticationHolder> authHolderProvider) {
    return new MobilePaymentsSdkCoreModule_Companion_ProvideMaybeMerchantTokenFactory(authHolderProvider);
  }

  public static String provideMaybeMerchantToken(MobilePaymentsSdkAuthenticationHolder authHolder) {
    // This result is not passed through checkNotNullFromProvides, so a null from the module is
    // injected unchanged and every consumer must be ready for it.
    return MobilePaymentsSdkCoreModule.Companion.provideMaybeMerchantToken(authHolder);
  }
}

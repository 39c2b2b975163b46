/*
 * Adapts the logged-in module companion's merchant token method to Dagger's Factory interface.
 * get() reads the incoming String from its provider and returns the companion's answer once it is
 * confirmed non-null.
 */
package com.squareup.sdk.mobilepayments;


import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the logged-in merchant token.
 */
public final class MobilePaymentsSdkLoggedInModule_Companion_ProvideMerchantTokenFactory implements Factory<String> {
  /**
   * Resolved anew on each get(), so this factory holds no token.
   */
  private final Provider<String> merchantTokenProvider;

  public MobilePaymentsSdkLoggedInModule_Companion_ProvideMerchantTokenFactory(Provider<String> merchantTokenProvider) {
    this.merchantTokenProvider = merchantTokenProvider;
  }

  @Override
  public String get() {
    return provideMerchantToken(merchantTokenProvider.get());
  }

  public static MobilePaymentsSdkLoggedInModule_Companion_ProvideMerchantTokenFactory create(Provider<String> merchantTokenProvider) {
    return new MobilePaymentsSdkLoggedInModule_Companion_ProvideMerchantTokenFactory(merchantTokenProvider);
  }

  /**
   * Usable without a factory instance when the token is already known.
   */
  public static String provideMerchantToken(String merchantToken) {
    return Preconditions.checkNotNullFromProvides(MobilePaymentsSdkLoggedInModule.Companion.provideMerchantToken(merchantToken));
  }
}

/*
 * Adapts MobilePaymentsSdkAuthorizationModule.provideMerchantCountry to Dagger's Factory: get()
 * resolves the authentication holder, and the module object's INSTANCE derives the MerchantCountry
 * from it.
 */
package com.squareup.sdk.mobilepayments;

import com.squareup.sdk.mobilepayments.account.status.MerchantCountry;
import com.squareup.sdk.mobilepayments.authorization.MobilePaymentsSdkAuthenticationHolder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the merchant's country from the account status.
 */
public final class MobilePaymentsSdkAuthorizationModule_ProvideMerchantCountryFactory implements Factory<MerchantCountry> {
  private final Provider<MobilePaymentsSdkAuthenticationHolder> authHolderProvider;

  public MobilePaymentsSdkAuthorizationModule_ProvideMerchantCountryFactory(Provider<MobilePaymentsSdkAuthenticationHolder> authHolderProvider) {
    this.authHolderProvider = authHolderProvider;
  }

  @Override
  public MerchantCountry get() {
    // No country is cached here; every get() asks the module with the holder it resolves at that
    // moment.
    return provideMerchantCountry(authHolderProvider.get());
  }

  public static MobilePaymentsSdkAuthorizationModule_ProvideMerchantCountryFactory create(Provider<MobilePaymentsSdkAuthenticationHolder> authHolderProvider) {
    // create() only stores the provider; nothing is resolved until get().
    return new MobilePaymentsSdkAuthorizationModule_ProvideMerchantCountryFactory(authHolderProvider);
  }

  public static MerchantCountry provideMerchantCountry(MobilePaymentsSdkAuthenticationHolder authHolder) {
    // A null MerchantCountry from the module throws NullPointerException instead of being
    // injected.
    return Preconditions.checkNotNullFromProvides(MobilePaymentsSdkAuthorizationModule.INSTANCE.provideMerchantCountry(authHolder));
  }
}

/*
 * Adapts MobilePaymentsSdkAuthorizationModule.provideMerchantKey to Dagger's Factory: get()
 * resolves the authentication holder and returns whatever key the module object's INSTANCE reads
 * from it.
 */
package com.squareup.sdk.mobilepayments;

import com.squareup.sdk.mobilepayments.account.status.MerchantLocationInfo;
import com.squareup.sdk.mobilepayments.authorization.MobilePaymentsSdkAuthenticationHolder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the merchant key of the account status, null before it is loaded.
 */
public final class MobilePaymentsSdkAuthorizationModule_ProvideMerchantKeyFactory implements Factory<MerchantLocationInfo.MerchantKey> {
  private final Provider<MobilePaymentsSdkAuthenticationHolder> authHolderProvider;

  public MobilePaymentsSdkAuthorizationModule_ProvideMerchantKeyFactory(Provider<MobilePaymentsSdkAuthenticationHolder> authHolderProvider) {
    this.authHolderProvider = authHolderProvider;
  }

  @Override
  public MerchantLocationInfo.MerchantKey get() {
    return provideMerchantKey(authHolderProvider.get());
  }

  public static MobilePaymentsSdkAuthorizationModule_ProvideMerchantKeyFactory create(Provider<MobilePaymentsSdkAuthenticationHolder> authHolderProvider) {
    // create() stores the provider only; the holder is resolved at get().
    return new MobilePaymentsSdkAuthorizationModule_ProvideMerchantKeyFactory(authHolderProvider);
  }

  public static MerchantLocationInfo.MerchantKey provideMerchantKey(MobilePaymentsSdkAuthenticationHolder authHolder) {
    // There is no checkNotNullFromProvides here: a null from the module is returned as is, so
    // callers of get() and of this static method must handle a null MerchantKey.
    return MobilePaymentsSdkAuthorizationModule.INSTANCE.provideMerchantKey(authHolder);
  }
}

/*
 * Adapts MobilePaymentsSdkAuthorizationModule.provideMerchantLocation to Dagger's Factory: get()
 * resolves the authentication holder, and the module object's INSTANCE returns a
 * MerchantLocationProvider for it, with null rejected.
 */
package com.squareup.sdk.mobilepayments;

import com.squareup.sdk.mobilepayments.authorization.MobilePaymentsSdkAuthenticationHolder;
import com.squareup.sdk.mobilepayments.shared.MerchantLocationProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the merchant's location: the authentication holder.
 */
public final class MobilePaymentsSdkAuthorizationModule_ProvideMerchantLocationFactory implements Factory<MerchantLocationProvider> {
  private final Provider<MobilePaymentsSdkAuthenticationHolder> authHolderProvider;

  public MobilePaymentsSdkAuthorizationModule_ProvideMerchantLocationFactory(Provider<MobilePaymentsSdkAuthenticationHolder> authHolderProvider) {
    this.authHolderProvider = authHolderProvider;
  }

  @Override
  public MerchantLocationProvider get() {
    // Nothing is memoized here: each get() resolves the holder again and calls the module again.
    return provideMerchantLocation(authHolderProvider.get());
  }

  public static MobilePaymentsSdkAuthorizationModule_ProvideMerchantLocationFactory create(Provider<MobilePaymentsSdkAuthenticationHolder> authHolderProvider) {
    // Each create() call makes a new factory that holds only the provider.
    return new MobilePaymentsSdkAuthorizationModule_ProvideMerchantLocationFactory(authHolderProvider);
  }

  public static MerchantLocationProvider provideMerchantLocation(MobilePaymentsSdkAuthenticationHolder authHolder) {
    // A null result throws NullPointerException, so MerchantLocationProvider injectees always get
    // an object.
    return Preconditions.checkNotNullFromProvides(MobilePaymentsSdkAuthorizationModule.INSTANCE.provideMerchantLocation(authHolder));
  }
}

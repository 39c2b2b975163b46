/*
 * Adapts MobilePaymentsSdkAuthorizationModule.provideMerchantFeatureFlag to Dagger's Factory:
 * get() resolves the authentication holder, and the module object's INSTANCE returns the
 * MerchantFeatureFlagProvider for it, with null rejected.
 */
package com.squareup.sdk.mobilepayments;

import com.squareup.sdk.mobilepayments.authorization.MobilePaymentsSdkAuthenticationHolder;
import com.squareup.sdk.mobilepayments.shared.MerchantFeatureFlagProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the merchant's feature flags: the authentication holder.
 */
public final class MobilePaymentsSdkAuthorizationModule_ProvideMerchantFeatureFlagFactory implements Factory<MerchantFeatureFlagProvider> {
  private final Provider<MobilePaymentsSdkAuthenticationHolder> authHolderProvider;

  public MobilePaymentsSdkAuthorizationModule_ProvideMerchantFeatureFlagFactory(Provider<MobilePaymentsSdkAuthenticationHolder> authHolderProvider) {
    this.authHolderProvider = authHolderProvider;
  }

  @Override
  public MerchantFeatureFlagProvider get() {
    // The holder provider is resolved on every get(); whether that yields one shared holder is up
    // to its binding's scope.
    return provideMerchantFeatureFlag(authHolderProvider.get());
  }

  public static MobilePaymentsSdkAuthorizationModule_ProvideMerchantFeatureFlagFactory create(Provider<MobilePaymentsSdkAuthenticationHolder> authHolderProvider) {
    // Each create() makes a new, independent factory around the given provider.
    return new MobilePaymentsSdkAuthorizationModule_ProvideMerchantFeatureFlagFactory(authHolderProvider);
  }

  public static MerchantFeatureFlagProvider provideMerchantFeatureFlag(MobilePaymentsSdkAuthenticationHolder authHolder) {
    // checkNotNullFromProvides turns a null module result into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(MobilePaymentsSdkAuthorizationModule.INSTANCE.provideMerchantFeatureFlag(authHolder));
  }
}

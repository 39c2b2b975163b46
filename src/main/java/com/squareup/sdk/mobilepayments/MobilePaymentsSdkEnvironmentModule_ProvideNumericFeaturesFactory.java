/*
 * Adapts the environment module's NumericFeatures provider to Dagger's Factory interface, with the
 * authentication holder as its single input. Each get() resolves the holder, calls the module and
 * checks the result, so no value outlives the call.
 */
package com.squareup.sdk.mobilepayments;

import com.squareup.sdk.mobilepayments.account.status.NumericFeatures;
import com.squareup.sdk.mobilepayments.authorization.MobilePaymentsSdkAuthenticationHolder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the logged-in account's numeric features: the authentication holder.
 */
public final class MobilePaymentsSdkEnvironmentModule_ProvideNumericFeaturesFactory implements Factory<NumericFeatures> {
  private final Provider<MobilePaymentsSdkAuthenticationHolder> authHolderProvider;

  public MobilePaymentsSdkEnvironmentModule_ProvideNumericFeaturesFactory(Provider<MobilePaymentsSdkAuthenticationHolder> authHolderProvider) {
    this.authHolderProvider = authHolderProvider;
  }

  @Override
  public NumericFeatures get() {
    // Runs on every request that reaches this factory. Any caching has to come from the
    // component's scoping.
    return provideNumericFeatures(authHolderProvider.get());
  }

  public static MobilePaymentsSdkEnvironmentModule_ProvideNumericFeaturesFactory create(Provider<MobilePaymentsSdkAuthenticationHolder> authHolderProvider) {
    return new MobilePaymentsSdkEnvironmentModule_ProvideNumericFeaturesFactory(authHolderProvider);
  }

  /**
   * Throws NullPointerException if the module returns null.
   */
  public static NumericFeatures provideNumericFeatures(MobilePaymentsSdkAuthenticationHolder authHolder) {
    return Preconditions.checkNotNullFromProvides(MobilePaymentsSdkEnvironmentModule.INSTANCE.provideNumericFeatures(authHolder));
  }
}

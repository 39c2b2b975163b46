/*
 * Dagger factory that takes the Res from its provider and passes it to the module companion's
 * provideFailureMessageFactory, returning the FailureMessageFactory that method builds.
 */
package com.squareup.sdk.mobilepayments;

import com.squareup.receiving.FailureMessageFactory;
import com.squareup.util.Res;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the factory of failure messages.
 */
public final class MobilePaymentsSdkCoreModule_Companion_ProvideFailureMessageFactoryFactory implements Factory<FailureMessageFactory> {
  private final Provider<Res> resProvider;

  public MobilePaymentsSdkCoreModule_Companion_ProvideFailureMessageFactoryFactory(Provider<Res> resProvider) {
    this.resProvider = resProvider;
  }

  @Override
  public FailureMessageFactory get() {
    // Res is fetched on each call and nothing is stored, so two calls mean two module invocations.
    return provideFailureMessageFactory(resProvider.get());
  }

  public static MobilePaymentsSdkCoreModule_Companion_ProvideFailureMessageFactoryFactory create(Provider<Res> resProvider) {
    return new MobilePaymentsSdkCoreModule_Companion_ProvideFailureMessageFactoryFactory(resProvider);
  }

  public static FailureMessageFactory provideFailureMessageFactory(Res res) {
    // A null from the module throws a NullPointerException rather than being injected.
    return Preconditions.checkNotNullFromProvides(MobilePaymentsSdkCoreModule.Companion.provideFailureMessageFactory(res));
  }
}

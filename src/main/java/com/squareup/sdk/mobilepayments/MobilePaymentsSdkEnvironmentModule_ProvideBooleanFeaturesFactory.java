/*
 * Adapts the environment module's Features provider to Dagger's Factory interface. Each get()
 * fetches the authentication holder from its provider and passes it to the module. The module's
 * return value, checked non-null, is the result, and nothing is cached between calls.
 */
package com.squareup.sdk.mobilepayments;

import com.squareup.sdk.mobilepayments.authorization.MobilePaymentsSdkAuthenticationHolder;
import com.squareup.settings.server.Features;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the logged-in account's features: the authentication holder.
 */
public final class MobilePaymentsSdkEnvironmentModule_ProvideBooleanFeaturesFactory implements Factory<Features> {
  /**
   * The holder is looked up through this provider on each get(), not at construction.
   */
  private final Provider<MobilePaymentsSdkAuthenticationHolder> authHolderProvider;

  public MobilePaymentsSdkEnvironmentModule_ProvideBooleanFeaturesFactory(Provider<MobilePaymentsSdkAuthenticationHolder> authHolderProvider) {
    this.authHolderProvider = authHolderProvider;
  }

  @Override
  public Features get() {
    return provideBooleanFeatures(authHolderProvider.get());
  }

  public static MobilePaymentsSdkEnvironmentModule_ProvideBooleanFeaturesFactory create(Provider<MobilePaymentsSdkAuthenticationHolder> authHolderProvider) {
    return new MobilePaymentsSdkEnvironmentModule_ProvideBooleanFeaturesFactory(authHolderProvider);
  }

  /**
   * Callable directly with a holder in hand. A null from the module throws NullPointerException
   * instead of reaching injection sites.
   */
  public static Features provideBooleanFeatures(MobilePaymentsSdkAuthenticationHolder authHolder) {
    return Preconditions.checkNotNullFromProvides(MobilePaymentsSdkEnvironmentModule.INSTANCE.provideBooleanFeatures(authHolder));
  }
}

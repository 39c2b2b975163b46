/*
 * Dagger factory that reads a String from the MobilePaymentsSdkAuthenticationHolder through the
 * module companion's provideMaybeLocationId.
 */
package com.squareup.sdk.mobilepayments;

import com.squareup.sdk.mobilepayments.authorization.MobilePaymentsSdkAuthenticationHolder;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Supplies the logged-in location id, or null.
 */
public final class MobilePaymentsSdkCoreModule_Companion_ProvideMaybeLocationIdFactory implements Factory<String> {
  private final Provider<MobilePaymentsSdkAuthenticationHolder> authHolderProvider;

  public MobilePaymentsSdkCoreModule_Companion_ProvideMaybeLocationIdFactory(Provider<MobilePaymentsSdkAuthenticationHolder> authHolderProvider) {
    this.authHolderProvider = authHolderProvider;
  }

  @Override
  public String get() {
    // The holder is resolved on every call, so the String reflects what the module returns for the
    // holder at that moment, not a value captured at construction.
    return provideMaybeLocationId(authHolderProvider.get());
  }

  public static MobilePaymentsSdkCoreModule_Companion_ProvideMaybeLocationIdFactory create(Provider<MobilePaymentsSdkAuthenticationHolder> authHolderProvider) {
    return new MobilePaymentsSdkCoreModule_Companion_ProvideMaybeLocationIdFactory(authHolderProvider);
  }

  public static String provideMaybeLocationId(MobilePaymentsSdkAuthenticationHolder authHolder) {
    // There is no checkNotNullFromProvides call here, unlike most factories in this package, so a
    // null String from the module reaches injection sites unchanged and consumers must handle it.
    return MobilePaymentsSdkCoreModule.Companion.provideMaybeLocationId(authHolder);
  }
}

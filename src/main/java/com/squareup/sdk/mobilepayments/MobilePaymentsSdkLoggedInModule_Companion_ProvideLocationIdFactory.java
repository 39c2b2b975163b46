/*
 * Adapts the logged-in module companion's location id method to Dagger's Factory interface. A
 * String goes in from one provider, and the companion's String comes out, checked non-null.
 */
package com.squareup.sdk.mobilepayments;


import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the logged-in location id.
 */
public final class MobilePaymentsSdkLoggedInModule_Companion_ProvideLocationIdFactory implements Factory<String> {
  /**
   * Supplies the String the companion receives. The component decides which String binding this
   * is.
   */
  private final Provider<String> locationIdProvider;

  public MobilePaymentsSdkLoggedInModule_Companion_ProvideLocationIdFactory(Provider<String> locationIdProvider) {
    this.locationIdProvider = locationIdProvider;
  }

  @Override
  public String get() {
    return provideLocationId(locationIdProvider.get());
  }

  public static MobilePaymentsSdkLoggedInModule_Companion_ProvideLocationIdFactory create(Provider<String> locationIdProvider) {
    return new MobilePaymentsSdkLoggedInModule_Companion_ProvideLocationIdFactory(locationIdProvider);
  }

  /**
   * A null from the companion throws NullPointerException.
   */
  public static String provideLocationId(String locationId) {
    return Preconditions.checkNotNullFromProvides(MobilePaymentsSdkLoggedInModule.Companion.provideLocationId(locationId));
  }
}

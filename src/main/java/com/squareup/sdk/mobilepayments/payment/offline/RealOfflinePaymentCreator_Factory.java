/*
 * A Dagger factory that builds a RealOfflinePaymentCreator from a Unique and a Clock read from
 * providers.
 */
package com.squareup.sdk.mobilepayments.payment.offline;

import com.squareup.util.Clock;
import com.squareup.util.Unique;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RealOfflinePaymentCreator_Factory implements Factory<RealOfflinePaymentCreator> {
  private final Provider<Unique> uniqueProvider;

  private final Provider<Clock> clockProvider;

  public RealOfflinePaymentCreator_Factory(Provider<Unique> uniqueProvider,
      Provider<Clock> clockProvider) {
    this.uniqueProvider = uniqueProvider;
    this.clockProvider = clockProvider;
  }

  /**
   * Reads both providers on each call, so each creator gets whatever they return at that moment.
   */
  @Override
  public RealOfflinePaymentCreator get() {
    return newInstance(uniqueProvider.get(), clockProvider.get());
  }

  /**
   * Holds the providers without reading them; nothing is built until get is called.
   */
  public static RealOfflinePaymentCreator_Factory create(Provider<Unique> uniqueProvider,
      Provider<Clock> clockProvider) {
    return new RealOfflinePaymentCreator_Factory(uniqueProvider, clockProvider);
  }

  /**
   * Constructs from values already in hand, with no providers involved.
   */
  public static RealOfflinePaymentCreator newInstance(Unique unique, Clock clock) {
    return new RealOfflinePaymentCreator(unique, clock);
  }
}

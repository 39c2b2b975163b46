/*
 * Supplies PushPaymentServiceRequestFactory instances, each wrapping the PushPaymentService its
 * provider gives.
 */
package com.squareup.qrpushpayments.qrcode;

import com.squareup.qrpushpayments.service.PushPaymentService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PushPaymentServiceRequestFactory_Factory implements Factory<PushPaymentServiceRequestFactory> {
  private final Provider<PushPaymentService> pushPaymentServiceProvider;

  public PushPaymentServiceRequestFactory_Factory(
      Provider<PushPaymentService> pushPaymentServiceProvider) {
    this.pushPaymentServiceProvider = pushPaymentServiceProvider;
  }

  @Override
  public PushPaymentServiceRequestFactory get() {
    // Resolves the service on every call and returns a new request factory each time.
    return newInstance(pushPaymentServiceProvider.get());
  }

  /**
   * Only stores the provider; nothing is resolved until get is called.
   */
  public static PushPaymentServiceRequestFactory_Factory create(
      Provider<PushPaymentService> pushPaymentServiceProvider) {
    return new PushPaymentServiceRequestFactory_Factory(pushPaymentServiceProvider);
  }

  /**
   * Builds directly from a service already in hand, bypassing the provider.
   */
  public static PushPaymentServiceRequestFactory newInstance(PushPaymentService pushPaymentService) {
    return new PushPaymentServiceRequestFactory(pushPaymentService);
  }
}

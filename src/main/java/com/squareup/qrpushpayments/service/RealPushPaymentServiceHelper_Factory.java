/*
 * Supplies RealPushPaymentServiceHelper instances from three providers: the push payment service,
 * the request factory that builds its calls, and the properties factory. create stores the
 * providers, get resolves them and builds, and newInstance builds from values already in hand.
 */
package com.squareup.qrpushpayments.service;

import com.squareup.qrpushpayments.PushPaymentTypePropertiesFactory;
import com.squareup.qrpushpayments.qrcode.PushPaymentServiceRequestFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RealPushPaymentServiceHelper_Factory implements Factory<RealPushPaymentServiceHelper> {
  private final Provider<PushPaymentService> pushPaymentServiceProvider;

  private final Provider<PushPaymentServiceRequestFactory> requestFactoryProvider;

  /**
   * The helper asks this for each type's rendering. Only a remote rendering adds a qr_code_size of
   * 480 to the buyer-link request; a local rendering leaves it null.
   */
  private final Provider<PushPaymentTypePropertiesFactory> propertiesFactoryProvider;

  public RealPushPaymentServiceHelper_Factory(Provider<PushPaymentService> pushPaymentServiceProvider,
      Provider<PushPaymentServiceRequestFactory> requestFactoryProvider,
      Provider<PushPaymentTypePropertiesFactory> propertiesFactoryProvider) {
    this.pushPaymentServiceProvider = pushPaymentServiceProvider;
    this.requestFactoryProvider = requestFactoryProvider;
    this.propertiesFactoryProvider = propertiesFactoryProvider;
  }

  @Override
  public RealPushPaymentServiceHelper get() {
    // Resolves all three providers on each call, in constructor order, so every get yields a new
    // helper.
    return newInstance(pushPaymentServiceProvider.get(), requestFactoryProvider.get(), propertiesFactoryProvider.get());
  }

  public static RealPushPaymentServiceHelper_Factory create(
      Provider<PushPaymentService> pushPaymentServiceProvider,
      Provider<PushPaymentServiceRequestFactory> requestFactoryProvider,
      Provider<PushPaymentTypePropertiesFactory> propertiesFactoryProvider) {
    return new RealPushPaymentServiceHelper_Factory(pushPaymentServiceProvider, requestFactoryProvider, propertiesFactoryProvider);
  }

  public static RealPushPaymentServiceHelper newInstance(PushPaymentService pushPaymentService,
      PushPaymentServiceRequestFactory requestFactory,
      PushPaymentTypePropertiesFactory propertiesFactory) {
    // Arguments must follow the constructor's order: service, request factory, properties factory.
    return new RealPushPaymentServiceHelper(pushPaymentService, requestFactory, propertiesFactory);
  }
}

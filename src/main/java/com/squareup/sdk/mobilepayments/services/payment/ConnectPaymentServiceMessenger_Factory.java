/*
 * Builds a ConnectPaymentServiceMessenger from the payment service, a Base64Encoder, a
 * CreatePaymentRequestFactory and an RxJava Scheduler. The providers are held as given to create()
 * or the constructor and are read only inside get(). get() forwards the four resolved values, in
 * constructor order, to newInstance.
 */
package com.squareup.sdk.mobilepayments.services.payment;

import com.squareup.services.payment.PaymentService;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class ConnectPaymentServiceMessenger_Factory implements Factory<ConnectPaymentServiceMessenger> {
  private final Provider<PaymentService> paymentServiceProvider;

  private final Provider<Base64Encoder> base64EncoderProvider;

  private final Provider<CreatePaymentRequestFactory> requestFactoryProvider;

  /**
   * An io.reactivex Scheduler, passed on under the parameter name mainScheduler. The factory
   * forwards whatever Scheduler this provider yields without checking which thread it uses.
   */
  private final Provider<Scheduler> mainSchedulerProvider;

  public ConnectPaymentServiceMessenger_Factory(Provider<PaymentService> paymentServiceProvider,
      Provider<Base64Encoder> base64EncoderProvider,
      Provider<CreatePaymentRequestFactory> requestFactoryProvider,
      Provider<Scheduler> mainSchedulerProvider) {
    this.paymentServiceProvider = paymentServiceProvider;
    this.base64EncoderProvider = base64EncoderProvider;
    this.requestFactoryProvider = requestFactoryProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
  }

  @Override
  public ConnectPaymentServiceMessenger get() {
    // Every call resolves the four providers again and builds a separate messenger. Callers can
    // skip the providers entirely by calling newInstance directly.
    return newInstance(paymentServiceProvider.get(), base64EncoderProvider.get(), requestFactoryProvider.get(), mainSchedulerProvider.get());
  }

  public static ConnectPaymentServiceMessenger_Factory create(
      Provider<PaymentService> paymentServiceProvider,
      Provider<Base64Encoder> base64EncoderProvider,
      Provider<CreatePaymentRequestFactory> requestFactoryProvider,
      Provider<Scheduler> mainSchedulerProvider) {
    return new ConnectPaymentServiceMessenger_Factory(paymentServiceProvider, base64EncoderProvider, requestFactoryProvider, mainSchedulerProvider);
  }

  public static ConnectPaymentServiceMessenger newInstance(PaymentService paymentService,
      Base64Encoder base64Encoder, CreatePaymentRequestFactory requestFactory,
      Scheduler mainScheduler) {
    return new ConnectPaymentServiceMessenger(paymentService, base64Encoder, requestFactory, mainScheduler);
  }
}

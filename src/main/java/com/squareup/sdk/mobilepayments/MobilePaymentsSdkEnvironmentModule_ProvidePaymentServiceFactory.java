/*
 * Adapts the environment module's PaymentService provider to Dagger's Factory interface. Its only
 * input is itself a PaymentService binding, which is passed through the module method. Each get()
 * resolves that input anew and checks that the module's result is non-null.
 */
package com.squareup.sdk.mobilepayments;

import com.squareup.services.payment.PaymentService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the payment service.
 */
public final class MobilePaymentsSdkEnvironmentModule_ProvidePaymentServiceFactory implements Factory<PaymentService> {
  /**
   * Source of the PaymentService handed to the module. It must not be wired back to this factory,
   * or get() would call itself without end.
   */
  private final Provider<PaymentService> paymentServiceProvider;

  public MobilePaymentsSdkEnvironmentModule_ProvidePaymentServiceFactory(Provider<PaymentService> paymentServiceProvider) {
    this.paymentServiceProvider = paymentServiceProvider;
  }

  @Override
  public PaymentService get() {
    return providePaymentService(paymentServiceProvider.get());
  }

  public static MobilePaymentsSdkEnvironmentModule_ProvidePaymentServiceFactory create(Provider<PaymentService> paymentServiceProvider) {
    return new MobilePaymentsSdkEnvironmentModule_ProvidePaymentServiceFactory(paymentServiceProvider);
  }

  public static PaymentService providePaymentService(PaymentService paymentService) {
    return Preconditions.checkNotNullFromProvides(MobilePaymentsSdkEnvironmentModule.INSTANCE.providePaymentService(paymentService));
  }
}

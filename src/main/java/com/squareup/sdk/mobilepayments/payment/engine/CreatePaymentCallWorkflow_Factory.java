/*
 * Turns a PaymentServiceMessenger provider into CreatePaymentCallWorkflow instances. get()
 * resolves the messenger and delegates to newInstance, and create offers a static way to build the
 * factory without calling new.
 */
package com.squareup.sdk.mobilepayments.payment.engine;

import com.squareup.sdk.mobilepayments.services.payment.PaymentServiceMessenger;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreatePaymentCallWorkflow_Factory implements Factory<CreatePaymentCallWorkflow> {
  private final Provider<PaymentServiceMessenger> serviceMessengerProvider;

  public CreatePaymentCallWorkflow_Factory(
      Provider<PaymentServiceMessenger> serviceMessengerProvider) {
    this.serviceMessengerProvider = serviceMessengerProvider;
  }

  @Override
  public CreatePaymentCallWorkflow get() {
    // The messenger is fetched on each call rather than when the factory is built, so constructing
    // the factory never calls the provider.
    return newInstance(serviceMessengerProvider.get());
  }

  public static CreatePaymentCallWorkflow_Factory create(
      Provider<PaymentServiceMessenger> serviceMessengerProvider) {
    return new CreatePaymentCallWorkflow_Factory(serviceMessengerProvider);
  }

  public static CreatePaymentCallWorkflow newInstance(PaymentServiceMessenger serviceMessenger) {
    return new CreatePaymentCallWorkflow(serviceMessenger);
  }
}

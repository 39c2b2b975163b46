/*
 * Wraps a single PaymentServiceMessenger provider. Each get() fetches a messenger and hands it to
 * a newly constructed CompletePaymentCallWorkflow. create is a static alias for the constructor,
 * and newInstance bypasses the provider.
 */
package com.squareup.sdk.mobilepayments.payment.engine;

import com.squareup.sdk.mobilepayments.services.payment.PaymentServiceMessenger;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CompletePaymentCallWorkflow_Factory implements Factory<CompletePaymentCallWorkflow> {
  private final Provider<PaymentServiceMessenger> serviceMessengerProvider;

  public CompletePaymentCallWorkflow_Factory(
      Provider<PaymentServiceMessenger> serviceMessengerProvider) {
    this.serviceMessengerProvider = serviceMessengerProvider;
  }

  @Override
  public CompletePaymentCallWorkflow get() {
    // Nothing is cached here, so two calls give two workflow objects even if the provider returns
    // the same messenger both times.
    return newInstance(serviceMessengerProvider.get());
  }

  public static CompletePaymentCallWorkflow_Factory create(
      Provider<PaymentServiceMessenger> serviceMessengerProvider) {
    return new CompletePaymentCallWorkflow_Factory(serviceMessengerProvider);
  }

  public static CompletePaymentCallWorkflow newInstance(PaymentServiceMessenger serviceMessenger) {
    return new CompletePaymentCallWorkflow(serviceMessenger);
  }
}

/*
 * Produces SetEmvDataCallWorkflow objects from a PaymentServiceMessenger provider. get() reads the
 * provider once per call and passes the messenger to newInstance. create is a static alias for the
 * constructor.
 */
package com.squareup.sdk.mobilepayments.payment.engine;

import com.squareup.sdk.mobilepayments.services.payment.PaymentServiceMessenger;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SetEmvDataCallWorkflow_Factory implements Factory<SetEmvDataCallWorkflow> {
  private final Provider<PaymentServiceMessenger> serviceMessengerProvider;

  public SetEmvDataCallWorkflow_Factory(
      Provider<PaymentServiceMessenger> serviceMessengerProvider) {
    this.serviceMessengerProvider = serviceMessengerProvider;
  }

  @Override
  public SetEmvDataCallWorkflow get() {
    return newInstance(serviceMessengerProvider.get());
  }

  public static SetEmvDataCallWorkflow_Factory create(
      Provider<PaymentServiceMessenger> serviceMessengerProvider) {
    return new SetEmvDataCallWorkflow_Factory(serviceMessengerProvider);
  }

  public static SetEmvDataCallWorkflow newInstance(PaymentServiceMessenger serviceMessenger) {
    // newInstance is the only place that calls the workflow constructor, so get() and direct
    // callers build it the same way.
    return new SetEmvDataCallWorkflow(serviceMessenger);
  }
}

/*
 * Builds CreateRefundCallWorkflow for Dagger from one dependency, the SimpleRefundService. get()
 * reads the provider on every call and passes the service to newInstance, which calls the
 * constructor. The constructor and create only store the provider.
 */
package com.squareup.sdk.mobilepayments.refund.engine;

import com.squareup.services.refund.SimpleRefundService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateRefundCallWorkflow_Factory implements Factory<CreateRefundCallWorkflow> {
  private final Provider<SimpleRefundService> refundServiceProvider;

  public CreateRefundCallWorkflow_Factory(Provider<SimpleRefundService> refundServiceProvider) {
    this.refundServiceProvider = refundServiceProvider;
  }

  @Override
  public CreateRefundCallWorkflow get() {
    return newInstance(refundServiceProvider.get());
  }

  public static CreateRefundCallWorkflow_Factory create(
      Provider<SimpleRefundService> refundServiceProvider) {
    return new CreateRefundCallWorkflow_Factory(refundServiceProvider);
  }

  public static CreateRefundCallWorkflow newInstance(SimpleRefundService refundService) {
    return new CreateRefundCallWorkflow(refundService);
  }
}

/*
 * Builds a RealRefundWorkflowRunner from three injected providers: the refund UI workflow, a
 * coroutine context and the refund activity controller. The instance method get() resolves each
 * provider and hands the results to newInstance. The static create() and newInstance() let callers
 * either wire up the factory or build the runner directly from objects they already have.
 */
package com.squareup.sdk.mobilepayments.refund.thirdpartyapi;

import com.squareup.sdk.mobilepayments.refund.ui.RefundUiWorkflow;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlin.coroutines.CoroutineContext;

public final class RealRefundWorkflowRunner_Factory implements Factory<RealRefundWorkflowRunner> {
  private final Provider<RefundUiWorkflow> refundUiWorkflowProvider;

  private final Provider<CoroutineContext> coroutineContextProvider;

  private final Provider<RefundActivityController> activityControllerProvider;

  public RealRefundWorkflowRunner_Factory(Provider<RefundUiWorkflow> refundUiWorkflowProvider,
      Provider<CoroutineContext> coroutineContextProvider,
      Provider<RefundActivityController> activityControllerProvider) {
    this.refundUiWorkflowProvider = refundUiWorkflowProvider;
    this.coroutineContextProvider = coroutineContextProvider;
    this.activityControllerProvider = activityControllerProvider;
  }

  @Override
  public RealRefundWorkflowRunner get() {
    // Each call resolves all three providers again, from left to right, and constructs a new
    // runner. Nothing is cached here, so any reuse depends on how the providers themselves behave.
    return newInstance(refundUiWorkflowProvider.get(), coroutineContextProvider.get(), activityControllerProvider.get());
  }

  public static RealRefundWorkflowRunner_Factory create(
      Provider<RefundUiWorkflow> refundUiWorkflowProvider,
      Provider<CoroutineContext> coroutineContextProvider,
      Provider<RefundActivityController> activityControllerProvider) {
    return new RealRefundWorkflowRunner_Factory(refundUiWorkflowProvider, coroutineContextProvider, activityControllerProvider);
  }

  public static RealRefundWorkflowRunner newInstance(RefundUiWorkflow refundUiWorkflow,
      CoroutineContext coroutineContext, RefundActivityController activityController) {
    return new RealRefundWorkflowRunner(refundUiWorkflow, coroutineContext, activityController);
  }
}

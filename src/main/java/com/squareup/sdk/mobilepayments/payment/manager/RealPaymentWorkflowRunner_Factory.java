/*
 * Produces RealPaymentWorkflowRunner instances for Dagger from a payment orchestrator workflow, a
 * PaymentActivityController and a Kotlin CoroutineContext. get() resolves the three providers in
 * that order and passes their values to newInstance, which calls the runner's constructor. The
 * factory itself keeps only the providers.
 */
package com.squareup.sdk.mobilepayments.payment.manager;

import com.squareup.sdk.mobilepayments.payment.orchestrator.PaymentOrchestratorWorkflow;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlin.coroutines.CoroutineContext;

public final class RealPaymentWorkflowRunner_Factory implements Factory<RealPaymentWorkflowRunner> {
  /**
   * The wildcard lets a provider of any PaymentOrchestratorWorkflow subtype be passed in. Whatever
   * its get() returns is widened to PaymentOrchestratorWorkflow when handed to newInstance.
   */
  private final Provider<? extends PaymentOrchestratorWorkflow> paymentOrchestratorProvider;

  private final Provider<PaymentActivityController> activityControllerProvider;

  private final Provider<CoroutineContext> coroutineContextProvider;

  public RealPaymentWorkflowRunner_Factory(
      Provider<? extends PaymentOrchestratorWorkflow> paymentOrchestratorProvider,
      Provider<PaymentActivityController> activityControllerProvider,
      Provider<CoroutineContext> coroutineContextProvider) {
    this.paymentOrchestratorProvider = paymentOrchestratorProvider;
    this.activityControllerProvider = activityControllerProvider;
    this.coroutineContextProvider = coroutineContextProvider;
  }

  @Override
  public RealPaymentWorkflowRunner get() {
    // All three providers are resolved on every call, so each runner receives the orchestrator,
    // controller and coroutine context the providers return at that moment.
    return newInstance(paymentOrchestratorProvider.get(), activityControllerProvider.get(), coroutineContextProvider.get());
  }

  public static RealPaymentWorkflowRunner_Factory create(
      Provider<? extends PaymentOrchestratorWorkflow> paymentOrchestratorProvider,
      Provider<PaymentActivityController> activityControllerProvider,
      Provider<CoroutineContext> coroutineContextProvider) {
    return new RealPaymentWorkflowRunner_Factory(paymentOrchestratorProvider, activityControllerProvider, coroutineContextProvider);
  }

  public static RealPaymentWorkflowRunner newInstance(
      PaymentOrchestratorWorkflow paymentOrchestrator,
      PaymentActivityController activityController, CoroutineContext coroutineContext) {
    return new RealPaymentWorkflowRunner(paymentOrchestrator, activityController, coroutineContext);
  }
}

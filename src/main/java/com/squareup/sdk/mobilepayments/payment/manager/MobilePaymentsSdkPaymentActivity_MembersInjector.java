/*
 * Fills the four dependency fields of an activity that already exists. When injectMembers runs,
 * each Provider is asked for a value, and that value is written straight into the matching
 * activity field. Each static inject method sets one field, and each can be called on its own with
 * any value.
 */
package com.squareup.sdk.mobilepayments.payment.manager;

import com.squareup.core.location.monitors.ContinuousLocationMonitor;
import com.squareup.sdk.mobilepayments.payment.ui.PaymentStatusViewRegistry;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MobilePaymentsSdkPaymentActivity_MembersInjector implements MembersInjector<MobilePaymentsSdkPaymentActivity> {
  private final Provider<PaymentActivityController> activityControllerProvider;

  private final Provider<PaymentStatusViewRegistry> viewRegistryProvider;

  private final Provider<ContinuousLocationMonitor> locationMonitorProvider;

  private final Provider<PaymentWorkflowRunner> paymentRunnerProvider;

  /**
   * Keeps only the providers; nothing is fetched until an activity is injected.
   */
  public MobilePaymentsSdkPaymentActivity_MembersInjector(
      Provider<PaymentActivityController> activityControllerProvider,
      Provider<PaymentStatusViewRegistry> viewRegistryProvider,
      Provider<ContinuousLocationMonitor> locationMonitorProvider,
      Provider<PaymentWorkflowRunner> paymentRunnerProvider) {
    this.activityControllerProvider = activityControllerProvider;
    this.viewRegistryProvider = viewRegistryProvider;
    this.locationMonitorProvider = locationMonitorProvider;
    this.paymentRunnerProvider = paymentRunnerProvider;
  }

  /**
   * Does the same as the constructor, as a static entry point.
   */
  public static MembersInjector<MobilePaymentsSdkPaymentActivity> create(
      Provider<PaymentActivityController> activityControllerProvider,
      Provider<PaymentStatusViewRegistry> viewRegistryProvider,
      Provider<ContinuousLocationMonitor> locationMonitorProvider,
      Provider<PaymentWorkflowRunner> paymentRunnerProvider) {
    return new MobilePaymentsSdkPaymentActivity_MembersInjector(activityControllerProvider, viewRegistryProvider, locationMonitorProvider, paymentRunnerProvider);
  }

  @Override
  public void injectMembers(MobilePaymentsSdkPaymentActivity instance) {
    // Runs once per activity instance and asks the providers again on every call, so which
    // instance a field receives depends on how its provider is scoped.
    injectActivityController(instance, activityControllerProvider.get());
    injectViewRegistry(instance, viewRegistryProvider.get());
    injectLocationMonitor(instance, locationMonitorProvider.get());
    injectPaymentRunner(instance, paymentRunnerProvider.get());
  }

  public static void injectActivityController(MobilePaymentsSdkPaymentActivity instance,
      PaymentActivityController activityController) {
    // Writes the field directly, so the activity's fields must be visible to code in this package
    // and cannot be private.
    instance.activityController = activityController;
  }

  public static void injectViewRegistry(MobilePaymentsSdkPaymentActivity instance,
      PaymentStatusViewRegistry viewRegistry) {
    instance.viewRegistry = viewRegistry;
  }

  public static void injectLocationMonitor(MobilePaymentsSdkPaymentActivity instance,
      ContinuousLocationMonitor locationMonitor) {
    instance.locationMonitor = locationMonitor;
  }

  public static void injectPaymentRunner(MobilePaymentsSdkPaymentActivity instance,
      PaymentWorkflowRunner paymentRunner) {
    instance.paymentRunner = paymentRunner;
  }
}

/*
 * Fills the injected fields of a MobilePaymentsSdkRefundActivity. injectMembers first has the base
 * activity's injector set the AppServiceProvider. It then writes refundRunner, activityController
 * and viewRegistry directly. Each provider is read once per call. The static inject methods let a
 * caller set a single field, and they work only because those fields are not private.
 */
package com.squareup.sdk.mobilepayments.refund.thirdpartyapi;

import com.squareup.mortar.AppServiceProvider;
import com.squareup.sdk.mobilepayments.refund.RefundStatusViewRegistry;
import com.squareup.sdk.mobilepayments.shared.android.MobilePaymentsSdkBaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MobilePaymentsSdkRefundActivity_MembersInjector implements MembersInjector<MobilePaymentsSdkRefundActivity> {
  private final Provider<AppServiceProvider> appServiceProviderProvider;

  private final Provider<RefundWorkflowRunner> refundRunnerProvider;

  private final Provider<RefundActivityController> activityControllerProvider;

  private final Provider<RefundStatusViewRegistry> viewRegistryProvider;

  public MobilePaymentsSdkRefundActivity_MembersInjector(
      Provider<AppServiceProvider> appServiceProviderProvider,
      Provider<RefundWorkflowRunner> refundRunnerProvider,
      Provider<RefundActivityController> activityControllerProvider,
      Provider<RefundStatusViewRegistry> viewRegistryProvider) {
    this.appServiceProviderProvider = appServiceProviderProvider;
    this.refundRunnerProvider = refundRunnerProvider;
    this.activityControllerProvider = activityControllerProvider;
    this.viewRegistryProvider = viewRegistryProvider;
  }

  public static MembersInjector<MobilePaymentsSdkRefundActivity> create(
      Provider<AppServiceProvider> appServiceProviderProvider,
      Provider<RefundWorkflowRunner> refundRunnerProvider,
      Provider<RefundActivityController> activityControllerProvider,
      Provider<RefundStatusViewRegistry> viewRegistryProvider) {
    return new MobilePaymentsSdkRefundActivity_MembersInjector(appServiceProviderProvider, refundRunnerProvider, activityControllerProvider, viewRegistryProvider);
  }

  /**
   * Has to run before the activity reads any of these four fields. Calling it again replaces all
   * four with whatever the providers give at that time.
   */
  @Override
  public void injectMembers(MobilePaymentsSdkRefundActivity instance) {
    // Handled by MobilePaymentsSdkBaseActivity's injector, so this class only fills the fields the
    // refund activity adds.
    MobilePaymentsSdkBaseActivity_MembersInjector.injectAppServiceProvider(instance, appServiceProviderProvider.get());
    injectRefundRunner(instance, refundRunnerProvider.get());
    injectActivityController(instance, activityControllerProvider.get());
    injectViewRegistry(instance, viewRegistryProvider.get());
  }

  public static void injectRefundRunner(MobilePaymentsSdkRefundActivity instance,
      RefundWorkflowRunner refundRunner) {
    // A plain field write, with no null check on the value.
    instance.refundRunner = refundRunner;
  }

  public static void injectActivityController(MobilePaymentsSdkRefundActivity instance,
      RefundActivityController activityController) {
    instance.activityController = activityController;
  }

  public static void injectViewRegistry(MobilePaymentsSdkRefundActivity instance,
      RefundStatusViewRegistry viewRegistry) {
    instance.viewRegistry = viewRegistry;
  }
}

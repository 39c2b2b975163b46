package com.squareup.sdk.mobilepayments;

import com.squareup.core.location.monitors.ContinuousLocationMonitor;
import com.squareup.payment.CardConverter;
import com.squareup.sdk.mobilepayments.payment.manager.MobilePaymentsSdkPaymentActivity;
import com.squareup.sdk.mobilepayments.payment.manager.MobilePaymentsSdkPaymentActivity_MembersInjector;
import com.squareup.sdk.mobilepayments.payment.manager.PaymentActivityController;
import com.squareup.sdk.mobilepayments.payment.manager.PaymentWorkflowRunner;
import com.squareup.sdk.mobilepayments.payment.manager.RealPaymentWorkflowRunner;
import com.squareup.sdk.mobilepayments.payment.offline.RealDbTester;
import com.squareup.sdk.mobilepayments.payment.ui.RealPaymentStatusViewRegistry;
import com.squareup.sdk.mobilepayments.refund.thirdpartyapi.MobilePaymentsSdkRefundActivity;
import com.squareup.sdk.mobilepayments.refund.thirdpartyapi.MobilePaymentsSdkRefundActivity_MembersInjector;
import com.squareup.sdk.mobilepayments.refund.thirdpartyapi.RealRefundStatusViewRegistry;
import com.squareup.sdk.mobilepayments.refund.thirdpartyapi.RealRefundWorkflowRunner;
import com.squareup.sdk.mobilepayments.refund.thirdpartyapi.RefundActivityController;
import com.squareup.sdk.mobilepayments.refund.thirdpartyapi.RefundWorkflowRunner;
import com.squareup.sdk.mobilepayments.shared.android.MobilePaymentsSdkBaseActivity_MembersInjector;
import dagger.internal.Provider;
import java.util.Set;

import mortar.Scoped;

public final class DaggerMobilePaymentsSdkComponent {
  /**
   * Logged-in subcomponent. App-wide bindings are read through the parent component held below.
   */
  private static final class MobilePaymentsSdkLoggedInComponentImpl implements MobilePaymentsSdkLoggedInComponent {
    private final MobilePaymentsSdkComponentImpl mobilePaymentsSdkComponentImpl;

    private Provider<RealDbTester> realDbTesterProvider;

    private Provider<RealPaymentWorkflowRunner> realPaymentWorkflowRunnerProvider;

    private Provider<RealRefundWorkflowRunner> realRefundWorkflowRunnerProvider;

    private Provider<RefundActivityController> refundActivityControllerProvider;

    @Override
    public CardConverter cardConverter() {
      return queueBertCardConverter();
    }

    @Override
    public void inject(MobilePaymentsSdkPaymentActivity activity) {
      injectMobilePaymentsSdkPaymentActivity(activity);
    }

    @Override
    public void inject(MobilePaymentsSdkRefundActivity activity) {
      injectMobilePaymentsSdkRefundActivity(activity);
    }

    @Override
    public PaymentWorkflowRunner paymentWorkflowRunner() {
      return realPaymentWorkflowRunnerProvider.get();
    }

    @Override
    public RefundWorkflowRunner refundWorkflowRunner() {
      return realRefundWorkflowRunnerProvider.get();
    }

    @Override
    public Set<Scoped> loggedInScoped() {
      // Mortar scope hooks for the logged-in session are built from the RealDbTester provider, so
      // that object takes part in the scope's lifecycle.
      return MobilePaymentsSdkLoggedInModule_Companion_ProvideLoggedInScopeForMortarFactory.provideLoggedInScopeForMortar(realDbTesterProvider.get());
    }

    private MobilePaymentsSdkPaymentActivity injectMobilePaymentsSdkPaymentActivity(
        MobilePaymentsSdkPaymentActivity instance) {
      // Base-activity members are set before the activity's own fields.
      MobilePaymentsSdkBaseActivity_MembersInjector.injectAppServiceProvider(instance, mobilePaymentsSdkComponentImpl.appServiceProvider);
      // A new registry is made on every injection, so no two activities share one.
      MobilePaymentsSdkPaymentActivity_MembersInjector.injectViewRegistry(instance, new RealPaymentStatusViewRegistry());
      // Uses the same provider as paymentWorkflowRunner(), so any scoping on it applies to both
      // the activity and external callers.
      MobilePaymentsSdkPaymentActivity_MembersInjector.injectPaymentRunner(instance, realPaymentWorkflowRunnerProvider.get());
      // The parent's provider is not typed as PaymentActivityController, so the cast narrows it. A
      // different binding there would throw ClassCastException at injection.
      MobilePaymentsSdkPaymentActivity_MembersInjector.injectActivityController(instance, (PaymentActivityController) mobilePaymentsSdkComponentImpl.paymentActivityControllerProvider.get());
      MobilePaymentsSdkPaymentActivity_MembersInjector.injectLocationMonitor(instance, (ContinuousLocationMonitor) mobilePaymentsSdkComponentImpl.androidGeoLocationMonitorProvider.get());
      return instance;
    }

    private MobilePaymentsSdkRefundActivity injectMobilePaymentsSdkRefundActivity(
        MobilePaymentsSdkRefundActivity instance) {
      MobilePaymentsSdkBaseActivity_MembersInjector.injectAppServiceProvider(instance, mobilePaymentsSdkComponentImpl.appServiceProvider);
      MobilePaymentsSdkRefundActivity_MembersInjector.injectViewRegistry(instance, new RealRefundStatusViewRegistry());
      MobilePaymentsSdkRefundActivity_MembersInjector.injectRefundRunner(instance, realRefundWorkflowRunnerProvider.get());
      // Unlike the payment controller, the refund controller comes from this logged-in component
      // rather than the parent.
      MobilePaymentsSdkRefundActivity_MembersInjector.injectActivityController(instance, refundActivityControllerProvider.get());
      return instance;
    }
  }
}

/*
 * Supplies RealPushPaymentBuyerLinkHelper instances from five providers: the service helper, the
 * status requester, the status settings manager, the failure message factory and a Scheduler. Each
 * provider is resolved when get is called, not when create stores it.
 */
package com.squareup.qrpushpayments.state;

import com.squareup.qrpushpayments.service.RealPushPaymentServiceHelper;
import com.squareup.receiving.FailureMessageFactory;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class RealPushPaymentBuyerLinkHelper_Factory implements Factory<RealPushPaymentBuyerLinkHelper> {
  /**
   * Typed to the concrete RealPushPaymentServiceHelper, which the helper receives through its
   * PushPaymentServiceHelper interface.
   */
  private final Provider<RealPushPaymentServiceHelper> serviceHelperProvider;

  private final Provider<FetchPushPaymentStatusRequester> statusRequesterProvider;

  /**
   * The helper both calls status on this manager and reads its interval from it. The interval that
   * paces polling is therefore whatever that manager's successful answers last set.
   */
  private final Provider<PushPaymentStatusSettingsManager> statusSettingsManagerProvider;

  private final Provider<FailureMessageFactory> failureMessageFactoryProvider;

  /**
   * An unqualified Scheduler: whichever Scheduler the graph binds is the one the polling timer
   * runs on.
   */
  private final Provider<Scheduler> computationSchedulerProvider;

  public RealPushPaymentBuyerLinkHelper_Factory(
      Provider<RealPushPaymentServiceHelper> serviceHelperProvider,
      Provider<FetchPushPaymentStatusRequester> statusRequesterProvider,
      Provider<PushPaymentStatusSettingsManager> statusSettingsManagerProvider,
      Provider<FailureMessageFactory> failureMessageFactoryProvider,
      Provider<Scheduler> computationSchedulerProvider) {
    this.serviceHelperProvider = serviceHelperProvider;
    this.statusRequesterProvider = statusRequesterProvider;
    this.statusSettingsManagerProvider = statusSettingsManagerProvider;
    this.failureMessageFactoryProvider = failureMessageFactoryProvider;
    this.computationSchedulerProvider = computationSchedulerProvider;
  }

  @Override
  public RealPushPaymentBuyerLinkHelper get() {
    // Resolves all five providers on every call and builds a new helper each time.
    return newInstance(serviceHelperProvider.get(), statusRequesterProvider.get(), statusSettingsManagerProvider.get(), failureMessageFactoryProvider.get(), computationSchedulerProvider.get());
  }

  public static RealPushPaymentBuyerLinkHelper_Factory create(
      Provider<RealPushPaymentServiceHelper> serviceHelperProvider,
      Provider<FetchPushPaymentStatusRequester> statusRequesterProvider,
      Provider<PushPaymentStatusSettingsManager> statusSettingsManagerProvider,
      Provider<FailureMessageFactory> failureMessageFactoryProvider,
      Provider<Scheduler> computationSchedulerProvider) {
    return new RealPushPaymentBuyerLinkHelper_Factory(serviceHelperProvider, statusRequesterProvider, statusSettingsManagerProvider, failureMessageFactoryProvider, computationSchedulerProvider);
  }

  public static RealPushPaymentBuyerLinkHelper newInstance(
      RealPushPaymentServiceHelper serviceHelper,
      FetchPushPaymentStatusRequester statusRequester,
      PushPaymentStatusSettingsManager statusSettingsManager,
      FailureMessageFactory failureMessageFactory, Scheduler computationScheduler) {
    // Arguments follow the constructor's order: service helper, requester, settings manager,
    // failure message factory, scheduler.
    return new RealPushPaymentBuyerLinkHelper(serviceHelper, statusRequester, statusSettingsManager, failureMessageFactory, computationScheduler);
  }
}

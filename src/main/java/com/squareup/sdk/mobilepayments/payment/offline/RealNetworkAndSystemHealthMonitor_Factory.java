/*
 * Supplies RealNetworkAndSystemHealthMonitor objects under Dagger's Factory contract. It holds
 * five providers: connectivity monitoring, a coroutine context, the queuebert and payment health
 * status services, and analytics. The factory does nothing with them until get() runs. get() then
 * resolves all five and passes them through static newInstance to the monitor's constructor.
 * create() and the public constructor build the same factory, and newInstance is the direct path
 * when the values are already in hand.
 */
package com.squareup.sdk.mobilepayments.payment.offline;

import com.squareup.connectivity.ConnectivityMonitor;
import com.squareup.sdk.mobilepayments.services.payment.PaymentHealthStatusService;
import com.squareup.sdk.mobilepayments.services.queuebert.QueuebertService;
import com.squareup.sdk.mobilepayments.shared.analytics.MobilePaymentsSdkAnalytics;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlin.coroutines.CoroutineContext;

public final class RealNetworkAndSystemHealthMonitor_Factory implements Factory<RealNetworkAndSystemHealthMonitor> {
  private final Provider<ConnectivityMonitor> connectivityMonitorProvider;

  private final Provider<CoroutineContext> ioContextProvider;

  private final Provider<QueuebertService> queuebertServiceProvider;

  private final Provider<PaymentHealthStatusService> paymentHealthStatusServiceProvider;

  private final Provider<MobilePaymentsSdkAnalytics> analyticsProvider;

  /**
   * The providers are only stored and nothing is resolved yet. Building this factory therefore
   * never contacts the connectivity monitor, the services or analytics; that happens only when
   * get() is called.
   */
  public RealNetworkAndSystemHealthMonitor_Factory(
      Provider<ConnectivityMonitor> connectivityMonitorProvider,
      Provider<CoroutineContext> ioContextProvider,
      Provider<QueuebertService> queuebertServiceProvider,
      Provider<PaymentHealthStatusService> paymentHealthStatusServiceProvider,
      Provider<MobilePaymentsSdkAnalytics> analyticsProvider) {
    this.connectivityMonitorProvider = connectivityMonitorProvider;
    this.ioContextProvider = ioContextProvider;
    this.queuebertServiceProvider = queuebertServiceProvider;
    this.paymentHealthStatusServiceProvider = paymentHealthStatusServiceProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public RealNetworkAndSystemHealthMonitor get() {
    return newInstance(connectivityMonitorProvider.get(), ioContextProvider.get(), queuebertServiceProvider.get(), paymentHealthStatusServiceProvider.get(), analyticsProvider.get());
  }

  public static RealNetworkAndSystemHealthMonitor_Factory create(
      Provider<ConnectivityMonitor> connectivityMonitorProvider,
      Provider<CoroutineContext> ioContextProvider,
      Provider<QueuebertService> queuebertServiceProvider,
      Provider<PaymentHealthStatusService> paymentHealthStatusServiceProvider,
      Provider<MobilePaymentsSdkAnalytics> analyticsProvider) {
    return new RealNetworkAndSystemHealthMonitor_Factory(connectivityMonitorProvider, ioContextProvider, queuebertServiceProvider, paymentHealthStatusServiceProvider, analyticsProvider);
  }

  /**
   * Skips the providers and calls the constructor directly. Its argument order has to match the
   * RealNetworkAndSystemHealthMonitor constructor, and get() relies on that order when forwarding
   * resolved values.
   */
  public static RealNetworkAndSystemHealthMonitor newInstance(
      ConnectivityMonitor connectivityMonitor, CoroutineContext ioContext,
      QueuebertService queuebertService, PaymentHealthStatusService paymentHealthStatusService,
      MobilePaymentsSdkAnalytics analytics) {
    return new RealNetworkAndSystemHealthMonitor(connectivityMonitor, ioContext, queuebertService, paymentHealthStatusService, analytics);
  }
}

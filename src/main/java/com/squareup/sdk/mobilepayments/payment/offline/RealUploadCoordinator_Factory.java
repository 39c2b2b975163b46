/*
 * Supplies RealUploadCoordinator objects under Dagger's Factory contract. It gathers nine
 * dependencies: offline storage, the network and system health monitor, the queuebert service and
 * its request factory, the merchant location provider, a coroutine context, an application id
 * string, the date-time formatter and analytics. The constructor and create() only store
 * providers. get() resolves every provider and passes the values through static newInstance to the
 * coordinator constructor. Callers that already hold the values can call newInstance directly and
 * skip the providers.
 */
package com.squareup.sdk.mobilepayments.payment.offline;

import com.squareup.sdk.mobilepayments.services.queuebert.CreateQueuebertRequestFactory;
import com.squareup.sdk.mobilepayments.services.queuebert.QueuebertService;
import com.squareup.sdk.mobilepayments.shared.DateTimeFormat;
import com.squareup.sdk.mobilepayments.shared.MerchantLocationProvider;
import com.squareup.sdk.mobilepayments.shared.analytics.MobilePaymentsSdkAnalytics;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlin.coroutines.CoroutineContext;

public final class RealUploadCoordinator_Factory implements Factory<RealUploadCoordinator> {
  private final Provider<OfflineStorage> offlineStorageProvider;

  /**
   * Typed as NetworkAndSystemHealthMonitor, not a concrete class. The coordinator receives
   * whatever object this provider returns.
   */
  private final Provider<NetworkAndSystemHealthMonitor> networkAndSystemHealthMonitorProvider;

  private final Provider<QueuebertService> queuebertServiceProvider;

  private final Provider<MerchantLocationProvider> merchantLocationProvider;

  private final Provider<CreateQueuebertRequestFactory> queuebertRequestFactoryProvider;

  private final Provider<CoroutineContext> ioContextProvider;

  /**
   * The only String provider in this factory, so no other same-typed value can be swapped with it.
   * Its value is passed seventh to newInstance.
   */
  private final Provider<String> applicationIdProvider;

  private final Provider<DateTimeFormat> dateTimeFormatProvider;

  private final Provider<MobilePaymentsSdkAnalytics> analyticsProvider;

  /**
   * The nine providers are only stored here, without null checks, and none is resolved. A null
   * provider therefore fails later, when get() calls it.
   */
  public RealUploadCoordinator_Factory(Provider<OfflineStorage> offlineStorageProvider,
      Provider<NetworkAndSystemHealthMonitor> networkAndSystemHealthMonitorProvider,
      Provider<QueuebertService> queuebertServiceProvider,
      Provider<MerchantLocationProvider> merchantLocationProvider,
      Provider<CreateQueuebertRequestFactory> queuebertRequestFactoryProvider,
      Provider<CoroutineContext> ioContextProvider, Provider<String> applicationIdProvider,
      Provider<DateTimeFormat> dateTimeFormatProvider,
      Provider<MobilePaymentsSdkAnalytics> analyticsProvider) {
    this.offlineStorageProvider = offlineStorageProvider;
    this.networkAndSystemHealthMonitorProvider = networkAndSystemHealthMonitorProvider;
    this.queuebertServiceProvider = queuebertServiceProvider;
    this.merchantLocationProvider = merchantLocationProvider;
    this.queuebertRequestFactoryProvider = queuebertRequestFactoryProvider;
    this.ioContextProvider = ioContextProvider;
    this.applicationIdProvider = applicationIdProvider;
    this.dateTimeFormatProvider = dateTimeFormatProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public RealUploadCoordinator get() {
    return newInstance(offlineStorageProvider.get(), networkAndSystemHealthMonitorProvider.get(), queuebertServiceProvider.get(), merchantLocationProvider.get(), queuebertRequestFactoryProvider.get(), ioContextProvider.get(), applicationIdProvider.get(), dateTimeFormatProvider.get(), analyticsProvider.get());
  }

  public static RealUploadCoordinator_Factory create(
      Provider<OfflineStorage> offlineStorageProvider,
      Provider<NetworkAndSystemHealthMonitor> networkAndSystemHealthMonitorProvider,
      Provider<QueuebertService> queuebertServiceProvider,
      Provider<MerchantLocationProvider> merchantLocationProvider,
      Provider<CreateQueuebertRequestFactory> queuebertRequestFactoryProvider,
      Provider<CoroutineContext> ioContextProvider, Provider<String> applicationIdProvider,
      Provider<DateTimeFormat> dateTimeFormatProvider,
      Provider<MobilePaymentsSdkAnalytics> analyticsProvider) {
    return new RealUploadCoordinator_Factory(offlineStorageProvider, networkAndSystemHealthMonitorProvider, queuebertServiceProvider, merchantLocationProvider, queuebertRequestFactoryProvider, ioContextProvider, applicationIdProvider, dateTimeFormatProvider, analyticsProvider);
  }

  /**
   * Calls the constructor directly with already-resolved values. The parameter order must match
   * RealUploadCoordinator's constructor, because get() forwards its resolved values in exactly
   * this order.
   */
  public static RealUploadCoordinator newInstance(OfflineStorage offlineStorage,
      NetworkAndSystemHealthMonitor networkAndSystemHealthMonitor,
      QueuebertService queuebertService, MerchantLocationProvider merchantLocationProvider,
      CreateQueuebertRequestFactory queuebertRequestFactory, CoroutineContext ioContext,
      String applicationId, DateTimeFormat dateTimeFormat,
      MobilePaymentsSdkAnalytics analytics) {
    return new RealUploadCoordinator(offlineStorage, networkAndSystemHealthMonitor, queuebertService, merchantLocationProvider, queuebertRequestFactory, ioContext, applicationId, dateTimeFormat, analytics);
  }
}

/*
 * Creates RealOfflinePaymentQueue instances for Dagger from providers of analytics, a message
 * poster, Android Resources, the merchant location and an upload coordinator. The constructor or
 * create() stores the five providers. get() resolves each one and forwards the values through
 * newInstance, which can also be called directly to build a queue from plain objects.
 */
package com.squareup.sdk.mobilepayments.payment.manager;

import android.content.res.Resources;

import com.squareup.sdk.mobilepayments.payment.offline.UploadCoordinator;
import com.squareup.sdk.mobilepayments.shared.MerchantLocationProvider;
import com.squareup.sdk.mobilepayments.shared.analytics.MobilePaymentsSdkAnalytics;
import com.squareup.sdk.mobilepayments.shared.android.MessagePoster;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RealOfflinePaymentQueue_Factory implements Factory<RealOfflinePaymentQueue> {
  private final Provider<MobilePaymentsSdkAnalytics> analyticsProvider;

  private final Provider<MessagePoster> messagePosterProvider;

  private final Provider<Resources> resProvider;

  /**
   * This field is a Provider of a MerchantLocationProvider, so get() on it yields the location
   * provider object itself, and that object is what the queue receives.
   */
  private final Provider<MerchantLocationProvider> merchantLocationProvider;

  private final Provider<UploadCoordinator> uploadCoordinatorProvider;

  public RealOfflinePaymentQueue_Factory(
      Provider<MobilePaymentsSdkAnalytics> analyticsProvider,
      Provider<MessagePoster> messagePosterProvider, Provider<Resources> resProvider,
      Provider<MerchantLocationProvider> merchantLocationProvider,
      Provider<UploadCoordinator> uploadCoordinatorProvider) {
    this.analyticsProvider = analyticsProvider;
    this.messagePosterProvider = messagePosterProvider;
    this.resProvider = resProvider;
    this.merchantLocationProvider = merchantLocationProvider;
    this.uploadCoordinatorProvider = uploadCoordinatorProvider;
  }

  @Override
  public RealOfflinePaymentQueue get() {
    // Every call constructs a separate queue. Nothing here remembers an earlier result, so any
    // sharing of one queue depends on how this factory is used.
    return newInstance(analyticsProvider.get(), messagePosterProvider.get(), resProvider.get(), merchantLocationProvider.get(), uploadCoordinatorProvider.get());
  }

  public static RealOfflinePaymentQueue_Factory create(
      Provider<MobilePaymentsSdkAnalytics> analyticsProvider,
      Provider<MessagePoster> messagePosterProvider, Provider<Resources> resProvider,
      Provider<MerchantLocationProvider> merchantLocationProvider,
      Provider<UploadCoordinator> uploadCoordinatorProvider) {
    return new RealOfflinePaymentQueue_Factory(analyticsProvider, messagePosterProvider, resProvider, merchantLocationProvider, uploadCoordinatorProvider);
  }

  public static RealOfflinePaymentQueue newInstance(MobilePaymentsSdkAnalytics analytics,
      MessagePoster messagePoster, Resources res,
      MerchantLocationProvider merchantLocationProvider,
      UploadCoordinator uploadCoordinator) {
    return new RealOfflinePaymentQueue(analytics, messagePoster, res, merchantLocationProvider, uploadCoordinator);
  }
}

/*
 * Supplies QrScanProcess objects to Dagger from six providers: the payment-call workflow,
 * push-payment service and buyer-link helpers, QR code and bitmap conversion, and analytics. The
 * providers are stored at construction and read only in get(), which resolves each of them once
 * and hands the values to newInstance in the constructor's parameter order. create() and the
 * constructor are interchangeable ways to build the factory. newInstance lets callers build a
 * process directly from ready values without any provider.
 */
package com.squareup.sdk.mobilepayments.payment.engine.processing;

import com.squareup.qrpushpayments.buyerlink.QrCodeHelper;
import com.squareup.qrpushpayments.service.PushPaymentServiceHelper;
import com.squareup.qrpushpayments.state.PushPaymentBuyerLinkHelper;
import com.squareup.sdk.mobilepayments.payment.engine.CreatePaymentCallWorkflow;
import com.squareup.sdk.mobilepayments.shared.analytics.MobilePaymentsSdkAnalytics;
import com.squareup.util.bitmap.BitmapConverter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class QrScanProcess_Factory implements Factory<QrScanProcess> {
  /**
   * All six fields are final and set once. The factory keeps no QrScanProcess of its own, so it
   * never caches one between calls.
   */
  private final Provider<CreatePaymentCallWorkflow> createPaymentCallWorkflowProvider;

  private final Provider<PushPaymentServiceHelper> pushPaymentServiceHelperProvider;

  private final Provider<QrCodeHelper> qrCodeHelperProvider;

  private final Provider<BitmapConverter> bitmapConverterProvider;

  private final Provider<PushPaymentBuyerLinkHelper> pushPaymentBuyerLinkHelperProvider;

  private final Provider<MobilePaymentsSdkAnalytics> analyticsProvider;

  public QrScanProcess_Factory(
      Provider<CreatePaymentCallWorkflow> createPaymentCallWorkflowProvider,
      Provider<PushPaymentServiceHelper> pushPaymentServiceHelperProvider,
      Provider<QrCodeHelper> qrCodeHelperProvider,
      Provider<BitmapConverter> bitmapConverterProvider,
      Provider<PushPaymentBuyerLinkHelper> pushPaymentBuyerLinkHelperProvider,
      Provider<MobilePaymentsSdkAnalytics> analyticsProvider) {
    this.createPaymentCallWorkflowProvider = createPaymentCallWorkflowProvider;
    this.pushPaymentServiceHelperProvider = pushPaymentServiceHelperProvider;
    this.qrCodeHelperProvider = qrCodeHelperProvider;
    this.bitmapConverterProvider = bitmapConverterProvider;
    this.pushPaymentBuyerLinkHelperProvider = pushPaymentBuyerLinkHelperProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public QrScanProcess get() {
    // Each call yields a new QrScanProcess, since newInstance always runs the constructor. The six
    // provider lookups run left to right, and a failure in any of them stops the build before the
    // later ones run.
    return newInstance(createPaymentCallWorkflowProvider.get(), pushPaymentServiceHelperProvider.get(), qrCodeHelperProvider.get(), bitmapConverterProvider.get(), pushPaymentBuyerLinkHelperProvider.get(), analyticsProvider.get());
  }

  public static QrScanProcess_Factory create(
      Provider<CreatePaymentCallWorkflow> createPaymentCallWorkflowProvider,
      Provider<PushPaymentServiceHelper> pushPaymentServiceHelperProvider,
      Provider<QrCodeHelper> qrCodeHelperProvider,
      Provider<BitmapConverter> bitmapConverterProvider,
      Provider<PushPaymentBuyerLinkHelper> pushPaymentBuyerLinkHelperProvider,
      Provider<MobilePaymentsSdkAnalytics> analyticsProvider) {
    return new QrScanProcess_Factory(createPaymentCallWorkflowProvider, pushPaymentServiceHelperProvider, qrCodeHelperProvider, bitmapConverterProvider, pushPaymentBuyerLinkHelperProvider, analyticsProvider);
  }

  /**
   * Values go to the QrScanProcess constructor in the same order they arrive. Adding or removing a
   * dependency therefore means changing the constructor, both factory signatures and the get()
   * call together.
   */
  public static QrScanProcess newInstance(
      CreatePaymentCallWorkflow createPaymentCallWorkflow,
      PushPaymentServiceHelper pushPaymentServiceHelper, QrCodeHelper qrCodeHelper,
      BitmapConverter bitmapConverter, PushPaymentBuyerLinkHelper pushPaymentBuyerLinkHelper,
      MobilePaymentsSdkAnalytics analytics) {
    return new QrScanProcess(createPaymentCallWorkflow, pushPaymentServiceHelper, qrCodeHelper, bitmapConverter, pushPaymentBuyerLinkHelper, analytics);
  }
}

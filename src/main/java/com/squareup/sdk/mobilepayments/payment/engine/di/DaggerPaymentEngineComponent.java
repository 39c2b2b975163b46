/*
 * Builds the payment engine's object graph by hand. factory() hands out a Factory, whose
 * create(...) null-checks fourteen collaborators and wraps them in a component. That component's
 * getChildWorkflows() then assembles the QR scan, manual entry and EMV child workflows from those
 * collaborators. Every workflow object is constructed fresh on each request, so the supplied
 * dependencies are the only things two calls share. The constructors are private, so callers must
 * go through factory(), then create(...), then getChildWorkflows().
 */
package com.squareup.sdk.mobilepayments.payment.engine.di;

import com.squareup.cardreader.lcr.EcrFeatureNativeInterface;
import com.squareup.cardreaders.Cardreaders;
import com.squareup.cdx.payment.CardreaderPayments;
import com.squareup.payment.CardConverter;
import com.squareup.posencryption.HieroglyphKeyEncryptor;
import com.squareup.qrpushpayments.buyerlink.QrCodeHelper;
import com.squareup.qrpushpayments.service.PushPaymentServiceHelper;
import com.squareup.qrpushpayments.state.PushPaymentBuyerLinkHelper;
import com.squareup.sdk.mobilepayments.payment.engine.CreatePaymentCallWorkflow;
import com.squareup.sdk.mobilepayments.payment.engine.emv.EmvActionFactory;
import com.squareup.sdk.mobilepayments.payment.engine.emv.EmvWorkflow;
import com.squareup.sdk.mobilepayments.payment.engine.processing.ManualEntryProcess;
import com.squareup.sdk.mobilepayments.payment.engine.processing.QrScanProcess;
import com.squareup.sdk.mobilepayments.services.payment.Base64Encoder;
import com.squareup.sdk.mobilepayments.services.payment.CreatePaymentRequestFactory;
import com.squareup.sdk.mobilepayments.services.payment.PaymentServiceMessenger;
import com.squareup.sdk.mobilepayments.shared.analytics.MobilePaymentsSdkAnalytics;
import com.squareup.settings.server.Features;
import com.squareup.util.bitmap.BitmapConverter;

import dagger.internal.Preconditions;

public final class DaggerPaymentEngineComponent {
  /**
   * Private, so the class acts only as a holder for the static factory() entry point.
   */
  private DaggerPaymentEngineComponent() {}

  /**
   * Returns a new Factory on each call; Factory has no fields, so every instance behaves the same.
   */
  public static PaymentEngineComponent.Factory factory() {
    return new Factory();
  }

  /**
   * Stateless implementation of the component's factory contract; all state lives in the component
   * it creates.
   */
  private static final class Factory implements PaymentEngineComponent.Factory {
    @Override
    public PaymentEngineComponent create(
        PaymentServiceMessenger serviceMessenger,
        PushPaymentServiceHelper pushPaymentServiceHelper,
        QrCodeHelper qrCodeHelper,
        BitmapConverter bitmapConverter,
        CardreaderPayments cardreaderPayments,
        CreatePaymentRequestFactory createPaymentRequestFactory,
        PushPaymentBuyerLinkHelper pushPaymentBuyerLinkHelper,
        MobilePaymentsSdkAnalytics analytics,
        CardConverter cardConverter,
        EcrFeatureNativeInterface ecrFeatureNativeInterface,
        HieroglyphKeyEncryptor hieroglyphKeyEncryptor,
        Base64Encoder base64Encoder,
        Cardreaders cardreaders,
        Features features) {
      // Every argument is checked before anything is built, so a null collaborator throws
      // NullPointerException here at create time rather than later when a workflow first touches
      // it. Checks run in parameter order, so the exception comes from the first null in that
      // order.
      Preconditions.checkNotNull(serviceMessenger);
      Preconditions.checkNotNull(pushPaymentServiceHelper);
      Preconditions.checkNotNull(qrCodeHelper);
      Preconditions.checkNotNull(bitmapConverter);
      Preconditions.checkNotNull(cardreaderPayments);
      Preconditions.checkNotNull(createPaymentRequestFactory);
      Preconditions.checkNotNull(pushPaymentBuyerLinkHelper);
      Preconditions.checkNotNull(analytics);
      Preconditions.checkNotNull(cardConverter);
      Preconditions.checkNotNull(ecrFeatureNativeInterface);
      Preconditions.checkNotNull(hieroglyphKeyEncryptor);
      Preconditions.checkNotNull(base64Encoder);
      Preconditions.checkNotNull(cardreaders);
      Preconditions.checkNotNull(features);
      // Arguments pass through in exactly the order of create's parameters, which matches the
      // component constructor's parameter list.
      return new PaymentEngineComponentImpl(serviceMessenger, pushPaymentServiceHelper,
          qrCodeHelper, bitmapConverter, cardreaderPayments, createPaymentRequestFactory,
          pushPaymentBuyerLinkHelper, analytics, cardConverter, ecrFeatureNativeInterface,
          hieroglyphKeyEncryptor, base64Encoder, cardreaders, features);
    }
  }

  /**
   * Holds the collaborators fixed at construction; each getChildWorkflows() call composes a new
   * set of workflow objects from them.
   */
  private static final class PaymentEngineComponentImpl implements PaymentEngineComponent {
    private final PaymentEngineComponentImpl paymentEngineComponentImpl = this;

    private final PaymentServiceMessenger serviceMessenger;

    private final PushPaymentServiceHelper pushPaymentServiceHelper;

    private final QrCodeHelper qrCodeHelper;

    private final BitmapConverter bitmapConverter;

    private final PushPaymentBuyerLinkHelper pushPaymentBuyerLinkHelper;

    private final MobilePaymentsSdkAnalytics analytics;

    private final CardreaderPayments cardreaderPayments;

    private final CardConverter cardConverter;

    private final Cardreaders cardreaders;

    private final CreatePaymentRequestFactory createPaymentRequestFactory;

    private final Base64Encoder base64Encoder;

    private final Features features;

    private PaymentEngineComponentImpl(
        PaymentServiceMessenger serviceMessenger,
        PushPaymentServiceHelper pushPaymentServiceHelper,
        QrCodeHelper qrCodeHelper,
        BitmapConverter bitmapConverter,
        CardreaderPayments cardreaderPayments,
        CreatePaymentRequestFactory createPaymentRequestFactory,
        PushPaymentBuyerLinkHelper pushPaymentBuyerLinkHelper,
        MobilePaymentsSdkAnalytics analytics,
        CardConverter cardConverter,
        EcrFeatureNativeInterface ecrFeatureNativeInterface,
        HieroglyphKeyEncryptor hieroglyphKeyEncryptor,
        Base64Encoder base64Encoder,
        Cardreaders cardreaders,
        Features features) {

      this.serviceMessenger = serviceMessenger;
      this.pushPaymentServiceHelper = pushPaymentServiceHelper;
      this.qrCodeHelper = qrCodeHelper;
      this.bitmapConverter = bitmapConverter;
      this.pushPaymentBuyerLinkHelper = pushPaymentBuyerLinkHelper;
      this.analytics = analytics;
      this.cardreaderPayments = cardreaderPayments;
      this.cardConverter = cardConverter;
      this.cardreaders = cardreaders;
      this.createPaymentRequestFactory = createPaymentRequestFactory;
      this.base64Encoder = base64Encoder;
      this.features = features;
    }

    /**
     * Called once by each of qrScanProcess() and manualEntryProcess(), so those two processes get
     * separate CreatePaymentCallWorkflow instances that wrap the same serviceMessenger.
     */
    private CreatePaymentCallWorkflow createPaymentCallWorkflow() {
      return new CreatePaymentCallWorkflow(serviceMessenger);
    }

    private QrScanProcess qrScanProcess() {
      return new QrScanProcess(createPaymentCallWorkflow(), pushPaymentServiceHelper, qrCodeHelper,
          bitmapConverter, pushPaymentBuyerLinkHelper, analytics);
    }

    private ManualEntryProcess manualEntryProcess() {
      return new ManualEntryProcess(createPaymentCallWorkflow(), cardreaderPayments, cardConverter);
    }

    /**
     * Built anew for each EmvWorkflow. It receives the same analytics, cardreaderPayments and
     * cardreaders instances that the workflow itself gets.
     */
    private EmvActionFactory emvActionFactory() {
      return new EmvActionFactory(analytics, createPaymentRequestFactory,
          base64Encoder, cardreaderPayments, cardreaders, features);
    }

    /**
     * emvActionFactory() runs as an argument here, so each EmvWorkflow owns a distinct action
     * factory but shares serviceMessenger with the other processes.
     */
    private EmvWorkflow emvWorkflow() {
      return new EmvWorkflow(cardreaderPayments, cardreaders, emvActionFactory(),
          analytics, serviceMessenger);
    }

    @Override
    public PaymentEngineChildWorkflows getChildWorkflows() {
      // Java evaluates arguments left to right, so the QR process is built first, then manual
      // entry, then EMV. Two calls return entirely separate workflow trees over the same
      // collaborators.
      return new PaymentEngineChildWorkflows(qrScanProcess(), manualEntryProcess(), emvWorkflow());
    }
  }
}

/*
 * Assembles a RealPaymentEngine from twenty providers. They cover card reader payments and
 * hardware interfaces, the payment service messenger, an application state observer, an RxJava
 * scheduler, analytics and feature settings. They also cover the engine's action factory and
 * request factory, the emoney workflow, the key workflow, encryption and Base64 helpers, QR and
 * push payment helpers, and bitmap and card converters. The constructor and create only store the
 * providers, and nothing is resolved until get(). get() asks each provider once, in field order,
 * and forwards the results to newInstance, the one place that calls the engine constructor.
 */
package com.squareup.sdk.mobilepayments.payment.engine;

import com.squareup.cardreader.lcr.EcrFeatureNativeInterface;
import com.squareup.cardreaders.Cardreaders;
import com.squareup.cdx.payment.CardreaderPayments;
import com.squareup.payment.CardConverter;
import com.squareup.posencryption.HieroglyphKeyEncryptor;
import com.squareup.posencryption.HieroglyphKeyProviderRequirementChecker;
import com.squareup.posencryption.HieroglyphKeyWorkflow;
import com.squareup.qrpushpayments.buyerlink.QrCodeHelper;
import com.squareup.qrpushpayments.service.PushPaymentServiceHelper;
import com.squareup.qrpushpayments.state.PushPaymentBuyerLinkHelper;
import com.squareup.sdk.mobilepayments.payment.emoney.EmoneyWorkflow;
import com.squareup.sdk.mobilepayments.services.payment.Base64Encoder;
import com.squareup.sdk.mobilepayments.services.payment.CreatePaymentRequestFactory;
import com.squareup.sdk.mobilepayments.services.payment.PaymentServiceMessenger;
import com.squareup.sdk.mobilepayments.shared.analytics.MobilePaymentsSdkAnalytics;
import com.squareup.settings.server.Features;
import com.squareup.util.bitmap.BitmapConverter;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class RealPaymentEngine_Factory implements Factory<RealPaymentEngine> {
  /**
   * The fields hold providers, not values, so constructing the factory never calls any of them.
   * Values appear only when get() runs.
   */
  private final Provider<CardreaderPayments> cardreaderPaymentsProvider;

  private final Provider<PaymentServiceMessenger> serverMessengerProvider;

  /**
   * ApplicationStateObserver is declared in this same package, which is why it needs no import.
   */
  private final Provider<ApplicationStateObserver> backgroundObserverProvider;

  /**
   * Nothing here narrows the Scheduler type, so the provider passed in alone decides which
   * scheduler the engine receives as mainScheduler.
   */
  private final Provider<Scheduler> mainSchedulerProvider;

  private final Provider<MobilePaymentsSdkAnalytics> analyticsProvider;

  private final Provider<Cardreaders> cardreadersProvider;

  private final Provider<Features> featuresProvider;

  /**
   * The engine gets its action factory through this provider, yet CreatePaymentRequestFactory,
   * CardreaderPayments, HieroglyphKeyEncryptor and analytics are also injected directly below.
   * Whether the engine and its action factory share those instances depends on how the providers
   * are bound, not on this class.
   */
  private final Provider<PaymentEngineActionFactory> actionFactoryProvider;

  private final Provider<CreatePaymentRequestFactory> requestFactoryProvider;

  private final Provider<EmoneyWorkflow> emoneyWorkflowProvider;

  /**
   * The key workflow and its requirement checker sit together here, while the key encryptor comes
   * near the end. get() resolves them in this field order, not as a group.
   */
  private final Provider<HieroglyphKeyWorkflow> hieroglyphKeyWorkflowProvider;

  private final Provider<HieroglyphKeyProviderRequirementChecker> hieroglyphRequirementCheckerProvider;

  private final Provider<PushPaymentServiceHelper> pushPaymentServiceHelperProvider;

  private final Provider<QrCodeHelper> qrCodeHelperProvider;

  private final Provider<BitmapConverter> bitmapConverterProvider;

  private final Provider<PushPaymentBuyerLinkHelper> pushPaymentBuyerLinkHelperProvider;

  private final Provider<CardConverter> cardConverterProvider;

  private final Provider<EcrFeatureNativeInterface> ecrFeatureNativeInterfaceProvider;

  private final Provider<HieroglyphKeyEncryptor> hieroglyphKeyEncryptorProvider;

  private final Provider<Base64Encoder> base64EncoderProvider;

  /**
   * This parameter order is the contract for create and for any caller that builds the factory by
   * hand. It matches newInstance and the engine constructor call, so a new dependency must be
   * inserted at the same position in all four lists and in get().
   */
  public RealPaymentEngine_Factory(Provider<CardreaderPayments> cardreaderPaymentsProvider,
      Provider<PaymentServiceMessenger> serverMessengerProvider,
      Provider<ApplicationStateObserver> backgroundObserverProvider,
      Provider<Scheduler> mainSchedulerProvider,
      Provider<MobilePaymentsSdkAnalytics> analyticsProvider,
      Provider<Cardreaders> cardreadersProvider, Provider<Features> featuresProvider,
      Provider<PaymentEngineActionFactory> actionFactoryProvider,
      Provider<CreatePaymentRequestFactory> requestFactoryProvider,
      Provider<EmoneyWorkflow> emoneyWorkflowProvider,
      Provider<HieroglyphKeyWorkflow> hieroglyphKeyWorkflowProvider,
      Provider<HieroglyphKeyProviderRequirementChecker> hieroglyphRequirementCheckerProvider,
      Provider<PushPaymentServiceHelper> pushPaymentServiceHelperProvider,
      Provider<QrCodeHelper> qrCodeHelperProvider, Provider<BitmapConverter> bitmapConverterProvider,
      Provider<PushPaymentBuyerLinkHelper> pushPaymentBuyerLinkHelperProvider,
      Provider<CardConverter> cardConverterProvider,
      Provider<EcrFeatureNativeInterface> ecrFeatureNativeInterfaceProvider,
      Provider<HieroglyphKeyEncryptor> hieroglyphKeyEncryptorProvider,
      Provider<Base64Encoder> base64EncoderProvider) {
    this.cardreaderPaymentsProvider = cardreaderPaymentsProvider;
    this.serverMessengerProvider = serverMessengerProvider;
    this.backgroundObserverProvider = backgroundObserverProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
    this.analyticsProvider = analyticsProvider;
    this.cardreadersProvider = cardreadersProvider;
    this.featuresProvider = featuresProvider;
    this.actionFactoryProvider = actionFactoryProvider;
    this.requestFactoryProvider = requestFactoryProvider;
    this.emoneyWorkflowProvider = emoneyWorkflowProvider;
    this.hieroglyphKeyWorkflowProvider = hieroglyphKeyWorkflowProvider;
    this.hieroglyphRequirementCheckerProvider = hieroglyphRequirementCheckerProvider;
    this.pushPaymentServiceHelperProvider = pushPaymentServiceHelperProvider;
    this.qrCodeHelperProvider = qrCodeHelperProvider;
    this.bitmapConverterProvider = bitmapConverterProvider;
    this.pushPaymentBuyerLinkHelperProvider = pushPaymentBuyerLinkHelperProvider;
    this.cardConverterProvider = cardConverterProvider;
    this.ecrFeatureNativeInterfaceProvider = ecrFeatureNativeInterfaceProvider;
    this.hieroglyphKeyEncryptorProvider = hieroglyphKeyEncryptorProvider;
    this.base64EncoderProvider = base64EncoderProvider;
  }

  @Override
  public RealPaymentEngine get() {
    // Every call builds a new engine after twenty provider calls, made strictly left to right. If
    // one provider throws, the providers after it are never called and no engine exists. For
    // example, if featuresProvider, the seventh, fails, the thirteen providers after it, starting
    // with the action factory, are never asked.
    return newInstance(cardreaderPaymentsProvider.get(), serverMessengerProvider.get(), backgroundObserverProvider.get(), mainSchedulerProvider.get(), analyticsProvider.get(), cardreadersProvider.get(), featuresProvider.get(), actionFactoryProvider.get(), requestFactoryProvider.get(), emoneyWorkflowProvider.get(), hieroglyphKeyWorkflowProvider.get(), hieroglyphRequirementCheckerProvider.get(), pushPaymentServiceHelperProvider.get(), qrCodeHelperProvider.get(), bitmapConverterProvider.get(), pushPaymentBuyerLinkHelperProvider.get(), cardConverterProvider.get(), ecrFeatureNativeInterfaceProvider.get(), hieroglyphKeyEncryptorProvider.get(), base64EncoderProvider.get());
  }

  /**
   * create is a static equivalent of the constructor, taking the same twenty parameters in the
   * same order, so call sites can build the factory without new.
   */
  public static RealPaymentEngine_Factory create(
      Provider<CardreaderPayments> cardreaderPaymentsProvider,
      Provider<PaymentServiceMessenger> serverMessengerProvider,
      Provider<ApplicationStateObserver> backgroundObserverProvider,
      Provider<Scheduler> mainSchedulerProvider,
      Provider<MobilePaymentsSdkAnalytics> analyticsProvider,
      Provider<Cardreaders> cardreadersProvider, Provider<Features> featuresProvider,
      Provider<PaymentEngineActionFactory> actionFactoryProvider,
      Provider<CreatePaymentRequestFactory> requestFactoryProvider,
      Provider<EmoneyWorkflow> emoneyWorkflowProvider,
      Provider<HieroglyphKeyWorkflow> hieroglyphKeyWorkflowProvider,
      Provider<HieroglyphKeyProviderRequirementChecker> hieroglyphRequirementCheckerProvider,
      Provider<PushPaymentServiceHelper> pushPaymentServiceHelperProvider,
      Provider<QrCodeHelper> qrCodeHelperProvider, Provider<BitmapConverter> bitmapConverterProvider,
      Provider<PushPaymentBuyerLinkHelper> pushPaymentBuyerLinkHelperProvider,
      Provider<CardConverter> cardConverterProvider,
      Provider<EcrFeatureNativeInterface> ecrFeatureNativeInterfaceProvider,
      Provider<HieroglyphKeyEncryptor> hieroglyphKeyEncryptorProvider,
      Provider<Base64Encoder> base64EncoderProvider) {
    return new RealPaymentEngine_Factory(cardreaderPaymentsProvider, serverMessengerProvider, backgroundObserverProvider, mainSchedulerProvider, analyticsProvider, cardreadersProvider, featuresProvider, actionFactoryProvider, requestFactoryProvider, emoneyWorkflowProvider, hieroglyphKeyWorkflowProvider, hieroglyphRequirementCheckerProvider, pushPaymentServiceHelperProvider, qrCodeHelperProvider, bitmapConverterProvider, pushPaymentBuyerLinkHelperProvider, cardConverterProvider, ecrFeatureNativeInterfaceProvider, hieroglyphKeyEncryptorProvider, base64EncoderProvider);
  }

  /**
   * newInstance bypasses the providers entirely, so callers that hold ready instances can build an
   * engine directly. Because get() also goes through here, both paths construct the engine
   * identically.
   */
  public static RealPaymentEngine newInstance(CardreaderPayments cardreaderPayments,
      PaymentServiceMessenger serverMessenger, ApplicationStateObserver backgroundObserver,
      Scheduler mainScheduler, MobilePaymentsSdkAnalytics analytics, Cardreaders cardreaders,
      Features features, PaymentEngineActionFactory actionFactory,
      CreatePaymentRequestFactory requestFactory, EmoneyWorkflow emoneyWorkflow,
      HieroglyphKeyWorkflow hieroglyphKeyWorkflow,
      HieroglyphKeyProviderRequirementChecker hieroglyphRequirementChecker,
      PushPaymentServiceHelper pushPaymentServiceHelper, QrCodeHelper qrCodeHelper,
      BitmapConverter bitmapConverter, PushPaymentBuyerLinkHelper pushPaymentBuyerLinkHelper,
      CardConverter cardConverter, EcrFeatureNativeInterface ecrFeatureNativeInterface,
      HieroglyphKeyEncryptor hieroglyphKeyEncryptor, Base64Encoder base64Encoder) {
    // The arguments are forwarded unchanged in parameter order, with no defaults or checks applied
    // before the RealPaymentEngine constructor runs.
    return new RealPaymentEngine(cardreaderPayments, serverMessenger, backgroundObserver, mainScheduler, analytics, cardreaders, features, actionFactory, requestFactory, emoneyWorkflow, hieroglyphKeyWorkflow, hieroglyphRequirementChecker, pushPaymentServiceHelper, qrCodeHelper, bitmapConverter, pushPaymentBuyerLinkHelper, cardConverter, ecrFeatureNativeInterface, hieroglyphKeyEncryptor, base64Encoder);
  }
}

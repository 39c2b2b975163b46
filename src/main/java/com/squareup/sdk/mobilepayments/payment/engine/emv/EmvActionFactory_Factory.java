/*
 * Supplies EmvActionFactory instances through six injected providers, one per constructor
 * argument. The constructor and create only store providers. get() resolves each provider once per
 * call and hands the values to newInstance, which invokes the EmvActionFactory constructor with
 * the same parameter order. Nothing is cached, so every get() yields a new action factory.
 */
package com.squareup.sdk.mobilepayments.payment.engine.emv;

import com.squareup.cardreaders.Cardreaders;
import com.squareup.cdx.payment.CardreaderPayments;
import com.squareup.sdk.mobilepayments.services.payment.Base64Encoder;
import com.squareup.sdk.mobilepayments.services.payment.CreatePaymentRequestFactory;
import com.squareup.sdk.mobilepayments.shared.analytics.MobilePaymentsSdkAnalytics;
import com.squareup.settings.server.Features;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EmvActionFactory_Factory implements Factory<EmvActionFactory> {
  private final Provider<MobilePaymentsSdkAnalytics> analyticsProvider;

  private final Provider<CreatePaymentRequestFactory> requestFactoryProvider;

  private final Provider<Base64Encoder> base64EncoderProvider;

  private final Provider<CardreaderPayments> cardreaderPaymentsProvider;

  private final Provider<Cardreaders> cardreadersProvider;

  private final Provider<Features> featuresProvider;

  /**
   * Only stores the providers; nothing is resolved yet. A provider that throws, or returns a value
   * EmvActionFactory cannot use, shows up only when get() runs.
   */
  public EmvActionFactory_Factory(Provider<MobilePaymentsSdkAnalytics> analyticsProvider,
      Provider<CreatePaymentRequestFactory> requestFactoryProvider,
      Provider<Base64Encoder> base64EncoderProvider,
      Provider<CardreaderPayments> cardreaderPaymentsProvider,
      Provider<Cardreaders> cardreadersProvider, Provider<Features> featuresProvider) {
    this.analyticsProvider = analyticsProvider;
    this.requestFactoryProvider = requestFactoryProvider;
    this.base64EncoderProvider = base64EncoderProvider;
    this.cardreaderPaymentsProvider = cardreaderPaymentsProvider;
    this.cardreadersProvider = cardreadersProvider;
    this.featuresProvider = featuresProvider;
  }

  @Override
  public EmvActionFactory get() {
    // Providers are called in constructor order: analytics, request factory, encoder, card reader
    // payments, card readers, features. If one throws, the providers before it have already been
    // called but no EmvActionFactory is built.
    return newInstance(analyticsProvider.get(), requestFactoryProvider.get(),
        base64EncoderProvider.get(), cardreaderPaymentsProvider.get(), cardreadersProvider.get(),
        featuresProvider.get());
  }

  public static EmvActionFactory_Factory create(
      Provider<MobilePaymentsSdkAnalytics> analyticsProvider,
      Provider<CreatePaymentRequestFactory> requestFactoryProvider,
      Provider<Base64Encoder> base64EncoderProvider,
      Provider<CardreaderPayments> cardreaderPaymentsProvider,
      Provider<Cardreaders> cardreadersProvider, Provider<Features> featuresProvider) {
    // Static equivalent of the public constructor, taking the same six providers in the same
    // order.
    return new EmvActionFactory_Factory(analyticsProvider, requestFactoryProvider,
        base64EncoderProvider, cardreaderPaymentsProvider, cardreadersProvider, featuresProvider);
  }

  /**
   * The Provider-suffixed parameters hold resolved values, not providers, and map one-to-one onto
   * EmvActionFactory's constructor.
   */
  public static EmvActionFactory newInstance(MobilePaymentsSdkAnalytics analyticsProvider,
      CreatePaymentRequestFactory requestFactoryProvider, Base64Encoder base64EncoderProvider,
      CardreaderPayments cardreaderPaymentsProvider, Cardreaders cardreadersProvider,
      Features featuresProvider) {
    return new EmvActionFactory(analyticsProvider, requestFactoryProvider, base64EncoderProvider,
        cardreaderPaymentsProvider, cardreadersProvider, featuresProvider);
  }
}

/*
 * Supplies PaymentEngineActionFactory instances built from six dependencies: analytics, gift
 * cards, a key encryptor, the native card reader interface, a payment-request factory and card
 * reader payments. The providers are stored unchanged. get() resolves each one once, left to
 * right, and passes the six values to newInstance, which calls the action factory's constructor.
 * create is a static entry point equal to the constructor, and newInstance lets code that already
 * holds the dependencies build the object without providers.
 */
package com.squareup.sdk.mobilepayments.payment.engine;

import com.squareup.cardreader.lcr.CardreaderNativeInterface;
import com.squareup.cdx.payment.CardreaderPayments;
import com.squareup.giftcard.GiftCards;
import com.squareup.posencryption.HieroglyphKeyEncryptor;
import com.squareup.sdk.mobilepayments.services.payment.CreatePaymentRequestFactory;
import com.squareup.sdk.mobilepayments.shared.analytics.MobilePaymentsSdkAnalytics;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PaymentEngineActionFactory_Factory
    implements Factory<PaymentEngineActionFactory> {
  /**
   * These fields are set once in the constructor and read only in get(). The factory keeps no
   * other state, so one instance can serve repeated get() calls.
   */
  private final Provider<MobilePaymentsSdkAnalytics> analyticsProvider;

  private final Provider<GiftCards> giftCardsProvider;

  private final Provider<HieroglyphKeyEncryptor> encryptorProvider;

  private final Provider<CardreaderNativeInterface> cardreaderNativeInterfaceProvider;

  private final Provider<CreatePaymentRequestFactory> requestFactoryProvider;

  private final Provider<CardreaderPayments> cardreaderPaymentsProvider;

  public PaymentEngineActionFactory_Factory(
      Provider<MobilePaymentsSdkAnalytics> analyticsProvider,
      Provider<GiftCards> giftCardsProvider,
      Provider<HieroglyphKeyEncryptor> encryptorProvider,
      Provider<CardreaderNativeInterface> cardreaderNativeInterfaceProvider,
      Provider<CreatePaymentRequestFactory> requestFactoryProvider,
      Provider<CardreaderPayments> cardreaderPaymentsProvider
  ) {
    this.analyticsProvider = analyticsProvider;
    this.giftCardsProvider = giftCardsProvider;
    this.encryptorProvider = encryptorProvider;
    this.cardreaderNativeInterfaceProvider = cardreaderNativeInterfaceProvider;
    this.requestFactoryProvider = requestFactoryProvider;
    this.cardreaderPaymentsProvider = cardreaderPaymentsProvider;
  }

  @Override
  public PaymentEngineActionFactory get() {
    // The argument order must match newInstance's parameter list. Each call yields a new action
    // factory, even when the providers hand back shared dependencies.
    return newInstance(analyticsProvider.get(), giftCardsProvider.get(), encryptorProvider.get(), cardreaderNativeInterfaceProvider.get(), requestFactoryProvider.get(), cardreaderPaymentsProvider.get());
  }

  public static PaymentEngineActionFactory_Factory create(
      Provider<MobilePaymentsSdkAnalytics> analyticsProvider,
      Provider<GiftCards> giftCardsProvider,
      Provider<HieroglyphKeyEncryptor> encryptorProvider,
      Provider<CardreaderNativeInterface> cardreaderNativeInterfaceProvider,
      Provider<CreatePaymentRequestFactory> requestFactoryProvider,
      Provider<CardreaderPayments> cardreaderPaymentsProvider
  ) {
    return new PaymentEngineActionFactory_Factory(analyticsProvider, giftCardsProvider, encryptorProvider, cardreaderNativeInterfaceProvider, requestFactoryProvider, cardreaderPaymentsProvider);
  }

  public static PaymentEngineActionFactory newInstance(MobilePaymentsSdkAnalytics analytics,
      GiftCards giftCards, HieroglyphKeyEncryptor encryptor,
      CardreaderNativeInterface cardreaderNativeInterface,
      CreatePaymentRequestFactory requestFactory, CardreaderPayments cardreaderPayments) {
    return new PaymentEngineActionFactory(analytics, giftCards, encryptor, cardreaderNativeInterface, requestFactory, cardreaderPayments);
  }
}

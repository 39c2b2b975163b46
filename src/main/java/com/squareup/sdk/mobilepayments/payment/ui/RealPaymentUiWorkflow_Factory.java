/*
 * Builds RealPaymentUiWorkflow instances for Dagger from eight providers, one for each constructor
 * argument. The constructor and create only store the providers and call none of them. Each get()
 * then reads a value from every provider and passes them to newInstance, which calls the
 * RealPaymentUiWorkflow constructor. The factory keeps no workflow of its own, so whether two
 * workflows share a dependency depends only on how each provider is scoped.
 */
package com.squareup.sdk.mobilepayments.payment.ui;

import com.squareup.giftcard.GiftCards;
import com.squareup.money.MoneyFormatter;
import com.squareup.pinpad.dialog.RealPinPadWorkflow;
import com.squareup.sdk.mobilepayments.account.status.MerchantCountry;
import com.squareup.sdk.mobilepayments.payment.engine.RealPaymentEngine;
import com.squareup.settings.server.Features;
import com.squareup.sonicbranding.RealSonicBrandingAudioPlayer;
import dagger.internal.Factory;
import java.util.Locale;
import javax.inject.Provider;

public final class RealPaymentUiWorkflow_Factory implements Factory<RealPaymentUiWorkflow> {
  private final Provider<RealPaymentEngine> paymentEngineProvider;

  private final Provider<MoneyFormatter> moneyFormatterProvider;

  private final Provider<RealSonicBrandingAudioPlayer> sonicBrandingAudioPlayerProvider;

  private final Provider<RealPinPadWorkflow> pinPadWorkflowProvider;

  private final Provider<GiftCards> giftCardsProvider;

  private final Provider<Locale> sellerLocaleProvider;

  private final Provider<Features> featuresProvider;

  private final Provider<MerchantCountry> merchantCountryProvider;

  public RealPaymentUiWorkflow_Factory(Provider<RealPaymentEngine> paymentEngineProvider,
      Provider<MoneyFormatter> moneyFormatterProvider,
      Provider<RealSonicBrandingAudioPlayer> sonicBrandingAudioPlayerProvider,
      Provider<RealPinPadWorkflow> pinPadWorkflowProvider, Provider<GiftCards> giftCardsProvider,
      Provider<Locale> sellerLocaleProvider, Provider<Features> featuresProvider,
      Provider<MerchantCountry> merchantCountryProvider) {
    this.paymentEngineProvider = paymentEngineProvider;
    this.moneyFormatterProvider = moneyFormatterProvider;
    this.sonicBrandingAudioPlayerProvider = sonicBrandingAudioPlayerProvider;
    this.pinPadWorkflowProvider = pinPadWorkflowProvider;
    this.giftCardsProvider = giftCardsProvider;
    this.sellerLocaleProvider = sellerLocaleProvider;
    this.featuresProvider = featuresProvider;
    this.merchantCountryProvider = merchantCountryProvider;
  }

  @Override
  public RealPaymentUiWorkflow get() {
    // Reads each of the eight providers once per call. An unscoped provider therefore gives every
    // workflow built here its own fresh object, while a scoped one hands the same object to all of
    // them.
    return newInstance(paymentEngineProvider.get(), moneyFormatterProvider.get(), sonicBrandingAudioPlayerProvider.get(), pinPadWorkflowProvider.get(), giftCardsProvider.get(), sellerLocaleProvider.get(), featuresProvider.get(), merchantCountryProvider.get());
  }

  public static RealPaymentUiWorkflow_Factory create(
      Provider<RealPaymentEngine> paymentEngineProvider,
      Provider<MoneyFormatter> moneyFormatterProvider,
      Provider<RealSonicBrandingAudioPlayer> sonicBrandingAudioPlayerProvider,
      Provider<RealPinPadWorkflow> pinPadWorkflowProvider, Provider<GiftCards> giftCardsProvider,
      Provider<Locale> sellerLocaleProvider, Provider<Features> featuresProvider,
      Provider<MerchantCountry> merchantCountryProvider) {
    // Does the same as calling the constructor.
    return new RealPaymentUiWorkflow_Factory(paymentEngineProvider, moneyFormatterProvider, sonicBrandingAudioPlayerProvider, pinPadWorkflowProvider, giftCardsProvider, sellerLocaleProvider, featuresProvider, merchantCountryProvider);
  }

  /**
   * Usable without providers, by a caller that already holds all eight values.
   */
  public static RealPaymentUiWorkflow newInstance(RealPaymentEngine paymentEngine,
      MoneyFormatter moneyFormatter, RealSonicBrandingAudioPlayer sonicBrandingAudioPlayer,
      RealPinPadWorkflow pinPadWorkflow, GiftCards giftCards, Locale sellerLocale,
      Features features, MerchantCountry merchantCountry) {
    // The arguments are passed in the order of the RealPaymentUiWorkflow constructor, and get()
    // relies on that same order. Reordering the constructor's parameters of the same type, if
    // there were any, would mix them up without a compile error.
    return new RealPaymentUiWorkflow(paymentEngine, moneyFormatter, sonicBrandingAudioPlayer, pinPadWorkflow, giftCards, sellerLocale, features, merchantCountry);
  }
}

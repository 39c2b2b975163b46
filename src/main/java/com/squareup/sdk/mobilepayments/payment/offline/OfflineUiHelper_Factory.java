/*
 * A Dagger factory that builds an OfflineUiHelper from a money formatter and the seller's locale,
 * both read from providers.
 */
package com.squareup.sdk.mobilepayments.payment.offline;

import com.squareup.money.MoneyFormatter;

import dagger.internal.Factory;

import java.util.Locale;

import javax.inject.Provider;

public final class OfflineUiHelper_Factory implements Factory<OfflineUiHelper> {
  private final Provider<MoneyFormatter> moneyFormatterProvider;

  private final Provider<Locale> sellerLocaleProvider;

  public OfflineUiHelper_Factory(Provider<MoneyFormatter> moneyFormatterProvider,
      Provider<Locale> sellerLocaleProvider) {
    this.moneyFormatterProvider = moneyFormatterProvider;
    this.sellerLocaleProvider = sellerLocaleProvider;
  }

  /**
   * Calls each provider on every get, so each helper gets whatever the providers return at that
   * moment.
   */
  @Override
  public OfflineUiHelper get() {
    return newInstance(moneyFormatterProvider.get(), sellerLocaleProvider.get());
  }

  public static OfflineUiHelper_Factory create(
      Provider<MoneyFormatter> moneyFormatterProvider,
      Provider<Locale> sellerLocaleProvider) {
    return new OfflineUiHelper_Factory(moneyFormatterProvider, sellerLocaleProvider);
  }

  /**
   * Builds directly from values the caller already holds, with no providers involved.
   */
  public static OfflineUiHelper newInstance(MoneyFormatter moneyFormatter, Locale sellerLocale) {
    return new OfflineUiHelper(moneyFormatter, sellerLocale);
  }
}

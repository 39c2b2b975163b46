/*
 * Builds a MoneyFormatter for Dagger, a new one on each get() call. The locale provider is handed
 * over as it is, so no Locale is read here, while the MoneyLocaleFormatter provider is asked for
 * one instance per call.
 */
package com.squareup.money;

import dagger.internal.Factory;
import java.util.Locale;
import javax.inject.Provider;

public final class MoneyFormatter_Factory implements Factory<MoneyFormatter> {
  private final Provider<Locale> localeProvider;

  private final Provider<MoneyLocaleFormatter> moneyLocaleFormatterProvider;

  public MoneyFormatter_Factory(Provider<Locale> localeProvider, Provider<MoneyLocaleFormatter> moneyLocaleFormatterProvider) {
    this.localeProvider = localeProvider;
    this.moneyLocaleFormatterProvider = moneyLocaleFormatterProvider;
  }

  @Override
  public MoneyFormatter get() {
    // Only the second argument is resolved now; passing localeProvider itself leaves when and how
    // often the Locale is read to MoneyFormatter.
    return newInstance(localeProvider, moneyLocaleFormatterProvider.get());
  }

  public static MoneyFormatter_Factory create(Provider<Locale> localeProvider, Provider<MoneyLocaleFormatter> moneyLocaleFormatterProvider) {
    return new MoneyFormatter_Factory(localeProvider, moneyLocaleFormatterProvider);
  }

  public static MoneyFormatter newInstance(Provider<Locale> localeProvider, MoneyLocaleFormatter moneyLocaleFormatter) {
    return new MoneyFormatter(localeProvider, moneyLocaleFormatter);
  }
}

/*
 * Formats Money as text by delegating to MoneyLocaleFormatter with a fixed mode. It reads the
 * locale from a provider on every call, so a locale change applies from the next format onward. A
 * null money produces an empty string.
 */
package com.squareup.money

import com.squareup.dagger.AppScope
import com.squareup.dagger.SingleIn
import com.squareup.protos.common.Money
import com.squareup.text.Formatter
import java.util.Locale
import javax.inject.Inject
import javax.inject.Provider

/**
 * Abstraction for formatting [Money] based on the given locale and mode.
 */
@SingleIn(AppScope::class)
class MoneyFormatter(
  private val localeProvider: Provider<Locale>,
  private val moneyLocaleFormatter: MoneyLocaleFormatter,
  private val mode: MoneyLocaleFormatter.Mode
) : Formatter<Money> {
  /**
   * Dagger entry point, fixed to DEFAULT mode. SHORTER output needs one of the other constructors.
   */
  @Inject constructor(
    localeProvider: Provider<Locale>,
    moneyLocaleFormatter: MoneyLocaleFormatter
  ) : this(localeProvider, moneyLocaleFormatter, MoneyLocaleFormatter.Mode.DEFAULT)

  /**
   * Wraps a Kotlin lambda in a Provider so callers can supply the locale without injection.
   */
  constructor(
    localeProvider: () -> Locale,
    moneyLocaleFormatter: MoneyLocaleFormatter,
    mode: MoneyLocaleFormatter.Mode = MoneyLocaleFormatter.Mode.DEFAULT
  ) : this(Provider(localeProvider), moneyLocaleFormatter, mode)

  override fun format(money: Money?): String =
    moneyLocaleFormatter.format(money, localeProvider.get(), mode)
}

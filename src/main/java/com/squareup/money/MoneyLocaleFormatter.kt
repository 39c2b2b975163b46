package com.squareup.money

import com.squareup.currency_db.Currencies
import com.squareup.currency_db.NumberFormats
import com.squareup.protos.common.CurrencyCode
import com.squareup.protos.common.Money
import java.math.BigDecimal
import java.text.DecimalFormat
import java.util.Locale
import javax.inject.Inject

/**
 * A locale-sensitive [Money] formatter.
 */
class MoneyLocaleFormatter @Inject constructor() {

  /**
   * One cached format per thread, since DecimalFormat is not thread-safe. It holds only the most
   * recent currency and locale pair.
   */
  private val decimalFormatCacheThreadLocal = ThreadLocal<DecimalFormatCache>()

  /**
   * Set of format modes available.
   */
  enum class Mode {
    /** Base use, only omits zeroes for whole units if the currency allows for it. */
    DEFAULT,

    /** Omits the fraction digits when the amount is a whole number of units. */
    SHORTER;
  }

  @Suppress("RedundantLambdaArrow")
  fun format(
    money: Money?,
    locale: Locale,
    mode: Mode
  ) = money?.let { money ->
    val currency_code = money.currency_code
    // The format is cached per thread; we vary first on currency, then on locale.
    val decimalFormatCache =
      decimalFormatCacheThreadLocal.get()
          // Don't recreate the format if we don't need to
          ?.takeIf { it.currencyCode == currency_code && it.locale == locale }
          // Generate a DecimalFormat with all the default pattern/symbols for the locale and currency
          ?: NumberFormats.getCurrencyFormat(locale, currency_code)
            .let { DecimalFormatCache(currency_code!!, locale, it!!) }
            // Cache it in case we need it again
            .also(decimalFormatCacheThreadLocal::set)

    // SHORTER drops fraction digits only for whole amounts. For example, 1500 USD cents formats as
    // 15 units with no decimals.
    val fractionDigits =
      if (mode == Mode.SHORTER && isWholeUnits(money)) {
        0
      } else {
        Currencies.getFractionDigits(currency_code)
      }

    // minimumFractionDigits is set on every call because the cached format is reused across calls
    // and modes.
    decimalFormatCache.decimalFormat
      .apply { minimumFractionDigits = fractionDigits }
      .format(asDecimalWholeUnits(money))
  }.orEmpty()

  private class DecimalFormatCache(
    val currencyCode: CurrencyCode,
    val locale: Locale,
    val decimalFormat: DecimalFormat
  )

  private fun asDecimalWholeUnits(money: Money): BigDecimal {
    val subunitsPerUnit = Currencies.getSubunitsPerUnit(money.currency_code)
    // Amounts are held in subunits. For example, 1234 with 100 subunits per unit gives 12.34.
    return BigDecimal(money.amount).divide(BigDecimal(subunitsPerUnit))
  }

  /**
   * Negative amounts also count as whole when they divide evenly, since the remainder is then
   * zero.
   */
  private fun isWholeUnits(money: Money): Boolean =
    money.amount % Currencies.getSubunitsPerUnit(money.currency_code) == 0L
}

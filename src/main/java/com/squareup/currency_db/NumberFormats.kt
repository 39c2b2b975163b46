/*
 * Builds the locale's currency formatter. When a currency code is given, it shows that currency
 * and caps the fraction digits at the currency's table value.
 */
package com.squareup.currency_db

import com.squareup.protos.common.CurrencyCode
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

object NumberFormats {
  /** The locale's currency format, showing [currencyCode]'s symbol; null when none is a [DecimalFormat]. */
  @JvmStatic
  fun getCurrencyFormat(locale: Locale, currencyCode: CurrencyCode?): DecimalFormat? {
    // A format of another NumberFormat subclass gives null instead of a cast exception.
    val format = NumberFormat.getCurrencyInstance(locale) as? DecimalFormat ?: return null
    if (currencyCode != null) {
      val currency = Currency.getInstance(currencyCode.name)
      format.currency = currency
      // This is 0 for JPY, so no decimals are shown, and 2 for USD.
      format.maximumFractionDigits = Currencies.getFractionDigits(currencyCode)
    }
    return format
  }
}

package com.squareup.currency_db

import com.squareup.protos.common.CurrencyCode
import java.util.Currency

/** Facts about each currency, from the platform's ISO 4217 table. */
object Currencies {
  /** Digits after the decimal point in the currency's usual written form (2 for USD, 0 for JPY). */
  @JvmStatic
  fun getFractionDigits(currencyCode: CurrencyCode): Int =
    Currency.getInstance(currencyCode.name).defaultFractionDigits.coerceAtLeast(0)

  /** Smallest units in one whole unit (100 for USD, 1 for JPY). */
  @JvmStatic
  fun getSubunitsPerUnit(currencyCode: CurrencyCode): Long {
    var subunits = 1L
    repeat(getFractionDigits(currencyCode)) { subunits *= 10 }
    return subunits
  }
}

/*
 * Tests MoneyFormatter, which reads its locale through a lambda and formats through
 * MoneyLocaleFormatter. The Mode decides how many fraction digits are shown. Amounts are given in
 * the currency's smallest unit, so 1234L USD is $12.34.
 */
package com.squareup.money

import com.squareup.protos.common.CurrencyCode
import com.squareup.protos.common.Money
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Test

class MoneyFormatterTest {
  private val localeFormatter = MoneyLocaleFormatter()

  @Test fun formatsMoneyInTheCurrentLocale() {
    var locale = Locale.US
    val formatter = MoneyFormatter({ locale }, localeFormatter)
    assertEquals("$12.34", formatter.format(Money(1234L, CurrencyCode.USD)))
    // The locale is read on each call.
    locale = Locale.GERMANY
    // The German output puts a no-break space before the euro sign; it is swapped for a plain
    // space so the literal can match.
    assertEquals("12,34 €", formatter.format(Money(1234L, CurrencyCode.EUR)).replace('\u00a0', ' '))
    // A null amount formats as an empty string instead of failing.
    assertEquals("", formatter.format(null))
  }

  @Test fun modesAndCurrenciesDecideTheFractionDigits() {
    val shorter = MoneyFormatter({ Locale.US }, localeFormatter, MoneyLocaleFormatter.Mode.SHORTER)
    // SHORTER drops the cents only when they are zero: 1200 gives "$12" but 1201 keeps "$12.01",
    // and the minus sign goes before the currency symbol.
    assertEquals("$12", shorter.format(Money(1200L, CurrencyCode.USD)))
    assertEquals("$12.01", shorter.format(Money(1201L, CurrencyCode.USD)))
    assertEquals("-$5", shorter.format(Money(-500L, CurrencyCode.USD)))
    // Yen has no subunits: 1234 is 1,234 yen.
    assertEquals("¥1,234", localeFormatter.format(Money(1234L, CurrencyCode.JPY), Locale.US, MoneyLocaleFormatter.Mode.DEFAULT))
  }
}

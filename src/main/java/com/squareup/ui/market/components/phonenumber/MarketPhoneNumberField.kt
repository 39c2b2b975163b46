package com.squareup.ui.market.components.phonenumber

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.State
import androidx.compose.ui.text.input.TextFieldValue
import com.google.i18n.phonenumbers.PhoneNumberUtil
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import java.util.Locale

object MarketPhoneNumberField {
  val DefaultKeyboardOptions: KeyboardOptions = KeyboardOptions.Default.copy(
    keyboardType = KeyboardType.Phone,
    imeAction = ImeAction.Done
  )

  enum class DropdownState {
    Open, Closed;

    // Lets callers toggle with !state, e.g. !Open is Closed.
    operator fun not() = when (this) {
      Open -> Closed
      Closed -> Open
    }
  }
}

/**
 * Built once from libphonenumber's supported region codes. The empty language means each Locale
 * carries only a country.
 */
internal val supportedRegions: List<Region> =
  PhoneNumberUtil.getInstance().supportedRegions.map {
    Region(
      Locale(
        "",
        it
      )
    )
  }

/**
 * For US and Canada, every digit of the national example is replaced with 0. For instance, "(201)
 * 555-0123" would become "(000) 000-0000". Other regions show the example number unchanged.
 */
internal fun getPhoneNumberHint(state: State<Region>): String {
  val prefixNumbersToStripForZero = listOf(Locale.US.country, Locale.CANADA.country)

  val formattedNumber = PhoneNumberUtil.getInstance()
    .format(state.value.phoneNumberExample, PhoneNumberUtil.PhoneNumberFormat.NATIONAL)

  return when {
    prefixNumbersToStripForZero.contains(state.value.locale.country) -> {
      formattedNumber.map { if (it.isDigit()) '0' else it }.joinToString("")
    }

    else -> {
      formattedNumber
    }
  }
}

/**
 * Keeps only the digits, then drops one leading copy of the region's calling code. With calling
 * code 1, "+1 (415) 555" becomes "1415555" and then "415555". The copy keeps the current selection
 * as it is.
 */
internal fun TextFieldValue.cleanInput(selectedRegion: Region) = copy(
  text = text.filter { it.isDigit() }
    .let {
      val isCountryCodeIncludedInInput =
        it.startsWith(selectedRegion.phoneNumberExample.countryCode.toString())
      if (isCountryCodeIncludedInInput) {
        it.substring(
          startIndex = selectedRegion.phoneNumberExample.countryCode.toString().length
        )
      } else {
        it
      }
    }
)

/**
 * libphonenumber returns 0 for a region it does not know.
 */
internal fun Locale.getCountryCallingPrefixNumber(): Int {
  return PhoneNumberUtil.getInstance().getCountryCodeForRegion(country)
}

/**
 * Builds the flag emoji of this locale's country from two regional indicator symbols.
 */
internal fun Locale.flagEmoji(): String {
  // Regional indicator symbols start at U+1F1E6 for 'A', so each country letter is shifted by its
  // distance from 'A'. For "US", 'U' - 'A' = 20 gives U+1F1FA and 'S' gives U+1F1F8. The country
  // must have at least two characters, or codePointAt throws.
  val c1 = Character.codePointAt(country, 0) - 'A'.code + 0x1F1E6
  val c2 = Character.codePointAt(country, 1) - 'A'.code + 0x1F1E6
  return String(Character.toChars(c1)) + String(Character.toChars(c2))
}

/*
 * Creates and remembers a PhoneNumberState whose field starts with the given text, cleaned for the
 * initial region. Phone validity is checked by default through the phone-number library using the
 * locale's calling code.
 */
package com.squareup.ui.market.components.phonenumber

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.text.input.TextFieldValue
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber
import com.squareup.ui.market.components.card.rememberFieldState
import java.util.Locale

@Composable
fun rememberPhoneNumberState(
  value: TextFieldValue = TextFieldValue(),
  initialLocale: Locale = Locale.getDefault(),
  isValidPhoneNumber: (Locale, String) -> Boolean = { locale: Locale, input: String ->
    marketIsValidPhoneNumber(locale, input)
  },
): PhoneNumberState {
  // Cleaned once on first composition; later changes to value or initialLocale do not reach the
  // remembered state.
  val cleanedInput = remember { value.cleanInput(Region(initialLocale)) }
  val field = rememberFieldState(cleanedInput)
  // Not keyed, so the same state instance, with its first validator, is kept across
  // recompositions.
  return remember {
    PhoneNumberState(field, initialLocale, isValidPhoneNumber)
  }
}

/**
 * Non-empty input that parses as a Long, e.g. "4155550123" for the US, becomes code 1 with that
 * national number and is checked against the library's region data; other input is invalid.
 */
internal fun marketIsValidPhoneNumber(locale: Locale, phoneNumber: String): Boolean {
  val longValue = phoneNumber.toLongOrNull()
  if (phoneNumber.isNotEmpty() && (longValue != null)) {
    val phoneUtil: PhoneNumberUtil = PhoneNumberUtil.getInstance()
    val phoneNumberProto = Phonenumber.PhoneNumber()
    phoneNumberProto.setCountryCode(locale.getCountryCallingPrefixNumber())
    phoneNumberProto.setNationalNumber(longValue)
    return phoneUtil.isValidNumber(phoneNumberProto)
  }
  return false
}

package com.squareup.ui.market.components.phonenumber

import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber
import java.util.Locale

/**
 * A region a phone number can be entered for: its [locale] (whose country names the region), the
 * name it is listed under and libphonenumber's example number of it, which gives the calling code
 * and the shape of the hint.
 */
internal data class Region(val locale: Locale) {
  val displayName: String get() = locale.displayCountry

  val phoneNumberExample: Phonenumber.PhoneNumber by lazy {
    val util = PhoneNumberUtil.getInstance()
    util.getExampleNumber(locale.country)
      ?: Phonenumber.PhoneNumber().setCountryCode(util.getCountryCodeForRegion(locale.country))
  }
}

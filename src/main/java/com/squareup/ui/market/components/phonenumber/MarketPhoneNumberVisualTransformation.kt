package com.squareup.ui.market.components.phonenumber

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import com.google.i18n.phonenumbers.PhoneNumberUtil
import kotlin.jvm.internal.Ref

/**
 * Shows the digits a phone field holds formatted as they are typed for [region] (e.g. "4155550123"
 * as "(415) 555-0123" in the US); the field's value stays digits only.
 */
internal class MarketPhoneNumberVisualTransformation(private val region: Region) : VisualTransformation {
  override fun filter(text: AnnotatedString): TransformedText {
    val digits = text.text.filter { it.isDigit() }
    val formatter = PhoneNumberUtil.getInstance().getAsYouTypeFormatter(region.locale.country)
    var formatted = ""
    for (digit in digits) formatted = formatter.inputDigit(digit)
    // The formatter gives up on numbers too long for the region; they are shown as typed.
    if (formatted.count { it.isDigit() } != digits.length) formatted = digits
    val latestFormattedString = Ref.ObjectRef<String>().apply { element = formatted }
    return TransformedText(AnnotatedString(formatted), MarketPhoneNumberOffsetMapping(digits, latestFormattedString))
  }

  override fun equals(other: Any?): Boolean =
    other is MarketPhoneNumberVisualTransformation && other.region == region

  override fun hashCode(): Int = region.hashCode()
}

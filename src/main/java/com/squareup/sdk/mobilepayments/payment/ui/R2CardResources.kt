/*
 * Builds the text shown for a card as its brand followed by its last four digits, by filling the
 * brand and last_four placeholders of one phrase resource. The two overloads differ only in
 * whether the brand arrives as a plain string or as a text model.
 */
package com.squareup.sdk.mobilepayments.payment.ui

import com.squareup.sdk.mobilepayments.builder.R
import com.squareup.ui.model.resources.FixedText
import com.squareup.ui.model.resources.PhraseModel
import com.squareup.ui.model.resources.ResourceString
import com.squareup.ui.model.resources.TextModel
import java.util.Locale

/**
 * Formats a card [brand] and a [last4] digits.
 */
internal fun formattedBrandAndLast4(
  brand: String,
  last4: String,
  locale: Locale
): TextModel<CharSequence> {
  // An empty last4 is replaced by the localized generic card string, so the phrase never gets a
  // blank slot; "1234" is inserted verbatim.
  val lastFour: TextModel<CharSequence> = if (last4.isEmpty()) {
    ResourceString(R.string.mpsdk_card).localized(locale)
  } else {
    FixedText<CharSequence>(last4)
  }
  return PhraseModel(R.string.mpsdk_brand_with_last_four)
      .with("brand", brand)
      .with("last_four", lastFour)
}

/**
 * Formats a card [brand] name and a [last4] digits.
 */
internal fun formattedBrandAndLast4(
  brand: TextModel<CharSequence>,
  last4: String,
  locale: Locale
): TextModel<CharSequence> {
  // Same fallback as the string overload, so an empty last4 again gives the localized card word.
  val lastFour: TextModel<CharSequence> = if (last4.isEmpty()) {
    ResourceString(R.string.mpsdk_card).localized(locale)
  } else {
    FixedText<CharSequence>(last4)
  }
  return PhraseModel(R.string.mpsdk_brand_with_last_four)
      .with("brand", brand)
      .with("last_four", lastFour)
}

/*
 * Holds the field state and the selected locale, and derives phone validity from them with the
 * supplied validator. Its init step gives the field a format-error check that is the opposite of
 * that validity.
 */
package com.squareup.ui.market.components.phonenumber

import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.squareup.ui.market.components.card.FieldState
import java.util.Locale

class PhoneNumberState(
  val fieldState: FieldState,
  val initialLocale: Locale,
  val isValidPhoneNumber: (Locale, String) -> Boolean,
) {
  /**
   * Snapshot state, so composables and derived values that read it update when the region changes.
   */
  var selectedLocale by mutableStateOf(initialLocale)

  /**
   * Recomputed when selectedLocale or snapshot state read through fieldState.value changes.
   */
  val isValidNumber by derivedStateOf {
    isValidPhoneNumber(selectedLocale, fieldState.value.text)
  }

  init {
    // Reads selectedLocale on each call, so the error check uses whichever region is chosen at
    // that moment.
    fieldState.setFormatErrorBlock {
      !isValidPhoneNumber(selectedLocale, fieldState.value.text)
    }
  }
}

package com.squareup.ui.market.components.phonenumber

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType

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

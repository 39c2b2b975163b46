package com.squareup.ui.market.components.defaults

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions

/** The keyboard a Market field asks for unless its caller gives another. */
public object KeyboardDefaults {
  public fun options(): KeyboardOptions = KeyboardOptions.Default

  public fun actions(): KeyboardActions = KeyboardActions.Default
}

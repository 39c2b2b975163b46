/*
 * Provides the empty phone number field that preview 12 places inside its container; internal
 * visibility lets that file call it.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
internal fun MarketFieldContainerPreview11() {
  MarketTextField(
      label = "Phone number",
      textFieldValue = TextFieldValue(""),
      onTextFieldChanged = { })
}

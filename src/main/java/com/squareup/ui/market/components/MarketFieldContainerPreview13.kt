/*
 * Provides the empty phone number text field used as the child of preview 14; internal visibility
 * lets that other file reach it.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
internal fun MarketFieldContainerPreview13() {
  MarketTextField(
      label = "Phone number",
      textFieldValue = TextFieldValue(""),
      onTextFieldChanged = { })
}

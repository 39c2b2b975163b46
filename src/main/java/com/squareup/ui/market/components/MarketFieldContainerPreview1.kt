/*
 * Previews a bare phone number text field with empty text and a change callback that ignores
 * edits, outside any container.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable private fun MarketFieldContainerPreview1() {
  MarketTextField(
      label = "Phone number",
      textFieldValue = TextFieldValue(""),
      onTextFieldChanged = { })
}

/*
 * Provides the empty phone number text field used as the child of previews 4 and 10; internal
 * visibility lets those files call it.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
internal fun MarketFieldContainerPreview3() {
  MarketTextField(
      label = "Phone number",
      textFieldValue = TextFieldValue(""),
      onTextFieldChanged = { })
}

/*
 * Provides an empty description text area that preview 2 wraps in a container; its change callback
 * ignores every edit.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
internal fun MarketFieldContainerPreview15() {
  MarketTextArea(
      label = "Description",
      textFieldValue = TextFieldValue(""),
      onTextFieldChanged = { })
}

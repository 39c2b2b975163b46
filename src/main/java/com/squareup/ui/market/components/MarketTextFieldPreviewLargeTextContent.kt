/*
 * Acts as a composable function over a stored label, rendering a selected text field preview
 * filled with "Input" in the default text field style.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.input.TextFieldValue
import com.squareup.ui.market.core.theme.MarketContext
import com.squareup.ui.market.theme.marketStylesheet

/**
 * Renders a Preview with TextValue "Input", large text size.
 */
private class MarketTextFieldPreviewLargeTextContent(
  private val label: String
) : @Composable () -> Unit {
  @Composable override fun invoke() {
    // The value is recreated as "Input" on each call and edits are ignored, so the text never
    // changes.
    PreviewMarketTextField(
        label = label,
        value = TextFieldValue("Input"),
        onValueChange = {},
        isSelected = true,
        style = MarketContext.marketStylesheet().fieldStyles.textFieldStyle
    )
  }
}

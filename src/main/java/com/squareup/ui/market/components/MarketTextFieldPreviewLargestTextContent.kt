/*
 * Wraps a label in a composable function object that draws a selected text field preview
 * containing "Input", styled from the current Market stylesheet.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.input.TextFieldValue
import com.squareup.ui.market.core.theme.MarketContext
import com.squareup.ui.market.theme.marketStylesheet

/**
 * Renders a Preview with TextValue "Input", largest text size.
 */
private class MarketTextFieldPreviewLargestTextContent(
  private val label: String
) : @Composable () -> Unit {
  @Composable override fun invoke() {
    // Edits are dropped by the no-op handler, so the field stays at "Input" however it is
    // interacted with.
    PreviewMarketTextField(
        label = label,
        value = TextFieldValue("Input"),
        onValueChange = {},
        isSelected = true,
        style = MarketContext.marketStylesheet().fieldStyles.textFieldStyle
    )
  }
}

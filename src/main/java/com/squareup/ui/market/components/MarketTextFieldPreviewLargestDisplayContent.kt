/*
 * Holds a label and renders, as a composable function, a selected text field preview showing
 * "Input" with the Market stylesheet's text field style.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.input.TextFieldValue
import com.squareup.ui.market.core.theme.MarketContext
import com.squareup.ui.market.theme.marketStylesheet

/**
 * Renders a Preview with TextValue "Input", largest display text size.
 */
private class MarketTextFieldPreviewLargestDisplayContent(
  private val label: String
) : @Composable () -> Unit {
  @Composable override fun invoke() {
    // Since onValueChange discards updates, the preview keeps showing the fixed "Input" text on
    // every recomposition.
    PreviewMarketTextField(
        label = label,
        value = TextFieldValue("Input"),
        onValueChange = {},
        isSelected = true,
        style = MarketContext.marketStylesheet().fieldStyles.textFieldStyle
    )
  }
}

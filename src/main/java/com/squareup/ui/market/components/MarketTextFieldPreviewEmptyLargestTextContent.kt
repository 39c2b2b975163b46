/*
 * Holds a label and acts as a composable function that shows a selected text field preview with an
 * empty value and the Market stylesheet's text field style.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.input.TextFieldValue
import com.squareup.ui.market.core.theme.MarketContext
import com.squareup.ui.market.theme.marketStylesheet

/**
 * Renders a Preview with empty [TextFieldValue], largest text size.
 */
private class MarketTextFieldPreviewEmptyLargestTextContent(
  private val label: String
) : @Composable () -> Unit {
  @Composable override fun invoke() {
    // The value is fixed and the change handler does nothing, so typing never alters what is
    // shown.
    PreviewMarketTextField(
        label = label,
        value = TextFieldValue(""),
        onValueChange = {},
        isSelected = true,
        style = MarketContext.marketStylesheet().fieldStyles.textFieldStyle
    )
  }
}

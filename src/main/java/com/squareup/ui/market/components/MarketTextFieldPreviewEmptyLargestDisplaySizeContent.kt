/*
 * Wraps a label in a composable function object that renders a selected, empty text field preview
 * with the stylesheet's default text field style.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.input.TextFieldValue
import com.squareup.ui.market.core.theme.MarketContext
import com.squareup.ui.market.theme.marketStylesheet

/**
 * Renders a Preview with empty [TextFieldValue], largest display text size.
 */
private class MarketTextFieldPreviewEmptyLargestDisplaySizeContent(
  private val label: String
) : @Composable () -> Unit {
  @Composable override fun invoke() {
    // Edits are dropped by the empty onValueChange handler, so the field stays blank on every
    // recomposition.
    PreviewMarketTextField(
        label = label,
        value = TextFieldValue(""),
        onValueChange = {},
        isSelected = true,
        style = MarketContext.marketStylesheet().fieldStyles.textFieldStyle
    )
  }
}

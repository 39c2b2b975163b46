/*
 * Stores a label and, when invoked as a composable, renders a selected, empty text field preview
 * styled by the stylesheet's default text field style.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.input.TextFieldValue
import com.squareup.ui.market.core.theme.MarketContext
import com.squareup.ui.market.theme.marketStylesheet

/**
 * Renders a Preview with empty [TextFieldValue], small text size.
 */
private class MarketTextFieldPreviewEmptySmallTextContent(
  private val label: String
) : @Composable () -> Unit {
  @Composable override fun invoke() {
    // Because onValueChange ignores input and the value is rebuilt as empty, the preview always
    // shows no text.
    PreviewMarketTextField(
        label = label,
        value = TextFieldValue(""),
        onValueChange = {},
        isSelected = true,
        style = MarketContext.marketStylesheet().fieldStyles.textFieldStyle
    )
  }
}

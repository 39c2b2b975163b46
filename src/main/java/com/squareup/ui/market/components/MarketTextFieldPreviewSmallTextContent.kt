/*
 * Stores a label and, invoked as a composable, shows a selected text field preview with the text
 * "Input" and the default text field style.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.input.TextFieldValue
import com.squareup.ui.market.core.theme.MarketContext
import com.squareup.ui.market.theme.marketStylesheet

/**
 * Renders a Preview with TextValue "Input", small text size.
 */
private class MarketTextFieldPreviewSmallTextContent(
  private val label: String
) : @Composable () -> Unit {
  @Composable override fun invoke() {
    // Input changes are ignored and the value is rebuilt each call, so the preview remains a fixed
    // snapshot.
    PreviewMarketTextField(
        label = label,
        value = TextFieldValue("Input"),
        onValueChange = {},
        isSelected = true,
        style = MarketContext.marketStylesheet().fieldStyles.textFieldStyle
    )
  }
}

/*
 * Keeps a label and, invoked as a composable, draws a selected text field preview containing
 * "Input" with the stylesheet's default text field style.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.input.TextFieldValue
import com.squareup.ui.market.core.theme.MarketContext
import com.squareup.ui.market.theme.marketStylesheet

/**
 * Renders a Preview with TextValue "Input", large display text size.
 */
private class MarketTextFieldPreviewLargeDisplayContent(
  private val label: String
) : @Composable () -> Unit {
  @Composable override fun invoke() {
    // The no-op change handler keeps the preview static; the style comes from the current
    // MarketContext stylesheet at composition time.
    PreviewMarketTextField(
        label = label,
        value = TextFieldValue("Input"),
        onValueChange = {},
        isSelected = true,
        style = MarketContext.marketStylesheet().fieldStyles.textFieldStyle
    )
  }
}

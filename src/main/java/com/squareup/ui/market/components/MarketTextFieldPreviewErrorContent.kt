/*
 * Wraps a label in a composable function object that renders a selected text field preview holding
 * the text "Input" and flagged as an error.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.input.TextFieldValue
import com.squareup.ui.market.core.theme.MarketContext
import com.squareup.ui.market.theme.marketStylesheet

/**
 * Renders a Preview with TextValue "Input" in an error state.
 */
private class MarketTextFieldPreviewErrorContent(
  private val label: String
) : @Composable () -> Unit {
  @Composable override fun invoke() {
    // isError is the only argument that differs from the plain "Input" preview, so the error
    // styling is all that changes.
    PreviewMarketTextField(
        label = label,
        value = TextFieldValue("Input"),
        onValueChange = {},
        isSelected = true,
        isError = true,
        style = MarketContext.marketStylesheet().fieldStyles.textFieldStyle
    )
  }
}

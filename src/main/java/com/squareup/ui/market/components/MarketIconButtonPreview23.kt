/*
 * Previews an icon button whose default stylesheet style is passed through
 * previewWithAdjustedPadding with a negative basePadding.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.squareup.ui.market.core.theme.MarketContext
import com.squareup.ui.market.theme.marketStylesheet

@Preview
@Composable
private fun MarketIconButtonPreview23() {
  val defaultIconButtonStyle =
    MarketContext.marketStylesheet().iconButtonStyle()
  // At -0.1f the value is just below zero, so this preview shows what the helper produces for a
  // negative input.
  val paddingAdjustedIconButtonStyle =
    previewWithAdjustedPadding(defaultIconButtonStyle, basePadding = -0.1f)
  MarketIconButton(
    action = {},
    icon = { MarketIconButtonPreview23Icon() },
    contentDescription = "Back",
    style = paddingAdjustedIconButtonStyle,
  )
}

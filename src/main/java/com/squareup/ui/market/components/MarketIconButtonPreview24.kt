/*
 * Previews an icon button whose default stylesheet style is passed through
 * previewWithAdjustedPadding with a fractional basePadding.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.squareup.ui.market.core.theme.MarketContext
import com.squareup.ui.market.theme.marketStylesheet

@Preview
@Composable
private fun MarketIconButtonPreview24() {
  val defaultIconButtonStyle =
    MarketContext.marketStylesheet().iconButtonStyle()
  // At 0.5f the value lies between the zero and 2f cases, so it shows how a fractional basePadding
  // renders.
  val paddingAdjustedIconButtonStyle =
    previewWithAdjustedPadding(defaultIconButtonStyle, basePadding = 0.5f)
  MarketIconButton(
    action = {},
    icon = { MarketIconButtonPreview24Icon() },
    contentDescription = "Back",
    style = paddingAdjustedIconButtonStyle,
  )
}

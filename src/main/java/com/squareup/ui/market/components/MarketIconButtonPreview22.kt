/*
 * Previews an icon button whose default stylesheet style is passed through
 * previewWithAdjustedPadding with a basePadding of zero.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.squareup.ui.market.core.theme.MarketContext
import com.squareup.ui.market.theme.marketStylesheet

@Preview
@Composable
private fun MarketIconButtonPreview22() {
  // The stylesheet style is read first because the padding helper takes an existing style as
  // input.
  val defaultIconButtonStyle =
    MarketContext.marketStylesheet().iconButtonStyle()
  val paddingAdjustedIconButtonStyle =
    previewWithAdjustedPadding(defaultIconButtonStyle, basePadding = 0f)
  MarketIconButton(
    action = {},
    icon = { MarketIconButtonPreview22Icon() },
    contentDescription = "Back",
    style = paddingAdjustedIconButtonStyle,
  )
}

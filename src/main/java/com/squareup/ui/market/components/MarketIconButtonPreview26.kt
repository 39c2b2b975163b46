/*
 * Previews an icon button whose default stylesheet style is passed through
 * previewWithAdjustedPadding with a basePadding of 2f.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.squareup.ui.market.core.theme.MarketContext
import com.squareup.ui.market.theme.marketStylesheet

@Preview
@Composable
private fun MarketIconButtonPreview26() {
  val defaultIconButtonStyle =
    MarketContext.marketStylesheet().iconButtonStyle()
  // At 2f this is the largest basePadding among these previews, next to the 0f, -0.1f and 0.5f
  // cases.
  val paddingAdjustedIconButtonStyle =
    previewWithAdjustedPadding(defaultIconButtonStyle, basePadding = 2f)
  MarketIconButton(
    action = {},
    icon = { MarketIconButtonPreview26Icon() },
    contentDescription = "Back",
    style = paddingAdjustedIconButtonStyle,
  )
}

/*
 * Previews one icon button in the SECONDARY rank from the Market stylesheet, with a no-op action
 * and its back-button painter drawn by a separate composable.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.squareup.ui.market.core.components.properties.IconButton
import com.squareup.ui.market.core.theme.MarketContext
import com.squareup.ui.market.theme.marketStylesheet

@Preview
@Composable
private fun MarketIconButtonPreview10() {
  // Only the rank is given, so every other style setting keeps the stylesheet's default.
  val style =
    MarketContext.marketStylesheet().iconButtonStyle(
      rank = IconButton.Rank.SECONDARY,
    )
  MarketIconButton(
    action = {},
    icon = { MarketIconButtonPreview10Icon() },
    contentDescription = "Back",
    style = style,
  )
}

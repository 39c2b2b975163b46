/*
 * Renders the icon button with the stylesheet's primary-rank style, a no-op click handler and the
 * shared back-arrow painter.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable
import com.squareup.ui.market.core.components.properties.IconButton
import com.squareup.ui.market.core.theme.MarketContext
import com.squareup.ui.market.theme.marketStylesheet

internal val MarketIconButtonPreview42: @Composable () -> Unit = {
  val style = MarketContext.marketStylesheet().iconButtonStyle(rank = IconButton.Rank.PRIMARY)
  MarketIconButton(onClick = MarketIconButtonPreview42Click, contentDescription = "Back", style = style, icon = MarketIconButtonPreview42Icon)
}

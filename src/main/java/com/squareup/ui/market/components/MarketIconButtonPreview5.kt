/*
 * Renders the icon button with the stylesheet's default style, changed only in icon size, plus a
 * no-op click and the back-arrow painter.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable
import com.squareup.ui.market.core.dimension.MarketScale
import com.squareup.ui.market.core.theme.MarketContext
import com.squareup.ui.market.theme.marketStylesheet

internal val MarketIconButtonPreview5: @Composable () -> Unit = {
  val style = MarketContext.marketStylesheet().iconButtonStyle().let {
    // copy keeps every other field of the default style and replaces only iconSize.
    it.copy(iconSize = MarketScale.fromScalingPercentage(200))
  }
  MarketIconButton(onClick = MarketIconButtonPreview5Click, contentDescription = "Back", style = style, icon = MarketIconButtonPreview5Icon)
}

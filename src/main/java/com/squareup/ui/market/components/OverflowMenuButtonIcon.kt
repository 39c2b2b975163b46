package com.squareup.ui.market.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import com.squareup.ui.market.graphics.invoke
import com.squareup.ui.market.icons.MarketIcons

/**
 * Ellipsis icon shown on the overflow menu button.
 */
internal val OverflowMenuButtonIcon: @Composable () -> Painter = {
  MarketIcons.ellipsis()
}

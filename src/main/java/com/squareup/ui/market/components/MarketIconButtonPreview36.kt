/*
 * Shows the back-icon button with the default style and a no-op click, and
 * MarketIconButtonPreview37 wraps it for display.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable

@Composable
internal fun MarketIconButtonPreview36() {
  MarketIconButton(
    icon = MarketIconButtonPreviewIcon36,
    contentDescription = "Back",
    onClick = {}
  )
}

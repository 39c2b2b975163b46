/*
 * Previews the back-icon button with a no-op click, using the stylesheet's default icon button
 * style with its icon field set to null.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.squareup.ui.market.core.theme.MarketContext
import com.squareup.ui.market.theme.marketStylesheet

@Preview
@Composable
private fun MarketIconButtonPreview38() {
  // The style is built with copy on the default iconButtonStyle, so every other field keeps its
  // default value and only icon becomes null.
  MarketIconButton(
    icon = MarketIconButtonPreviewIcon38,
    contentDescription = "Back",
    onClick = {},
    style = MarketContext.marketStylesheet().iconButtonStyle().copy(icon = null)
  )
}

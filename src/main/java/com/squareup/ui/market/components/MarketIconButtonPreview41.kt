/*
 * Previews the back-icon button with a no-op click, using the stylesheet's icon button style for
 * IconButton.Size.LARGE.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.squareup.ui.market.core.components.properties.IconButton
import com.squareup.ui.market.core.theme.MarketContext
import com.squareup.ui.market.theme.marketStylesheet

@Preview
@Composable
private fun MarketIconButtonPreview41() {
  // Same call shape as the SMALL and MEDIUM previews. Only the size argument passed to
  // iconButtonStyle changes here.
  MarketIconButton(
    icon = MarketIconButtonPreviewIcon41,
    contentDescription = "Back",
    onClick = {},
    style =
        MarketContext.marketStylesheet().iconButtonStyle(
          size = IconButton.Size.LARGE
        )
  )
}

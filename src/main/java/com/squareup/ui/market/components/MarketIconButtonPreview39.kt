/*
 * Previews the back-icon button with a no-op click, using the stylesheet's icon button style for
 * IconButton.Size.SMALL.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.squareup.ui.market.core.components.properties.IconButton
import com.squareup.ui.market.core.theme.MarketContext
import com.squareup.ui.market.theme.marketStylesheet

@Preview
@Composable
private fun MarketIconButtonPreview39() {
  // The size is passed to iconButtonStyle as an argument rather than set through copy, so the
  // whole style for that size comes from the stylesheet.
  MarketIconButton(
    icon = MarketIconButtonPreviewIcon39,
    contentDescription = "Back",
    onClick = {},
    style =
        MarketContext.marketStylesheet().iconButtonStyle(
          size = IconButton.Size.SMALL
        )
  )
}

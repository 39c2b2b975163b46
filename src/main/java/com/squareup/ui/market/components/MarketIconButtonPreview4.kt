/*
 * Previews the back-icon button with the stylesheet's default icon button style, with its scale
 * replaced by identical.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.squareup.ui.market.core.dimension.identical
import com.squareup.ui.market.core.theme.MarketContext
import com.squareup.ui.market.theme.marketStylesheet

@Preview
@Composable
private fun MarketIconButtonPreview4() {
  // Unlike the sized previews, this one starts from the default style and uses copy to override
  // only scale, so every other field stays as the stylesheet gives it.
  MarketIconButton(
    icon = MarketIconButtonPreviewIcon4,
    contentDescription = "Back",
    onClick = {},
    style =
        MarketContext.marketStylesheet().iconButtonStyle().copy(
          scale = identical
        )
  )
}

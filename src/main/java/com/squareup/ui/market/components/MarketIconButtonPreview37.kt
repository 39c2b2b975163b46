/*
 * Previews the button from MarketIconButtonPreview36 inside PreviewColorModeBox, reusing that
 * content instead of repeating the MarketIconButton call.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.squareup.ui.market.preview.PreviewColorModeBox

@Preview
@Composable
private fun MarketIconButtonPreview37() {
  PreviewColorModeBox { MarketIconButtonPreview36() }
}

/*
 * Previews an icon button with no style argument, so MarketIconButton's default style parameter
 * applies.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
private fun MarketIconButtonPreview25() {
  MarketIconButton(
    action = {},
    icon = { MarketIconButtonPreview25Icon() },
    contentDescription = "Back",
  )
}

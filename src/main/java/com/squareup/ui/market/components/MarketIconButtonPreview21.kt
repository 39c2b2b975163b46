/*
 * Previews an icon button that keeps its default style but turns on a clipped ripple and sets its
 * width to its content's maximum intrinsic width.
 */
package com.squareup.ui.market.components

import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.squareup.ui.market.preview.getPreviewBackButtonIcon

@Preview
@Composable
private fun MarketIconButtonPreview21() {
  MarketIconButton(
    action = {},
    icon = { getPreviewBackButtonIcon() },
    contentDescription = "Back",
    enableClippedRipple = true,
    modifier = Modifier.width(IntrinsicSize.Max),
  )
}

/*
 * Renders the default-styled icon button with a no-op click and the back-arrow painter, with its
 * height capped at 25dp by the modifier.
 */
package com.squareup.ui.market.components

import androidx.compose.foundation.layout.sizeIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

internal val MarketIconButtonPreview9: @Composable () -> Unit = {
  MarketIconButton(onClick = MarketIconButtonPreview9Click, contentDescription = "Back", modifier = Modifier.sizeIn(
      minWidth = 0.dp,
      maxWidth = Dp.Infinity,
      minHeight = 0.dp,
      maxHeight = 25.dp,
  ),
  icon = MarketIconButtonPreview9Icon)
}

/*
 * Renders the default-styled icon button with a no-op click and the back-arrow painter, with its
 * width capped at 25dp by the modifier.
 */
package com.squareup.ui.market.components

import androidx.compose.foundation.layout.sizeIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

internal val MarketIconButtonPreview8: @Composable () -> Unit = {
  MarketIconButton(onClick = MarketIconButtonPreview8Click, contentDescription = "Back", modifier = Modifier.sizeIn(
      minWidth = 0.dp,
      maxWidth = 25.dp,
      minHeight = 0.dp,
      maxHeight = Dp.Infinity,
  ),
  icon = MarketIconButtonPreview8Icon)
}

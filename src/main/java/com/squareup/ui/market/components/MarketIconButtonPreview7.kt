/*
 * Renders the default-styled icon button with a no-op click and the back-arrow painter, forced by
 * its modifier to at least 200dp tall.
 */
package com.squareup.ui.market.components

import androidx.compose.foundation.layout.sizeIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

internal val MarketIconButtonPreview7: @Composable () -> Unit = {
  MarketIconButton(onClick = MarketIconButtonPreview7Click, contentDescription = "Back", modifier = Modifier.sizeIn(
      minWidth = 0.dp,
      maxWidth = Dp.Infinity,
      minHeight = 200.dp,
      maxHeight = Dp.Infinity,
  ),
  icon = MarketIconButtonPreview7Icon)
}

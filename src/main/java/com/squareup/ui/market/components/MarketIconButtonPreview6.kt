/*
 * Renders the default-styled icon button with a no-op click and the back-arrow painter, forced by
 * its modifier to at least 200dp wide.
 */
package com.squareup.ui.market.components

import androidx.compose.foundation.layout.sizeIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

internal val MarketIconButtonPreview6: @Composable () -> Unit = {
  MarketIconButton(onClick = MarketIconButtonPreview6Click, contentDescription = "Back", modifier = Modifier.sizeIn(
      minWidth = 200.dp,
      maxWidth = Dp.Infinity,
      minHeight = 0.dp,
      maxHeight = Dp.Infinity,
  ),
  icon = MarketIconButtonPreview6Icon)
}

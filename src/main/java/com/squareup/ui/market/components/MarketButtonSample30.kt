/*
 * Returns a composable lambda rendering a default-styled button with a no-op click, constrained to
 * at least 200 dp tall, no minimum width and no upper bounds.
 */
package com.squareup.ui.market.components

import androidx.compose.foundation.layout.sizeIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@OptIn(FlexibleSize::class)
@Suppress("TestFunctionName")
internal fun MarketButtonSample30() = @Composable {
  MarketButton(
    "Button text does not wrap line",
    { },
    Modifier.sizeIn(
      minWidth = 0.dp,
      minHeight = 200.dp,
      maxWidth = Dp.Infinity,
      maxHeight = Dp.Infinity
    )
  )
}

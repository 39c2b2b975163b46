/*
 * Returns a composable lambda rendering a default-styled button with a no-op click whose width is
 * capped at 150 dp, with height unbounded and no minimums.
 */
package com.squareup.ui.market.components

import androidx.compose.foundation.layout.sizeIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@OptIn(FlexibleSize::class)
@Suppress("TestFunctionName")
internal fun MarketButtonSample32() = @Composable {
  MarketButton(
    "Button text wraps line",
    { },
    Modifier.sizeIn(
      minWidth = 0.dp,
      minHeight = 0.dp,
      maxWidth = 150.dp,
      maxHeight = Dp.Infinity
    )
  )
}

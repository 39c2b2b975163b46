/*
 * Returns a composable lambda rendering a default-styled button with a no-op click whose height is
 * capped at 30 dp, with width unbounded and no minimums.
 */
package com.squareup.ui.market.components

import androidx.compose.foundation.layout.sizeIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@OptIn(FlexibleSize::class)
@Suppress("TestFunctionName")
internal fun MarketButtonSample33() = @Composable {
  MarketButton(
    "Button text does not wrap line",
    { },
    Modifier.sizeIn(
      minWidth = 0.dp,
      minHeight = 0.dp,
      maxWidth = Dp.Infinity,
      maxHeight = 30.dp
    )
  )
}

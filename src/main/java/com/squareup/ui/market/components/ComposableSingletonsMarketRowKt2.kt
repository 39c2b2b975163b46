/*
 * Draws a MarketRow titled Selected, with selected set to true and dividers turned on.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable

internal object ComposableSingletonsMarketRowKt2 : @androidx.compose.runtime.Composable () ->
    Unit {
  @Composable
  override fun invoke() {
    MarketRow(
  title = "Selected",
  selected = true,
  showDividers = true,
)
  }
}

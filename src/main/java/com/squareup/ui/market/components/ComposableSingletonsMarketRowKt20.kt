/*
 * Draws a single MarketRow with placeholder strings in the title, secondary text, side text and
 * secondary side text parameters.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable

internal object ComposableSingletonsMarketRowKt20 : @androidx.compose.runtime.Composable () ->
    Unit {
  @Composable
  override fun invoke() {
    MarketRow(
  title = "Primary Text",
  secondaryText = "Secondary",
  sideText = "Side",
  secondarySideText = "Secondary Side",
)
  }
}

/*
 * Draws a MarketRow that sets only a title and secondary text and leaves every other parameter at
 * its default.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable

internal object ComposableSingletonsMarketRowKt23 : @androidx.compose.runtime.Composable () ->
    Unit {
  @Composable
  override fun invoke() {
    MarketRow(
  title = "Primary Text",
  secondaryText = "Secondary",
)
  }
}

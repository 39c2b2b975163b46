/*
 * Draws a MarketButton and passes two positional arguments: the text Leading and an empty lambda.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable

internal object ComposableSingletonsMarketRowKt27 : @androidx.compose.runtime.Composable () ->
    Unit {
  @Composable
  override fun invoke() {
    MarketButton(
  "Leading",
  {},
)
  }
}

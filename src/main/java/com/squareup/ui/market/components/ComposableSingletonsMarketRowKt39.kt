/*
 * Renders a MarketButton labelled Trailing whose onClick handler does nothing.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable

internal object ComposableSingletonsMarketRowKt39 {
  @Composable
  operator fun invoke() = MarketButton(text = "Trailing",
      onClick = {})
}

/*
 * Renders one MarketRow that is enabled but explicitly not selected.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable

internal object ComposableSingletonsMarketRowKt3 {
  @Composable
  operator fun invoke() = MarketRow(primaryText = "Unselected", selected = false, enabled = true)
}

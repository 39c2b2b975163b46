/*
 * Renders a MarketRow that fills all three text slots, primary, secondary and tertiary, with fixed
 * labels.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable

internal object ComposableSingletonsMarketRowKt34 {
  @Composable
  operator fun invoke() = MarketRow(
      primaryText = "Primary Text",
      secondaryText = "Secondary",
      tertiaryText = "Tertiary"
  )
}

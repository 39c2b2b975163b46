/*
 * Renders a single MarketRow stretched to the full available width, ending in the Drill trailing
 * accessory, with every other row argument left at its default.
 */
package com.squareup.ui.market.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal object ComposableSingletonsMarketRowKt29 {
  @Composable
  operator fun invoke() = MarketRow(
      primaryText = "Trailing drill in",
      modifier = Modifier.fillMaxWidth(),
      trailingAccessory = MarketRow.TrailingAccessory.Drill
  )
}

/*
 * Renders one full-width MarketRow whose trailing Checkbox accessory is constructed already
 * checked, with every other row argument left at its default.
 */
package com.squareup.ui.market.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal object ComposableSingletonsMarketRowKt30 {
  @Composable
  operator fun invoke() = MarketRow(
      primaryText = "Trailing checkbox",
      modifier = Modifier.fillMaxWidth(),
      trailingAccessory = MarketRow.TrailingAccessory.Checkbox(isChecked = true)
  )
}

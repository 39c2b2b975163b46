/*
 * Renders a full-width MarketRow with a trailing Checkbox created checked, and passes enabled =
 * false so the row is drawn in its disabled state.
 */
package com.squareup.ui.market.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal object ComposableSingletonsMarketRowKt31 {
  @Composable
  operator fun invoke() = MarketRow(
      primaryText = "Trailing checkbox",
      modifier = Modifier.fillMaxWidth(),
      trailingAccessory = MarketRow.TrailingAccessory.Checkbox(isChecked = true),
      enabled = false
  )
}

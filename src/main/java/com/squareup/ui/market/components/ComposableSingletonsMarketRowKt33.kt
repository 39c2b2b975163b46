/*
 * Renders a full-width MarketRow with a trailing Radio created selected, and passes enabled =
 * false so the row is drawn in its disabled state.
 */
package com.squareup.ui.market.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal object ComposableSingletonsMarketRowKt33 {
  @Composable
  operator fun invoke() = MarketRow(
      primaryText = "Trailing radio",
      modifier = Modifier.fillMaxWidth(),
      trailingAccessory = MarketRow.TrailingAccessory.Radio(isSelected = true),
      enabled = false
  )
}

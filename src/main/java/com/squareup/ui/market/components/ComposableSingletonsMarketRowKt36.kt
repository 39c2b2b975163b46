/*
 * Renders a full-width MarketRow with a trailing Toggle fixed at isChecked = true and an empty
 * onCheckedChange, and passes enabled = false so the row is drawn disabled.
 */
package com.squareup.ui.market.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal object ComposableSingletonsMarketRowKt36 {
  @Composable
  operator fun invoke() = MarketRow(
      primaryText = "Trailing toggle",
      modifier = Modifier.fillMaxWidth(),
      trailingAccessory = MarketRow.TrailingAccessory.Toggle(isChecked = true,
          onCheckedChange = {}),
      enabled = false
  )
}

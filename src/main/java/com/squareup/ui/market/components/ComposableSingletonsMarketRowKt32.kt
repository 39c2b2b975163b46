/*
 * Renders one full-width MarketRow whose trailing Radio accessory is built with isSelected = true;
 * each call rebuilds the same fixed content.
 */
package com.squareup.ui.market.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal object ComposableSingletonsMarketRowKt32 {
  @Composable
  operator fun invoke() = MarketRow(
      primaryText = "Trailing radio",
      modifier = Modifier.fillMaxWidth(),
      trailingAccessory = MarketRow.TrailingAccessory.Radio(isSelected = true)
  )
}

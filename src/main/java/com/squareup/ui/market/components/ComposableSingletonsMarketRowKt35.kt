/*
 * Renders a full-width MarketRow with a trailing Toggle; isChecked is the literal true and the
 * onCheckedChange lambda ignores the new value, so the toggle shows checked.
 */
package com.squareup.ui.market.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal object ComposableSingletonsMarketRowKt35 {
  @Composable
  operator fun invoke() = MarketRow(
      primaryText = "Trailing toggle",
      modifier = Modifier.fillMaxWidth(),
      trailingAccessory = MarketRow.TrailingAccessory.Toggle(isChecked = true,
          onCheckedChange = {})
  )
}

/*
 * Draws a MarketRow that fills the width of its parent and has a leading accessory. The accessory
 * is built with the MarketRow.LeadingAccessory.Icon shorthand from previewBackButtonIcon and the
 * string Back.
 */
package com.squareup.ui.market.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.squareup.ui.market.preview.previewBackButtonIcon

internal object ComposableSingletonsMarketRowKt25 : @androidx.compose.runtime.Composable () ->
    Unit {
  @Composable
  override fun invoke() {
    MarketRow(
  title = "Leading icon",
  modifier = Modifier.fillMaxWidth(),
  leadingAccessory = MarketRow.LeadingAccessory.Icon(previewBackButtonIcon, "Back"),
)
  }
}

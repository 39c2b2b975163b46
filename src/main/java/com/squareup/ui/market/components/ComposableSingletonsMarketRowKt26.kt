/*
 * Draws a MarketRow that fills the width of its parent and shows secondary text. Its leading
 * accessory is built by passing an Accessory.IconBox that wraps MarketIcons.customIcon to the
 * LeadingAccessory constructor, instead of using the Icon shorthand.
 */
package com.squareup.ui.market.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.squareup.ui.market.icons.MarketIcons

internal object ComposableSingletonsMarketRowKt26 : @androidx.compose.runtime.Composable () ->
    Unit {
  @Composable
  override fun invoke() {
    MarketRow(
  title = "Leading accessory",
  modifier = Modifier.fillMaxWidth(),
  secondaryText = "Secondary text",
  leadingAccessory = MarketRow.LeadingAccessory(
    Accessory.IconBox(MarketIcons.customIcon),
  ),
)
  }
}

/*
 * Supplies the trailing icon for a select field without a label, painting an up chevron while the
 * dropdown is shown and a down chevron otherwise.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import com.squareup.ui.market.graphics.painter
import com.squareup.ui.market.icons.MarketIcons

/**
 * An instance fits any slot expecting a nullable painter lambda, though invoke never returns null.
 */
internal class MarketLabellessSelectFieldChevronLambda(
  private val showDropdown: Boolean
) : @Composable () -> Painter? {
  @Composable
  override fun invoke(): Painter =
    painter(
      if (showDropdown) {
        MarketIcons.chevronUp
      } else {
        MarketIcons.chevronDown
      }
    )
}

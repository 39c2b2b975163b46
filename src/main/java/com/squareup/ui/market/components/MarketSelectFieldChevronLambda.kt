/*
 * Chooses the select field's trailing chevron from the dropdown state: up when showDropdown is
 * true, down when it is false.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import com.squareup.ui.market.graphics.painter
import com.squareup.ui.market.icons.MarketIcons

/**
 * Used as a nullable painter lambda, but it always yields a painter.
 */
internal class MarketSelectFieldChevronLambda(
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

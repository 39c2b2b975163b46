/*
 * Immutable colors and dimensions for a page indicator, with separate fill and size for the
 * selected entry.
 */
package com.squareup.ui.market.core.theme.styles

import com.squareup.ui.market.core.graphics.MarketColor
import com.squareup.ui.model.resources.DimenModel

/**
 * Spacing is the one value shared by selected and unselected entries.
 */
data class MarketPageIndicatorStyle(
  val fill: MarketColor,
  val fillSelected: MarketColor,
  val spacing: DimenModel,
  val size: DimenModel,
  val sizeSelected: DimenModel
)

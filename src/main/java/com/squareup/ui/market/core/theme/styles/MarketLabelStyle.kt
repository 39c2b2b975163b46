package com.squareup.ui.market.core.theme.styles

import com.squareup.ui.market.core.graphics.MarketStateColors

import com.squareup.ui.market.core.graphics.MarketColor
import com.squareup.ui.market.core.text.MarketTextAlignment
import com.squareup.ui.market.core.text.MarketTextStyle
import com.squareup.ui.market.core.text.MarketTextTransform

/** Style of a label or text: its typography, colour, alignment, case and shadow. */
data class MarketLabelStyle(
  val typography: MarketTextStyle,
  val color: MarketColor,
  val textAlign: MarketTextAlignment? = null,
  val textTransform: MarketTextTransform = MarketTextTransform.NONE,
  val textShadow: MarketTextShadow? = null,
) {
  /** A label in the resting colour of [colors]. */
  constructor(typography: MarketTextStyle, colors: MarketStateColors, textAlign: MarketTextAlignment?) :
    this(typography, colors.rest, textAlign)
}

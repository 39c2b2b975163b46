package com.squareup.ui.market.core.theme.styles

import com.squareup.ui.market.core.graphics.MarketColor

/** A shadow drawn under text: its colour, its offset ([dx], [dy]) and its blur [radius], in pixels. */
public data class MarketTextShadow(
  val color: MarketColor,
  val dx: Float,
  val dy: Float,
  val radius: Float,
)

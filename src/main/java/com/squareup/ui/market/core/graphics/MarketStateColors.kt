package com.squareup.ui.market.core.graphics

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

/** The colours of one part of a component in each of its interaction states. */
public data class MarketStateColors(
  val rest: MarketColor,
  val pressed: MarketColor = rest,
  val focused: MarketColor = rest,
  val disabled: MarketColor = rest,
  val selected: MarketColor = rest,
  val error: MarketColor = rest,
  val focusedError: MarketColor = error,
)

/** One colour for every state. */
public fun MarketStateColors(color: () -> Color): MarketStateColors = MarketStateColors(MarketColor(color().toArgb()))

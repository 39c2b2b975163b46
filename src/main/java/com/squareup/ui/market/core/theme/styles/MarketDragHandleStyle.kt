package com.squareup.ui.market.core.theme.styles

import com.squareup.ui.market.core.graphics.MarketStateColors
import com.squareup.ui.model.resources.DimenModel

/** Style of a drag handle: its grip icon's colour by state, the icon's size and the touch area around it. */
public data class MarketDragHandleStyle(
  val iconColor: MarketStateColors,
  val iconSize: DimenModel,
  val minTouchSize: DimenModel,
)

package com.squareup.ui.market.core.theme.styles

import com.squareup.ui.market.core.graphics.MarketColor
import com.squareup.ui.model.resources.DimenModel

/** Style of a bar activity indicator: its size, its track and progress colours, its corner radius. */
public data class MarketBarActivityIndicatorStyle(
  val width: DimenModel,
  val height: DimenModel,
  val backgroundColor: MarketColor,
  val progressColor: MarketColor,
  val cornerRadius: DimenModel,
)

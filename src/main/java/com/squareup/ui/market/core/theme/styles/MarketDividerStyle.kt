package com.squareup.ui.market.core.theme.styles

import com.squareup.ui.market.core.graphics.MarketColor
import com.squareup.ui.model.resources.DimenModel

/** Style of a divider line: its thickness, colour and the radius of its ends. */
data class MarketDividerStyle(
  val thickness: DimenModel,
  val color: MarketColor,
  val cornerRadius: DimenModel,
)

package com.squareup.ui.market.core.theme.styles

import com.squareup.ui.market.core.graphics.MarketColor
import com.squareup.ui.market.core.text.MarketTextStyle
import com.squareup.ui.model.resources.DimenModel
import com.squareup.ui.model.resources.FourDimenModel

/** Style of an inline section header: its title and the space around it. */
data class MarketInlineSectionHeaderStyle(
  val titleTextStyle: MarketTextStyle,
  val titleTextColor: MarketColor,
  val minHeight: DimenModel,
  val padding: FourDimenModel,
  val spacing: DimenModel,
)

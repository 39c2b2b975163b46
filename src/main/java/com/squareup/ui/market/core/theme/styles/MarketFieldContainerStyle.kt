package com.squareup.ui.market.core.theme.styles

import com.squareup.ui.market.core.graphics.MarketColor
import com.squareup.ui.model.resources.DimenModel

/** Style of the container around a field: its error, helper text and link below the field. */
public data class MarketFieldContainerStyle(
  val layout: Layout,
  val errorStyle: MarketInlineStatusStyle,
  val helperStyle: MarketLabelStyle,
  val textLinkStyle: MarketTextLinkStyle,
) {
  /** The gap between the field and each accessory below it. */
  public data class Layout(val accessoryVerticalSpacing: DimenModel)
}

/** Style of an inline status: its text and the colour of the icon before it. */
public data class MarketInlineStatusStyle(
  val textStyle: MarketLabelStyle,
  val iconColor: MarketColor,
  val iconSpacing: DimenModel,
)

/** Style of a text link, enabled and disabled. */
public data class MarketTextLinkStyle(
  val enabledStyle: MarketLabelStyle,
  val disabledStyle: MarketLabelStyle,
)

package com.squareup.ui.market.core.theme.styles

import com.squareup.ui.model.resources.DimenModel
import com.squareup.ui.model.resources.FourDimenModel

/**
 * Style of a popover's panel (a dialog or dropdown opened from a component): its background, the
 * padding around its content, the space between its parts and the style of its title.
 */
public data class MarketPopoverStyle(
  val background: RectangleStyle,
  val padding: FourDimenModel,
  val spacing: DimenModel,
  val titleStyle: MarketLabelStyle,
)

package com.squareup.ui.market.core.theme.styles

import com.squareup.ui.market.core.graphics.MarketColor
import com.squareup.ui.model.resources.DimenModel

/**
 * Style of a group of text links: the [link]s' style, the spacing between links in a row (on each
 * side of a divider) and between stacked links, and the dividers' size, colour and opacity.
 */
public data class MarketTextLinkGroupStyle(
  val link: MarketTextLinkStyle,
  val horizontalSpacing: DimenModel,
  val verticalSpacing: DimenModel,
  val dividerWidth: DimenModel,
  val dividerHeight: DimenModel,
  val dividerColor: MarketColor,
  val dividerAlpha: Float,
)

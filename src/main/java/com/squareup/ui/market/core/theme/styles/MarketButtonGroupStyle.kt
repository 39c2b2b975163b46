package com.squareup.ui.market.core.theme.styles

import com.squareup.ui.model.resources.DimenModel

/** Style of a button group: the space between its buttons and the styles of its buttons. */
public data class MarketButtonGroupStyle(
  val spacing: DimenModel,
  val primaryButton: MarketButtonStyle,
  val secondaryButton: MarketButtonStyle,
  val primaryIconButton: MarketIconButtonStyle,
  val secondaryIconButton: MarketIconButtonStyle,
)

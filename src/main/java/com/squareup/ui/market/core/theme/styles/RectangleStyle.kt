package com.squareup.ui.market.core.theme.styles

import com.squareup.ui.market.core.graphics.MarketStateColors
import com.squareup.ui.model.resources.DimenModel
import com.squareup.ui.model.resources.mdp

/** A filled, bordered, rounded rectangle drawn behind a component, coloured by state. */
public data class RectangleStyle(
  val backgroundColor: MarketStateColors,
  val borderColor: MarketStateColors,
  val borderWidth: DimenModel = 0.mdp,
  val cornerRadius: DimenModel = 0.mdp,
)

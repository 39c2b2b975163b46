package com.squareup.ui.market.core.theme.styles

import com.squareup.ui.market.core.graphics.MarketStateColors
import com.squareup.ui.model.resources.DimenModel
import com.squareup.ui.model.resources.FourDimenModel

/**
 * Style of a tag: its [background], its label, its leading icon's colour and size, the space
 * between icon and label, its padding and its least height.
 */
public data class MarketTagStyle(
  val background: RectangleStyle,
  val labelStyle: MarketLabelStyle,
  val iconColor: MarketStateColors,
  val iconSize: DimenModel,
  val spacing: DimenModel,
  val padding: FourDimenModel,
  val minHeight: DimenModel,
)

package com.squareup.ui.market.core.theme.styles

import com.squareup.ui.market.core.graphics.MarketStateColors
import com.squareup.ui.market.core.text.MarketTextStyle
import com.squareup.ui.market.core.text.MarketTextTransform
import com.squareup.ui.model.resources.DimenModel
import com.squareup.ui.model.resources.FourDimenModel
import com.squareup.ui.model.resources.mdp

/** Style of a button: container and content colours by state, text, size and shape, the gap between its icons and text, and its text's case. */
data class MarketButtonStyle(
  val backgroundColors: MarketStateColors,
  val contentColors: MarketStateColors,
  val borderColors: MarketStateColors,
  val textStyle: MarketTextStyle,
  val minHeight: DimenModel,
  val padding: FourDimenModel,
  val cornerRadius: DimenModel,
  val borderWidth: DimenModel,
  val activityIndicatorStyle: MarketRadialActivityIndicatorStyle,
  val contentSpacing: DimenModel = 8.mdp,
  val textTransform: MarketTextTransform = MarketTextTransform.NONE,
)

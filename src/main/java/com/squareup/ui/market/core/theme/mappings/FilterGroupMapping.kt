package com.squareup.ui.market.core.theme.mappings

import com.squareup.ui.market.core.graphics.MarketStateColors
import com.squareup.ui.market.core.theme.MarketStylesheet
import com.squareup.ui.market.core.theme.styles.MarketFilterGroupStyle
import com.squareup.ui.market.core.theme.styles.RectangleStyle
import com.squareup.ui.model.resources.FourDimenModel
import com.squareup.ui.model.resources.mdp

/** The filter group's style from the stylesheet's colours; its icon buttons are as high as a small filter button. */
public fun MarketStylesheet.mapFilterGroupStyle(): MarketFilterGroupStyle = MarketFilterGroupStyle(
  padding = FourDimenModel.of(8.mdp),
  background = RectangleStyle(
    backgroundColor = MarketStateColors(rest = colors.surface5),
    borderColor = MarketStateColors(rest = colors.surface5),
    cornerRadius = 12.mdp
  ),
  interItemSpacing = 8.mdp,
  iconButtonSize = 32.mdp
)

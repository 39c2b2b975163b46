package com.squareup.ui.market.core.theme

import com.squareup.ui.market.core.graphics.MarketColor
import com.squareup.ui.market.core.graphics.MarketStateColors
import com.squareup.ui.market.core.theme.styles.MarketLabelStyle
import com.squareup.ui.market.core.theme.styles.MarketPopoverStyle
import com.squareup.ui.market.core.theme.styles.RectangleStyle
import com.squareup.ui.model.resources.FourDimenModel
import com.squareup.ui.model.resources.mdp

/**
 * The popover panel of this stylesheet: the surface with a thin divider-coloured border and
 * rounded corners, its content inset by 16, its title in the third heading.
 */
public val MarketStylesheet.popoverStyle: MarketPopoverStyle
  get() = MarketPopoverStyle(
    background = RectangleStyle(
      backgroundColor = MarketStateColors(colors.surface5),
      borderColor = MarketStateColors(colors.divider),
      borderWidth = 1.mdp,
      cornerRadius = 12.mdp,
    ),
    padding = FourDimenModel.of(16.mdp),
    spacing = 16.mdp,
    titleStyle = MarketLabelStyle(typographies.heading30, colors.text10),
  )

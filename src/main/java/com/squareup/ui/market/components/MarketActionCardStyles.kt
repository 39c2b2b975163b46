package com.squareup.ui.market.components

import com.squareup.ui.market.core.graphics.MarketColor
import com.squareup.ui.market.core.graphics.MarketStateColors
import com.squareup.ui.market.core.theme.MarketStylesheet
import com.squareup.ui.market.core.theme.styles.MarketActionCardStyle
import com.squareup.ui.market.core.theme.styles.RectangleStyle
import com.squareup.ui.model.resources.DimenModel
import com.squareup.ui.model.resources.FourDimenModel
import com.squareup.ui.model.resources.mdp

/**
 * The action card style of this stylesheet, in its colours: a bordered surface, greyed while
 * pressed, outlined in the emphasis colour while checked, faded while disabled.
 */
public val MarketStylesheet.actionCardStyle: MarketActionCardStyle
  get() = MarketActionCardStyle(
    normalBackgroundStyle = cardBackground(colors.surface5, colors.divider),
    pressedBackgroundStyle = cardBackground(colors.surface30, colors.divider),
    selectedBackgroundStyle = cardBackground(colors.surface5, colors.emphasisFill, 2.mdp),
    disabledBackgroundStyle = cardBackground(colors.surface30, colors.fill30),
    padding = FourDimenModel.of(16.mdp),
  )

private fun cardBackground(
  color: MarketColor,
  border: MarketColor,
  borderWidth: DimenModel = 1.mdp,
) = RectangleStyle(MarketStateColors(color), MarketStateColors(border), borderWidth, 8.mdp)

package com.squareup.ui.market.components

import com.squareup.ui.market.core.theme.MarketStylesheet
import com.squareup.ui.market.core.theme.styles.MarketBarActivityIndicatorStyle
import com.squareup.ui.model.resources.mdp

/** The bar activity indicator style of this stylesheet, in its colours. */
public val MarketStylesheet.barActivityIndicatorStyle: MarketBarActivityIndicatorStyle
  get() = MarketBarActivityIndicatorStyle(
    width = 120.mdp,
    height = 8.mdp,
    backgroundColor = colors.fill30,
    progressColor = colors.emphasisFill,
    cornerRadius = 4.mdp,
  )

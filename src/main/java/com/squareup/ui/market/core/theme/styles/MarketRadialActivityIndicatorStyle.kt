package com.squareup.ui.market.core.theme.styles

import com.squareup.ui.market.core.graphics.MarketColor
import com.squareup.ui.model.resources.DimenModel

/**
 * Style for the radial activity indicator.
 */
data class MarketRadialActivityIndicatorStyle(
    val diameter: DimenModel,
    val tintColor: MarketColor,
    val strokeWidth: DimenModel
)

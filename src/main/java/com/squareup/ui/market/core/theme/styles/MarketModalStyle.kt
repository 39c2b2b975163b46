package com.squareup.ui.market.core.theme.styles

import com.squareup.ui.market.core.animation.MarketAnimation
import com.squareup.ui.market.core.graphics.MarketColor
import com.squareup.ui.model.resources.DimenModel

/**
 * Style for a modal.
 */
data class MarketModalStyle(
    val background: RectangleStyle,
    val overlayColor: MarketColor,
    val breakpoints: List<Pair<DimenModel, MarketModalLayoutStyle>>,
    val defaultLayout: MarketModalLayoutStyle,
    val enterAnimation: MarketAnimation,
    val exitAnimation: MarketAnimation
)

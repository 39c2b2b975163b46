package com.squareup.ui.market.core.theme.styles

import com.squareup.ui.market.core.graphics.MarketColor
import com.squareup.ui.market.core.graphics.MarketStateColors
import com.squareup.ui.market.core.text.MarketTextStyle

/**
 * Style for a quantity input.
 */
data class MarketQuantityInputStyle(
    val textStyle: MarketTextStyle,
    val textStateColors: MarketStateColors,
    val hintStyle: MarketTextStyle,
    val hintColor: MarketColor,
    val layout: MarketQuantityInputStyleLayout
)

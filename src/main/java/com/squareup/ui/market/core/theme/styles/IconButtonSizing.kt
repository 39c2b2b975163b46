package com.squareup.ui.market.core.theme.styles

/** The width of an icon button [height] pixels high, from its width-to-height ratio. */
public fun MarketIconButtonStyle.computeWidthFrom(height: Int): Int = (height * widthToHeight.value).toInt()

package com.squareup.ui.market.core.dimension

/** A ratio, such as width to height. */
@JvmInline
public value class MarketScale(public val value: Float)

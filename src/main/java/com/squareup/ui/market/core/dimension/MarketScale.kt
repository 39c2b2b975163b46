package com.squareup.ui.market.core.dimension

/** A ratio, such as width to height. */
@JvmInline
public value class MarketScale(public val value: Float) {
  public companion object {
    /** The scale of [percentage] percent: 100 is [identical]. */
    public fun fromScalingPercentage(percentage: Number): MarketScale = MarketScale(percentage.toFloat() / 100f)

    /** The scale that multiplies by [factor]. */
    public fun fromScalingFactor(factor: Number): MarketScale = MarketScale(factor.toFloat())
  }
}

/** The scale that keeps a size as it is. */
public val identical: MarketScale = MarketScale(1f)

/** [value] multiplied by this scale. */
public fun MarketScale.scale(value: Int): Float = value * this.value

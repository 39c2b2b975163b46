package com.squareup.ui.market.core.dimension

/** A fraction between 0 and 1, such as how far a slider or a progress bar is along. */
@JvmInline
public value class UnitFraction(public val value: Float) {
  init {
    require(value in 0f..1f) { "$value is not between 0 and 1" }
  }

  /** The fraction as a float. */
  public operator fun invoke(): Float = value

  public companion object {
    public val NONE: UnitFraction = UnitFraction(0f)
    public val FULL: UnitFraction = UnitFraction(1f)

    /** The fraction of [percentage] percent (0..100). */
    public fun fromPercentage(percentage: Number): UnitFraction = UnitFraction(percentage.toFloat() / 100f)
  }
}

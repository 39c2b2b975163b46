/*
 * Holds colours as packed ARGB ints, with three constants.
 */
package com.squareup.ui.market.core.graphics

/** A colour as ARGB. */
public data class MarketColor(val argb: Int) {
  /**
   * 0xFF000000 is a Long literal, and toInt keeps its low 32 bits.
   */
  public constructor(argb: Long) : this(argb.toInt())

  public companion object {
    public val TRANSPARENT: MarketColor = MarketColor(0x00000000)
    public val BLACK: MarketColor = MarketColor(0xFF000000)
    public val WHITE: MarketColor = MarketColor(0xFFFFFFFF)
  }
}

package com.squareup.ui.market.core.text.font

/** Upright or slanted text. */
public enum class MarketFontStyle { NORMAL, ITALIC }

/** The weight of a font, 1 to 1000 (400 regular, 700 bold). */
@JvmInline
public value class MarketFontWeight(public val weight: Int)

/** A font size in sp. */
@JvmInline
public value class MarketFontSize(public val size: Int)

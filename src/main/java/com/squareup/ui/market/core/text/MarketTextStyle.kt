package com.squareup.ui.market.core.text

/** Size, line height (both in sp) and weight of a text. */
public data class MarketTextStyle(
  val fontSize: Int,
  val lineHeight: Int,
  val fontWeight: MarketFontWeight = MarketFontWeight.REGULAR,
  val textAlign: MarketTextAlignment? = null,
)

public enum class MarketFontWeight { REGULAR, MEDIUM, SEMIBOLD, BOLD }

public enum class MarketTextAlignment { Start, Center, End, Left, Right }

public enum class MarketTextTransform { NONE, ALL_CAPS }

/*
 * Maps the market font style and weight types onto the Compose FontStyle and FontWeight used by
 * Compose text.
 */
package com.squareup.ui.market.text.font

import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import com.squareup.ui.market.core.text.font.MarketFontStyle
import com.squareup.ui.market.core.text.font.MarketFontWeight

public fun MarketFontStyle.toComposeFontStyle(): FontStyle = when (this) {
  MarketFontStyle.NORMAL -> FontStyle.Normal
  MarketFontStyle.ITALIC -> FontStyle.Italic
}

/**
 * The raw weight number goes straight into FontWeight, which rejects values outside 1 to 1000.
 */
public fun MarketFontWeight.toComposeFontWeight(): FontWeight = FontWeight(weight)

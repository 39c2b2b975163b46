package com.squareup.ui.market.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.squareup.ui.market.core.theme.MarketColors
import com.squareup.ui.market.core.theme.MarketContext
import com.squareup.ui.market.core.theme.MarketStylesheet
import com.squareup.ui.market.graphics.toComposeColor

/** The [MarketStylesheet] of the themes the caller is drawn with (as `MarketContext.marketStylesheet`). */
@Composable
public fun marketStylesheet(context: MarketContext.Companion): MarketStylesheet = context.marketStylesheet

/** The current Market theme's values, read while composing. */
public object MarketTheme {
  /** The colours of the current stylesheet. */
  public val colors: MarketThemeColors
    @Composable get() = MarketThemeColors(MarketContext.marketStylesheet.colors)
}

/** The colours of a stylesheet as Compose colours, by their role. */
public class MarketThemeColors(private val colors: MarketColors) {
  /** The surface a screen's content lies on. */
  public val backgroundPrimary: Color get() = colors.surface5.toComposeColor()
}

package com.squareup.ui.market.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import com.squareup.ui.market.core.theme.LocalMarketContext
import com.squareup.ui.market.core.theme.MarketContext
import com.squareup.ui.market.core.theme.MarketContextWrapper
import com.squareup.ui.market.core.theme.MarketStylesheet
import com.squareup.ui.market.core.theme.MarketTheme
import com.squareup.ui.market.core.theme.environment.MarketTraits

/**
 * Draws [content] with the stylesheets of [themeProviders], made for [marketTraits]. Stylesheets of
 * an enclosing `MarketThemes` stay readable unless a theme here gives one of the same type.
 */
@Composable
public fun MarketThemes(
  marketTraits: MarketTraits = MarketTraits(),
  themeProviders: Array<out MarketTheme>,
  content: @Composable () -> Unit,
) {
  val outer = LocalMarketContext.current
  val colorMode = marketTraits.colorMode(isSystemInDarkTheme())
  val marketContext = remember(outer, marketTraits, colorMode, themeProviders.toList()) {
    MarketContext(
      traits = marketTraits,
      colorMode = colorMode,
      stylesheets = (outer?.stylesheets ?: emptyMap()) +
        themeProviders.associate { it.type to it.createStylesheet(marketTraits, colorMode) },
    )
  }
  val context = LocalContext.current
  val wrapped = remember(context, marketContext) { MarketContextWrapper(context, marketContext) }
  CompositionLocalProvider(
    LocalMarketContext provides marketContext,
    LocalContext provides wrapped,
    content = content
  )
}

/** The [MarketStylesheet] of the themes the caller is drawn with. */
public val MarketContext.Companion.marketStylesheet: MarketStylesheet
  @Composable get() = stylesheet<MarketStylesheet>()

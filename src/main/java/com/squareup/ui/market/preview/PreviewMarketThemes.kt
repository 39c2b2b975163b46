package com.squareup.ui.market.preview

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.squareup.ui.market.core.theme.MarketContext
import com.squareup.ui.market.core.theme.MarketTheme
import com.squareup.ui.market.core.theme.environment.MarketTraits
import com.squareup.ui.market.core.theme.standardMarketTheme
import com.squareup.ui.market.graphics.toComposeColor
import com.squareup.ui.market.theme.MarketThemes
import com.squareup.ui.market.theme.marketStylesheet

/**
 * Draws a preview of [content] in [themes] (the standard Market theme when none are given), on the
 * theme's surface colour.
 */
@Composable
public fun PreviewMarketThemes(
  vararg themes: MarketTheme,
  marketTraits: MarketTraits = MarketTraits(),
  content: @Composable () -> Unit,
) {
  MarketThemes(marketTraits, if (themes.isEmpty()) arrayOf(standardMarketTheme) else themes) {
    Box(Modifier.background(MarketContext.marketStylesheet.colors.surface5.toComposeColor())) { content() }
  }
}

/** Draws a preview of [content] in the standard theme, in [colorMode] (the system's when null). */
@Composable
public fun PreviewColorModeBox(
  colorMode: com.squareup.ui.market.designtokens.core.ColorMode? = null,
  content: @Composable () -> Unit,
) {
  val traits = MarketTraits(
    colorMode?.let { com.squareup.ui.market.core.theme.environment.ColorModeChoice.Apply(it) }
      ?: com.squareup.ui.market.core.theme.environment.ColorModeChoice.FollowSystem
  )
  PreviewMarketThemes(marketTraits = traits, content = content)
}

package com.squareup.ui.market.preview

import androidx.compose.runtime.Composable

/** Draws a catalogue preview of [content] in the standard Market theme, as [PreviewMarketThemes] does. */
@Composable
public fun ShowkaseMarketThemes(content: @Composable () -> Unit) {
  PreviewMarketThemes(content = content)
}

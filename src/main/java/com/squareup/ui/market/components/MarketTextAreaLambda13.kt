/*
 * Composing invoke hands ComposableSingletons.MarketTextAreaKt.lambda_6 to PreviewMarketThemes as
 * its content and adds nothing else.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable
import com.squareup.ui.market.preview.PreviewMarketThemes

internal object MarketTextAreaLambda13 {
  @Composable
  operator fun invoke() {
    PreviewMarketThemes(
      content = ComposableSingletons.MarketTextAreaKt.lambda_6
    )
  }
}

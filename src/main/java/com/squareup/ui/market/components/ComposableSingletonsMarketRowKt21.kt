/*
 * Renders the shared row content stored in ComposableSingletonsMarketRowKt.lambda_27 by passing it
 * as the content of PreviewMarketThemes.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable
import com.squareup.ui.market.preview.PreviewMarketThemes

internal object ComposableSingletonsMarketRowKt21 : @androidx.compose.runtime.Composable
  () -> Unit {
  @Composable
  override fun invoke() {
    PreviewMarketThemes(
  content = ComposableSingletonsMarketRowKt.lambda_27,
)
  }
}

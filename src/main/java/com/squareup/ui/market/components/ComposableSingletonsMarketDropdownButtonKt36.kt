/*
 * Holds one composable that passes lambda40 from ComposableSingletonsMarketDropdownButtonKt35 to
 * PreviewMarketThemes as its content.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable
import com.squareup.ui.market.preview.PreviewMarketThemes

internal object ComposableSingletonsMarketDropdownButtonKt36 {
  val lambda41: @Composable () -> Unit = {
    PreviewMarketThemes(
        content = ComposableSingletonsMarketDropdownButtonKt35.lambda40
    )
  }
}

/*
 * Holds one composable that passes lambda42 from ComposableSingletonsMarketDropdownButtonKt37 to
 * PreviewMarketThemes as its content.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable
import com.squareup.ui.market.preview.PreviewMarketThemes

internal object ComposableSingletonsMarketDropdownButtonKt38 {
  val lambda43: @Composable () -> Unit = {
    PreviewMarketThemes(
        content = ComposableSingletonsMarketDropdownButtonKt37.lambda42
    )
  }
}

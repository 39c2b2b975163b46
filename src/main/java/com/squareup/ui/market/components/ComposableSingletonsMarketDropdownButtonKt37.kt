/*
 * Holds one composable that draws a closed MarketDropdownButton with the default style, no-op
 * handlers and previewDropdownContent. ComposableSingletonsMarketDropdownButtonKt38 wraps it in
 * themes.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable
import com.squareup.ui.market.components.internal.DropdownState

internal object ComposableSingletonsMarketDropdownButtonKt37 {
  internal val lambda42: @Composable () -> Unit = {
    MarketDropdownButton(
        text = "Button",
        dropdownState = DropdownState.Closed,
        onClick = { },
        onDismiss = { },
        dropdownContent = previewDropdownContent
    )
  }
}

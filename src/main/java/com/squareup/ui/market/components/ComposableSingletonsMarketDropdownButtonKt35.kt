/*
 * Holds one composable that draws a closed MarketDropdownButton with the default style, no-op
 * handlers and previewDropdownContent. ComposableSingletonsMarketDropdownButtonKt36 wraps it in
 * themes.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable
import com.squareup.ui.market.components.internal.DropdownState

internal object ComposableSingletonsMarketDropdownButtonKt35 {
  internal val lambda40: @Composable () -> Unit = {
    MarketDropdownButton(
        text = "Button",
        dropdownState = DropdownState.Closed,
        onClick = { },
        onDismiss = { },
        dropdownContent = previewDropdownContent
    )
  }
}

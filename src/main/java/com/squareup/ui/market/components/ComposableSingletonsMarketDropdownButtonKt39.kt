/*
 * Holds one composable that draws a closed MarketDropdownButton with the default style. Its
 * onClick and onDismiss handlers do nothing and its dropdown is previewDropdownContent.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable
import com.squareup.ui.market.components.internal.DropdownState

internal object ComposableSingletonsMarketDropdownButtonKt39 {
  internal val lambda44: @Composable () -> Unit = {
    MarketDropdownButton(
        text = "Button",
        dropdownState = DropdownState.Closed,
        onClick = { },
        onDismiss = { },
        dropdownContent = previewDropdownContent
    )
  }
}

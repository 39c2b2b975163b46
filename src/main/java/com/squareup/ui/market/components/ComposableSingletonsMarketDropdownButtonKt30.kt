/*
 * Holds one composable that draws a closed MarketDropdownButton. Its click and dismiss handlers do
 * nothing, its style is previewNoMinWidthToHeightScaling and its dropdown is
 * previewDropdownContent.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable
import com.squareup.ui.market.components.internal.DropdownState

internal object ComposableSingletonsMarketDropdownButtonKt30 {
  val lambda36: @Composable () -> Unit = {
    MarketDropdownButton(
        text = "Button",
        dropdownState = DropdownState.Closed,
        onClick = { },
        onDismiss = { },
        style = previewNoMinWidthToHeightScaling,
        dropdownContent = previewDropdownContent
    )
  }
}

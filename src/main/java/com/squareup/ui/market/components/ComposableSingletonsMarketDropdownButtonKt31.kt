/*
 * Holds one composable that draws a closed MarketDropdownButton with no-op handlers and
 * previewDropdownContent.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable
import com.squareup.ui.market.components.internal.DropdownState

internal object ComposableSingletonsMarketDropdownButtonKt31 {
  internal val lambda37: @Composable () -> Unit = {
    MarketDropdownButton(
        text = "Button",
        dropdownState = DropdownState.Closed,
        onClick = { },
        onDismiss = { },
        style = previewNoMinWidthToHeightScaling.previewWithAdjustedPadding(
            2f
        ),
        dropdownContent = previewDropdownContent
    )
  }
}

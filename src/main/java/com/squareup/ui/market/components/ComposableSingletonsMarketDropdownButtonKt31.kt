package com.squareup.ui.market.components

import androidx.compose.runtime.Composable

internal object ComposableSingletonsMarketDropdownButtonKt31 {
  /**
   * Same closed button as lambda36, but its style is first passed through
   * previewWithAdjustedPadding with 2f.
   */
  internal val lambda37: @Composable () -> Unit = {
    MarketDropdownButton(
        title = "Button",
        state = MarketDropdownButton.DropdownState.Closed,
        arrowIcon = { },
        optionIcon = { },
        style = previewWithAdjustedPadding(
            previewNoMinWidthToHeightScaling,
            2f
        ),
        dropdownContent = previewDropdownContent
    )
  }
}

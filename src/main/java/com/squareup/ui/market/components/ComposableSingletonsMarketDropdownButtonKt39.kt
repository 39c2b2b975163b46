package com.squareup.ui.market.components

import androidx.compose.runtime.Composable

internal object ComposableSingletonsMarketDropdownButtonKt39 {
  /**
   * Same closed, default-styled button as lambda40, with no theme wrapper here.
   */
  internal val lambda44: @Composable () -> Unit = {
    MarketDropdownButton(
        title = "Button",
        state = MarketDropdownButton.DropdownState.Closed,
        arrowIcon = { },
        optionIcon = { },
        dropdownContent = previewDropdownContent
    )
  }
}

package com.squareup.ui.market.components

import androidx.compose.runtime.Composable

internal object ComposableSingletonsMarketDropdownButtonKt37 {
  /**
   * Same default-styled closed button as lambda40; lambda43 uses this copy.
   */
  internal val lambda42: @Composable () -> Unit = {
    MarketDropdownButton(
        title = "Button",
        state = MarketDropdownButton.DropdownState.Closed,
        arrowIcon = { },
        optionIcon = { },
        dropdownContent = previewDropdownContent
    )
  }
}

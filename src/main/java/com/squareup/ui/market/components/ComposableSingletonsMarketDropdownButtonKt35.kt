package com.squareup.ui.market.components

import androidx.compose.runtime.Composable

internal object ComposableSingletonsMarketDropdownButtonKt35 {
  /**
   * No style argument, so the button's own default style applies.
   */
  internal val lambda40: @Composable () -> Unit = {
    MarketDropdownButton(
        title = "Button",
        state = MarketDropdownButton.DropdownState.Closed,
        arrowIcon = { },
        optionIcon = { },
        dropdownContent = previewDropdownContent
    )
  }
}

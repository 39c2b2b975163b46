package com.squareup.ui.market.components

import androidx.compose.runtime.Composable

internal object ComposableSingletonsMarketDropdownButtonKt30 {
  /**
   * Closed button preview with the previewNoMinWidthToHeightScaling style; the empty icon slots
   * draw nothing.
   */
  val lambda36: @Composable () -> Unit = {
    MarketDropdownButton(
        title = "Button",
        state = MarketDropdownButton.DropdownState.Closed,
        arrowIcon = { },
        optionIcon = { },
        style = previewNoMinWidthToHeightScaling,
        dropdownContent = previewDropdownContent
    )
  }
}

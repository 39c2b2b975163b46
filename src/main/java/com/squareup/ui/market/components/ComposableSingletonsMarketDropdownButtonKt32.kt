/*
 * Holds one composable that draws a closed MarketDropdownButton through the title, state,
 * arrowIcon and optionIcon parameters, with empty icon slots and previewDropdownContent.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable
import com.squareup.ui.model.resources.FixedDimen

internal object ComposableSingletonsMarketDropdownButtonKt32 {
  internal val lambda38: @Composable () -> Unit = {
    MarketDropdownButton(
        title = "Button",
        state = MarketDropdownButton.DropdownState.Closed,
        arrowIcon = { },
        optionIcon = { },
        style = run {
          // The two copy calls keep every other field of the style and its layoutStyle. They
          // replace only the size: width becomes 8 dp and height 48 dp, so the button is narrow
          // and tall.
          val currentStyle = previewNoMinWidthToHeightScaling
          currentStyle.copy(
              layoutStyle = currentStyle.layoutStyle.copy(
                  width = FixedDimen(8, FixedDimen.Unit.DP),
                  height = FixedDimen(48, FixedDimen.Unit.DP)
              )
          )
        },
        dropdownContent = previewDropdownContent
    )
  }
}

/*
 * Holds one composable that draws a closed MarketDropdownButton through the title, state,
 * arrowIcon and optionIcon parameters, with empty icons and previewDropdownContent.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable
import com.squareup.ui.model.resources.FixedDimen

internal object ComposableSingletonsMarketDropdownButtonKt33 {
  internal val lambda39: @Composable () -> Unit = {
    MarketDropdownButton(
        title = "Button",
        state = MarketDropdownButton.DropdownState.Closed,
        arrowIcon = { },
        optionIcon = { },
        style = run {
          // This mirrors the 8 by 48 dp preview with the sizes swapped: copy keeps all other style
          // and layout fields, while width becomes 48 dp and height 8 dp.
          val currentStyle = previewNoMinWidthToHeightScaling
          currentStyle.copy(
              layoutStyle = currentStyle.layoutStyle.copy(
                  width = FixedDimen(48, FixedDimen.Unit.DP),
                  height = FixedDimen(8, FixedDimen.Unit.DP)
              )
          )
        },
        dropdownContent = previewDropdownContent
    )
  }
}

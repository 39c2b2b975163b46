/*
 * Turns a row renderer into the dropdown's per-option content. Each row gets a click handler that
 * closes the dropdown and then passes the option text to the selection callback.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

internal class MarketLabellessSelectFieldDropdownLinkLambda(
  private val rowContent: @Composable (Int, String, () -> Unit) -> Unit,
  private val dismissHandler: () -> Unit,
  private val onOptionSelect: (String) -> Unit
) : @Composable (MarketDropdownMenuScope, Int, String) -> Unit {
  /**
   * The scope argument is unused. Because the handler is remembered, recomposition reuses it until
   * the dismiss handler, the callback or the option changes.
   */
  @Composable
  override fun invoke(
    scope: MarketDropdownMenuScope,
    index: Int,
    option: String
  ) = rowContent(
    index,
    option,
    remember(dismissHandler, onOptionSelect, option) {
      {
        dismissHandler()
        onOptionSelect(option)
      }
    }
  )
}

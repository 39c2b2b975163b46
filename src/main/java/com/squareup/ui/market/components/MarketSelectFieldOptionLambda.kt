/*
 * Adapts a row renderer for a single-select dropdown. Tapping a row dismisses the menu, then
 * reports the option's index and its text.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

internal class MarketSelectFieldOptionLambda(
  private val rowContent: @Composable (Int, String, () -> Unit) -> Unit,
  private val dismissHandler: () -> Unit,
  private val onSelect: (Int, String) -> Unit
) : @Composable (MarketDropdownMenuScope, Int, String) -> Unit {
  /**
   * The remember keys include index because onSelect receives it, so a row whose position changes
   * gets a fresh handler.
   */
  @Composable
  override fun invoke(
    scope: MarketDropdownMenuScope,
    index: Int,
    option: String
  ) = rowContent(
    index,
    option,
    remember(dismissHandler, onSelect, index, option) {
      {
        dismissHandler()
        onSelect(index, option)
      }
    }
  )
}

/*
 * Renders each row of a multi-select dropdown. The row content is told whether its option is in
 * the current selection set and gets a click handler that reports the whole set with that option
 * toggled.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import kotlinx.collections.immutable.ImmutableSet

internal class MarketMultiSelectFieldOptionLambda(
  private val rowContent: @Composable (Int, String, Boolean, () -> Unit) -> Unit,
  private val selections: ImmutableSet<String>,
  private val onOptionsSelected: (Set<String>) -> Unit
) : @Composable (MarketDropdownMenuScope, Int, String) -> Unit {
  @Composable
  override fun invoke(scope: MarketDropdownMenuScope, index: Int, option: String) {
    val isSelected = option in selections
    // The handler is keyed on the selection set so that a click sees the latest set. For example,
    // with {"A","B"}, clicking "B" reports {"A"} and clicking "C" reports {"A","B","C"}.
    rowContent(
      index,
      option,
      isSelected,
      remember(onOptionsSelected, option, selections) {
        {
          // Toggle the option in the current selections.
          onOptionsSelected(
            if (option in selections) selections - option else selections + option
          )
        }
      }
    )
  }
}

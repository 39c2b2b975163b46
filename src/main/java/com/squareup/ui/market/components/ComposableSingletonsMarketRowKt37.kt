/*
 * Renders a full-width MarketRow whose trailing DragHandle gets an empty onClick,
 * ReorderableListState.FAKE as its state and true as a third positional argument, so no real
 * reorderable list has to exist.
 */
package com.squareup.ui.market.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.squareup.ui.market.components.reorderable.ReorderableListState

internal object ComposableSingletonsMarketRowKt37 {
  @Composable
  operator fun invoke() = MarketRow(
      primaryText = "Trailing drag handle",
      modifier = Modifier.fillMaxWidth(),
      trailingAccessory = MarketRow.TrailingAccessory.DragHandle(onClick = {},
          state = ReorderableListState.FAKE, true)
  )
}

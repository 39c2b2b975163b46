package com.squareup.ui.market.components

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Predefined cell sizes for tiles and buttons. These are used for standardizing grid-like components.
 *
 * Keep in mind when creating any new sizes that the cell size should not go past 228.dp, as further
 * than that is not supported.
 *
 * @property width A [Dp] representing the width of the tile.
 */
sealed class CellSize(val width: Dp) {
  /**
   * Each size is a singleton, so matching on it uses identity.
   */
  data object Small : CellSize(width = 80.dp)
  data object Medium : CellSize(width = 150.dp)
  data object Large : CellSize(width = 228.dp)

  /**
   * A custom cell size that can be used in cases where additional space is needed.
   * In case the spacing is greater than the maximum size, an exception is thrown.
   *
   * Keep in mind when creating any new sizes that the cell size should not go past 228.dp, as further
   * than that is not supported.
   *
   * @param spacing a custom spacing between the items.
   *
   * @throws IllegalArgumentException if the spacing value is greater than the maximum allowed size.
   */
  data class Custom(val spacing: Dp) : CellSize(width = spacing) {
    init {
      // The bound is inclusive, so 228.dp passes and 228.5.dp throws IllegalArgumentException. The
      // check runs at construction, so no Custom is ever wider than Large.
      require(spacing <= 228.dp) { "Cell size must never go past 228.dp" }
    }
  }
}

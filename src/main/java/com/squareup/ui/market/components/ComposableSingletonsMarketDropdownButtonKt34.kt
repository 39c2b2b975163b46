/*
 * Holds a composable that takes padding values and a callback, ignores both, and throws
 * IllegalStateException through error each time it runs.
 */
package com.squareup.ui.market.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable

internal object ComposableSingletonsMarketDropdownButtonKt34 {
  val lambda4: @Composable (PaddingValues, () -> Unit) -> Unit = { _, _ ->
    error("This content won't never be shown on preview.")
  }
}

/*
 * Holds a composable that takes padding values and a callback, ignores both and always throws
 * IllegalStateException.
 */
package com.squareup.ui.market.components

import androidx.compose.foundation.layout.PaddingValues

internal object ComposableSingletons_MarketDropdownButtonKt_52 {
  @kotlin.jvm.JvmField
  internal var composable: @androidx.compose.runtime.Composable() (PaddingValues, () -> kotlin.Unit) -> kotlin.Unit = @androidx.compose.runtime.Composable { _, _ ->
    error("Library cannot have interactive previews.")
  }

  /**
   * Any caller that invokes lambda-56 fails at once, because its getter returns the throwing
   * composable field.
   */
  internal var `lambda-56`: @androidx.compose.runtime.Composable() (PaddingValues, () -> kotlin.Unit) -> kotlin.Unit
    @androidx.compose.runtime.Composable
    get() = composable
    internal set(value) {
      composable = value
    }
}

/*
 * Wraps the content stored in lambda-54 of ComposableSingletons_MarketDropdownButtonKt in
 * PreviewMarketThemes, and exposes that composable through lambda-55.
 */
package com.squareup.ui.market.components

import com.squareup.ui.market.preview.PreviewMarketThemes

internal object ComposableSingletons_MarketDropdownButtonKt_51 {
  @kotlin.jvm.JvmField
  internal var composable: @androidx.compose.runtime.Composable() () -> kotlin.Unit = @androidx.compose.runtime.Composable { PreviewMarketThemes(content = ComposableSingletons_MarketDropdownButtonKt.`lambda-54`) }

  /**
   * Reads and assignments both go through the composable field.
   */
  internal var `lambda-55`: @androidx.compose.runtime.Composable() () -> kotlin.Unit
    @androidx.compose.runtime.Composable
    get() = composable
    internal set(value) {
      composable = value
    }
}

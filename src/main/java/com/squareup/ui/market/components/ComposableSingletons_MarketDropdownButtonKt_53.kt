/*
 * Holds a preview composable that shows a closed MarketDropdownButton labelled "Button" with
 * loading set to true, no-op click and dismiss handlers, and previewDropdownContent.
 */
package com.squareup.ui.market.components

internal object ComposableSingletons_MarketDropdownButtonKt_53 {
  @kotlin.jvm.JvmField
  internal var composable: @androidx.compose.runtime.Composable() () -> kotlin.Unit = @androidx.compose.runtime.Composable { MarketDropdownButton(label = "Button", dropdownState = MarketDropdownButton.DropdownState.Closed, onClick = {}, onDismiss = {}, loading = true, content = previewDropdownContent) }

  /**
   * Shares storage with composable, so setting lambda-6 replaces it.
   */
  internal var `lambda-6`: @androidx.compose.runtime.Composable() () -> kotlin.Unit
    @androidx.compose.runtime.Composable
    get() = composable
    internal set(value) {
      composable = value
    }
}

/*
 * Holds a preview composable of a closed MarketDropdownButton with loading explicitly false and
 * with no-op click and dismiss handlers.
 */
package com.squareup.ui.market.components

internal object ComposableSingletons_MarketDropdownButtonKt_54 {
  @kotlin.jvm.JvmField
  internal var composable: @androidx.compose.runtime.Composable() () -> kotlin.Unit = @androidx.compose.runtime.Composable { MarketDropdownButton(label = "Button", dropdownState = MarketDropdownButton.DropdownState.Closed, onClick = {}, onDismiss = {}, loading = false, content = previewDropdownContent) }
}

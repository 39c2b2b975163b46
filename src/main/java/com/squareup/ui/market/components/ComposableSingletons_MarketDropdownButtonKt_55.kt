/*
 * Holds a preview composable of a closed MarketDropdownButton that passes no loading or style
 * argument, leaving both at their defaults.
 */
package com.squareup.ui.market.components

internal object ComposableSingletons_MarketDropdownButtonKt_55 {
  @kotlin.jvm.JvmField
  internal var composable: @androidx.compose.runtime.Composable() () -> kotlin.Unit = @androidx.compose.runtime.Composable { MarketDropdownButton(label = "Button", dropdownState = MarketDropdownButton.DropdownState.Closed, onClick = {}, onDismiss = {}, content = previewDropdownContent) }
}

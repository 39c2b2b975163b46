/*
 * Holds a preview composable of a closed MarketDropdownButton with leadingIcon explicitly null,
 * exposed through lambda-14.
 */
package com.squareup.ui.market.components

internal object ComposableSingletons_MarketDropdownButtonKt_6 {
  @kotlin.jvm.JvmField
  internal var composable: @androidx.compose.runtime.Composable() () -> kotlin.Unit = @androidx.compose.runtime.Composable { MarketDropdownButton(label = "Button", dropdownState = MarketDropdownButton.DropdownState.Closed, onClick = {}, onDismiss = {}, leadingIcon = null, content = previewDropdownContent) }

  /**
   * Both the getter and the setter use the composable field, so an assignment here changes what
   * later reads return.
   */
  internal var `lambda-14`: @androidx.compose.runtime.Composable() () -> kotlin.Unit
    @androidx.compose.runtime.Composable
    get() = composable
    internal set(value) {
      composable = value
    }
}

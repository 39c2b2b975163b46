/*
 * Holds a preview composable that renders a closed MarketDropdownButton at the MEDIUM button size.
 * lambda-16 gives get and set access to the composable field.
 */
package com.squareup.ui.market.components

import com.squareup.ui.market.core.components.properties.Button
import com.squareup.ui.market.core.theme.MarketContext
import com.squareup.ui.market.theme.marketStylesheet

internal object ComposableSingletons_MarketDropdownButtonKt_8 {
  @kotlin.jvm.JvmField
  internal var composable: @androidx.compose.runtime.Composable() () -> kotlin.Unit = @androidx.compose.runtime.Composable { val style = buttonStyle(marketStylesheet = MarketContext.marketStylesheet(), size = Button.Size.MEDIUM)
            // The style is built at each composition from the stylesheet MarketContext supplies,
            // with only the size chosen here, and the handlers do nothing.
            MarketDropdownButton(label = "Button", dropdownState = MarketDropdownButton.DropdownState.Closed, onClick = {}, onDismiss = {},
                style = style,
                content = previewDropdownContent) }

  /**
   * Setting lambda-16 overwrites the composable field, so the new lambda is what any later read
   * returns.
   */
  internal var `lambda-16`: @androidx.compose.runtime.Composable() () -> kotlin.Unit
    @androidx.compose.runtime.Composable
    get() = composable
    internal set(value) {
      composable = value
    }
}

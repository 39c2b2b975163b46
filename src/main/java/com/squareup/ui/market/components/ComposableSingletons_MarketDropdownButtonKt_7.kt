/*
 * Holds a preview composable that renders a closed MarketDropdownButton styled at the SMALL button
 * size. lambda-15 reads and writes the same composable field.
 */
package com.squareup.ui.market.components

import com.squareup.ui.market.core.components.properties.Button
import com.squareup.ui.market.core.theme.MarketContext
import com.squareup.ui.market.theme.marketStylesheet

internal object ComposableSingletons_MarketDropdownButtonKt_7 {
  @kotlin.jvm.JvmField
  internal var composable: @androidx.compose.runtime.Composable() () -> kotlin.Unit = @androidx.compose.runtime.Composable { val style = buttonStyle(marketStylesheet = MarketContext.marketStylesheet(), size = Button.Size.SMALL)
            // buttonStyle builds the style from the stylesheet that MarketContext provides during
            // composition, so the preview follows the current theme.
            MarketDropdownButton(label = "Button", dropdownState = MarketDropdownButton.DropdownState.Closed, onClick = {}, onDismiss = {},
                style = style,
                content = previewDropdownContent) }

  internal var `lambda-15`: @androidx.compose.runtime.Composable() () -> kotlin.Unit
    @androidx.compose.runtime.Composable
    get() = composable
    internal set(value) {
      composable = value
    }
}

/*
 * Emits five numbered single-select Items in the menu scope, and all of them share one empty click
 * handler.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable
import com.squareup.ui.market.core.components.properties.SelectField

@Suppress("ktlint")
internal object MarketDropdownMenuLambda7 {
  val lambda: @Composable MarketDropdownMenuScope.() -> Unit
    @Composable get() = {
      val onClick: Function0<Unit> = {}
      for (i in 1..5) {
        // checked is true only when i equals 2, so "Item 2" is the only Item marked as checked.
        Item(
          text = "Item $i",
          onClick = onClick,
          checked = (i == 2),
          dropdownVariant = SelectField.Variant.SingleSelect
        )
      }
    }
}

/*
 * Emits twenty numbered Items in the menu scope, "Item 1" to "Item 20", and all of them share one
 * empty click handler.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable

@Suppress("ktlint")
internal object MarketDropdownMenuLambda5 {
  val lambda: @Composable MarketDropdownMenuScope.() -> Unit
    @Composable get() = {
      val onClick: Function0<Unit> = {}
      for (i in 1..20) {
        Item(
          text = "Item $i",
          onClick = onClick
        )
      }
    }
}

/*
 * Emits five Items in the dropdown menu scope, labelled "Item 1" through "Item 5", and all of them
 * share one empty handler.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable

@Suppress("ktlint")
internal object MarketDropdownMenuLambda3 {
  val lambda: @Composable MarketDropdownMenuScope.() -> Unit
    @Composable get() = {
      val onClick: Function0<Unit> = {}
      for (i in 1..5) {
        Item(
          text = "Item $i",
          onClick = onClick
        )
      }
    }
}

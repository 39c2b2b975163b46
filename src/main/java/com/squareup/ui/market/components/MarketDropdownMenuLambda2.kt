/*
 * Renders MarketDropdownMenu filled with the six fixed Items from MarketDropdownMenuLambda1.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable

internal object MarketDropdownMenuLambda2 {
  val lambda: @Composable () -> Unit
    @Composable get() = {
      MarketDropdownMenu(content = MarketDropdownMenuLambda1.lambda)
    }
}

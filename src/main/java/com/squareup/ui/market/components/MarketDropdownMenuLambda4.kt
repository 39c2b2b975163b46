/*
 * Renders MarketDropdownMenu with the five numbered Items from MarketDropdownMenuLambda3.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable

internal object MarketDropdownMenuLambda4 {
  val lambda: @Composable () -> Unit
    @Composable get() = {
      MarketDropdownMenu(content = MarketDropdownMenuLambda3.lambda)
    }
}

/*
 * Renders MarketDropdownMenu with the twenty Items from MarketDropdownMenuLambda5, and
 * requiredHeight holds its height at exactly 200 dp whatever constraints come in.
 */
package com.squareup.ui.market.components

import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object MarketDropdownMenuLambda6 {
  val lambda: @Composable () -> Unit
    @Composable get() = {
      MarketDropdownMenu(
          modifier = Modifier.requiredHeight(200.dp),
          content = MarketDropdownMenuLambda5.lambda,
      )
    }
}

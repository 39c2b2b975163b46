/*
 * Holds one composable that draws a MarketIcon labelled "Back".
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.squareup.ui.market.core.graphics.MarketStateColors

object MarketIconLambda8 {
  /**
   * The colors come from a MarketStateColors block that returns Color.Black, and the painter from
   * MarketIconLambda8Icon.lambda8.
   */
  var lambda8: @Composable () -> Unit = { MarketIcon(MarketStateColors { Color.Black }, contentDescription = "Back") { MarketIconLambda8Icon.lambda8() } }
    @Composable get
    private set
}

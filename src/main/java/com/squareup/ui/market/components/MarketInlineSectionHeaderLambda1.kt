/*
 * Holds one composable that draws a MarketInlineSectionHeader with only its primary text set.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable

object MarketInlineSectionHeaderLambda1 {
  var lambda1: @Composable () -> Unit = { MarketInlineSectionHeader(primary = "Primary text") }
    @Composable get
    private set
}

/*
 * Draws a single MarketButton labelled "Button" whose click does nothing.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable

internal val headerButtonContent2: @Composable () -> Unit = {
  MarketButton("Button", { })
}

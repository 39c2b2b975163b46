/*
 * Provides one MarketButton labelled "Button" that does nothing when clicked.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable

internal val headerButtonContent: @Composable () -> Unit = {
  MarketButton("Button", { })
}

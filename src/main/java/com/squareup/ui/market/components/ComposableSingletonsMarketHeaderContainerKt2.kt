/*
 * Holds one "Button" MarketButton with an empty click handler, nothing more.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable

internal val headerButtonContent3: @Composable () -> Unit = {
  MarketButton("Button", { })
}

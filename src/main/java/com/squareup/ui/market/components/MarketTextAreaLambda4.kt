/*
 * Composing invoke renders MarketTextAreaExampleBlock and passes it no arguments.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable

internal object MarketTextAreaLambda4 {
  @Composable
  operator fun invoke() {
    MarketTextAreaExampleBlock()
  }
}

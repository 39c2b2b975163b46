/*
 * Shows the trailing-icon preview labelled A, styled by MarketButtonSample3Style's result.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable

@Suppress("TestFunctionName")
internal fun MarketButtonSample3() = @Composable {
  ButtonsWithTrailingIconPreview("A", style = MarketButtonSample3Style())
}

/*
 * Builds one fixed MarketRow whose leading accessory is a Custom wrapper around the shared
 * composable lambda_33.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable

internal object ComposableSingletonsMarketRowKt28 {
  @Composable
  operator fun invoke() = MarketRow(
      primaryText = "Leading button",
      leadingAccessory = MarketRow.LeadingAccessory.Custom(ComposableSingletonsMarketRowKt.lambda_33)
  )
}

/*
 * Returns a composable lambda that copies the stylesheet's button style, changing only the layout
 * scale to a 2.5 scaling factor.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable
import com.squareup.ui.market.core.dimension.MarketScale
import com.squareup.ui.market.core.theme.MarketContext
import com.squareup.ui.market.theme.marketStylesheet

@Suppress("TestFunctionName")
internal fun MarketButtonSample3Style() = @Composable {
  val normalStyle = buttonStyle(marketStylesheet(MarketContext))
  val largerStyle = normalStyle.copy(
    layoutStyle = normalStyle.layoutStyle.copy(
      scale = MarketScale.fromScalingFactor(2.5f)
    )
  )
  // As the lambda's last expression, this style is what invoking the lambda yields.
  largerStyle
}

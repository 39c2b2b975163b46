/*
 * Returns a composable lambda showing an Ok button with a no-op click, styled like the
 * stylesheet's button style except that its layout scale comes from 200 percent.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable
import com.squareup.ui.market.core.dimension.MarketScale
import com.squareup.ui.market.core.theme.MarketContext
import com.squareup.ui.market.theme.marketStylesheet

@Suppress("TestFunctionName")
internal fun MarketButtonSample28() = @Composable {
  val normalStyle = buttonStyle(marketStylesheet(MarketContext))
  val smallerStyle = normalStyle.copy(
    layoutStyle = normalStyle.layoutStyle.copy(
      scale = MarketScale.fromScalingPercentage(200)
    )
  )

  MarketButton(
    "Ok",
    { },
    style = smallerStyle
  )
}

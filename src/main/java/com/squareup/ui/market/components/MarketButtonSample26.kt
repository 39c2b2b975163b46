/*
 * Returns a composable lambda showing an Ok button with a no-op click, styled like the
 * stylesheet's button style but with its layout scale replaced by identical.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable
import com.squareup.ui.market.core.dimension.identical
import com.squareup.ui.market.core.theme.MarketContext
import com.squareup.ui.market.theme.marketStylesheet

@Suppress("TestFunctionName")
internal fun MarketButtonSample26() = @Composable {
  val normalStyle = buttonStyle(marketStylesheet(MarketContext))
  val tighterStyle = normalStyle.copy(
    layoutStyle = normalStyle.layoutStyle.copy(
      scale = identical
    )
  )

  MarketButton(
    "Ok",
    { },
    style = tighterStyle
  )
}

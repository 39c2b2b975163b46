package com.squareup.ui.market.components

import androidx.compose.runtime.Composable
import com.squareup.ui.market.core.dimension.MarketScale
import com.squareup.ui.market.core.theme.MarketContext
import com.squareup.ui.market.theme.marketStylesheet

@Composable
internal fun MarketIconButtonLambda11() {
  MarketIconButton(
      onClick = {},
      contentDescription = "Back",
      style = MarketContext.marketStylesheet().iconButtonStyle().run {
        // copy keeps every other stylesheet field; only scale changes, set to 50 percent.
        copy(scale = MarketScale.fromScalingPercentage(50))
      },
      icon = { MarketIconButtonLambda11Icon() }
  )
}

/*
 * Holds two previews with the same name. The value renders a back icon button whose height is
 * capped at 10dp and whose width is unbounded. The function renders one with a no-op click and the
 * stylesheet's icon button style rescaled, using the icon from MarketIconButtonLambda11Icon.
 */
package com.squareup.ui.market.components

import androidx.compose.foundation.layout.sizeIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.squareup.ui.market.core.dimension.MarketScale
import com.squareup.ui.market.core.theme.MarketContext
import com.squareup.ui.market.theme.marketStylesheet

internal val MarketIconButtonLambda11: @Composable () -> Unit = {
    MarketIconButton(
        onClick = MarketIconButtonLambda11Action,
        contentDescription = "Back",
        modifier = Modifier.sizeIn(minWidth = 0.0.dp, minHeight = 0.0.dp, maxWidth = Dp.Infinity, maxHeight = 10.0.dp),
        icon = MarketIconButtonLambda11Inner
    )
}

@Composable
internal fun MarketIconButtonLambda11() {
  MarketIconButton(
      onClick = {},
      contentDescription = "Back",
      style = MarketContext.marketStylesheet().iconButtonStyle().run {
        // Copying the current style changes only its scale and keeps its other fields, which are
        // built from a scaling percentage of 50.
        copy(scale = MarketScale.fromScalingPercentage(50))
      },
      icon = { MarketIconButtonLambda11Icon() }
  )
}

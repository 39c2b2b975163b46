/*
 * Renders a "Back" icon button whose style starts from the theme stylesheet's icon-button style
 * and swaps in preview colors and a custom rectangle.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable
import com.squareup.ui.market.core.theme.MarketContext
import com.squareup.ui.market.core.theme.styles.RectangleStyle
import com.squareup.ui.market.preview.previewBackgroundColors
import com.squareup.ui.market.preview.previewBorderColors
import com.squareup.ui.market.preview.previewIconColors
import com.squareup.ui.market.theme.marketStylesheet
import com.squareup.ui.model.resources.FixedDimen

@Composable
internal fun MarketIconButtonLambda4() {
  MarketIconButton(
      onClick = {},
      contentDescription = "Back",
      style = MarketContext.marketStylesheet().iconButtonStyle().run {
        copy(
            iconColors = previewIconColors,
            rectangle = RectangleStyle(
                backgroundColor = previewBackgroundColors,
                borderColor = previewBorderColors,
                borderThickness = FixedDimen(3, FixedDimen.Unit.DP),
                cornerRadius = FixedDimen(6, FixedDimen.Unit.DP)
            )
        )
      },
      icon = { MarketIconButtonLambda4Icon() }
  )
}

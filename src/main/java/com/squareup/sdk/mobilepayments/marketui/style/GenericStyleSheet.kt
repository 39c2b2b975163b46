package com.squareup.sdk.mobilepayments.marketui.style

import androidx.compose.ui.graphics.Color
import com.squareup.ui.market.core.theme.marketTheme
import com.squareup.ui.market.designtokens.core.ColorMode
import com.squareup.ui.model.resources.DimenModel
import com.squareup.ui.model.resources.mdp

/** The SDK screens' shared look: their background and the widest their content and buttons grow. */
class GenericStyleSheet(
  val backgroundSurfaceColor: Color,
  val maxLayoutWidth: DimenModel,
  val maxButtonWidth: DimenModel,
)

/** The SDK screens' [GenericStyleSheet]: white (black in dark mode), 600 and 400 dp wide at most. */
val genericMarketTheme = marketTheme { _, colorMode ->
  GenericStyleSheet(
    backgroundSurfaceColor = if (colorMode == ColorMode.LIGHT) Color.White else Color.Black,
    maxLayoutWidth = 600.mdp,
    maxButtonWidth = 400.mdp,
  )
}

package com.squareup.sdk.mobilepayments.marketui.style

import androidx.compose.ui.graphics.Color
import com.squareup.ui.market.core.theme.marketTheme
import com.squareup.ui.market.core.theme.standardMarketStylesheet
import com.squareup.ui.market.core.theme.styles.MarketLabelStyle
import com.squareup.ui.market.designtokens.core.ColorMode
import com.squareup.ui.model.resources.DimenModel
import com.squareup.ui.model.resources.FourDimenModel
import com.squareup.ui.model.resources.mdp

/**
 * The SDK screens' shared look: their background, the widest their content and buttons grow, the
 * padding of their header and the "Powered by Square" line at their foot.
 */
class GenericStyleSheet(
  val backgroundSurfaceColor: Color,
  val maxLayoutWidth: DimenModel,
  val maxButtonWidth: DimenModel,
  val headerPadding: FourDimenModel = FourDimenModel(8.mdp, 8.mdp, 8.mdp, 0.mdp),
  val poweredBySquareStyles: PoweredBySquareStyles =
    PoweredBySquareStyles(FourDimenModel(16.mdp, 16.mdp, 16.mdp, 24.mdp), null),
) {
  /** The logo line's padding and label style (the Market label style when null). */
  class PoweredBySquareStyles(
    val padding: FourDimenModel,
    val labelStyle: MarketLabelStyle?,
  )
}

/** The SDK screens' [GenericStyleSheet]: white (black in dark mode), 600 and 400 dp wide at most. */
val genericMarketTheme = marketTheme { _, colorMode ->
  GenericStyleSheet(
    backgroundSurfaceColor = if (colorMode == ColorMode.LIGHT) Color.White else Color.Black,
    maxLayoutWidth = 600.mdp,
    maxButtonWidth = 400.mdp,
    poweredBySquareStyles = GenericStyleSheet.PoweredBySquareStyles(
      FourDimenModel(16.mdp, 16.mdp, 16.mdp, 24.mdp),
      standardMarketStylesheet(colorMode).let { MarketLabelStyle(it.typographies.semibold10, it.colors.text20) },
    ),
  )
}

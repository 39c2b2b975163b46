/*
 * Builds the item tile style from the stylesheet. Padding, corner radius, gaps, elevations and
 * stroke thickness are fixed mdp values, while colours, spacings and label styles are looked up
 * from the stylesheet's palettes and text styles. Of the inputs, only size is read: it sets
 * minHeight and is passed through unchanged. Each call builds a new style object from the current
 * stylesheet.
 */
package com.squareup.ui.market.core.theme.mappings

import android.graphics.Color
import com.squareup.ui.market.core.components.properties.ItemTile
import com.squareup.ui.market.core.dimension.MarketSize
import com.squareup.ui.market.core.graphics.MarketColor
import com.squareup.ui.market.core.graphics.MarketStateColors
import com.squareup.ui.market.core.graphics.normal
import com.squareup.ui.market.core.theme.ItemTileInputs
import com.squareup.ui.market.core.theme.MarketStylesheet
import com.squareup.ui.market.core.theme.styles.MarketItemTileStyle
import com.squareup.ui.market.core.theme.styles.MarketLabelStyle
import com.squareup.ui.market.core.theme.styles.MarketLabelType
import com.squareup.ui.market.core.theme.styles.MarketTextShadow
import com.squareup.ui.model.resources.FourDimenModel
import com.squareup.ui.model.resources.mdp

/**
 * All dimensions are fixed here except minHeight. SMALL gets 56 and every other size gets 124. The
 * availability and soldOut affordances are built identically. The two argb colours are black at
 * alpha 10/255 (about 4%) and 102/255 (40%).
 */
internal fun mapItemTileStyle(
  stylesheet: MarketStylesheet,
  inputs: ItemTileInputs
): MarketItemTileStyle {
  // The arguments after affordances are positional. Kotlin allows that after named arguments only
  // when each one sits in its own parameter slot, so their order must match the
  // MarketItemTileStyle constructor exactly. Moving one shifts every later value, and same-typed
  // colours would swap without a compile error. Each of the three textStyles lookups is followed
  // by textWhite, text10 and text30. Their as casts throw at run time if the entry is not a
  // MarketLabelStyle. The text shadow is offset one unit along x only, with a radius of 6.
  return MarketItemTileStyle(
    padding = FourDimenModel.of(12.mdp),
    cornerRadius = 6.mdp,
    minHeight = (if (inputs.size == ItemTile.Size.SMALL) 56 else 124).mdp,
    size = inputs.size,
    gapPadding = 4.mdp,
    affordances = MarketItemTileStyle.Affordances(
      topEndOffset = FourDimenModel.of(8.mdp),
      availability = MarketItemTileStyle.Affordances.Availability(
        elevation = 2.mdp,
        background = stylesheet.colors.surface30,
        padding = FourDimenModel.of(8.mdp, 0.mdp),
        label = MarketLabelStyle(
          typography = stylesheet.typographies.semibold10,
          color = MarketStateColors(stylesheet.colors.text10)
        )
      ),
      soldOut = MarketItemTileStyle.Affordances.Availability(
        elevation = 2.mdp,
        background = stylesheet.colors.surface30,
        padding = FourDimenModel.of(8.mdp, 0.mdp),
        label = MarketLabelStyle(
          typography = stylesheet.typographies.semibold10,
          color = MarketStateColors(stylesheet.colors.text10)
        )
      ),
      removeButton = MarketItemTileStyle.Affordances.RemoveButton(
        elevation = 4.mdp,
        background = MarketStateColors { normal(stylesheet.colors.surface30) },
        iconColors = MarketStateColors { normal(stylesheet.colors.criticalText) },
        padding = FourDimenModel.of(0.mdp)
      )
    ),

    MarketSize(16.mdp, 16.mdp),
    stylesheet.colors.textWhite,
    stylesheet.colors.text10,
    stylesheet.colors.text30,
    stylesheet.spacings.spacing50,
    stylesheet.spacings.spacing100,
    MarketColor(stylesheet.colorTokens.coreBurgundy40Color),
    stylesheet.colors.fill30,
    MarketColor(Color.argb(10, 0, 0, 0)),
    MarketColor(Color.argb(102, 0, 0, 0)),
    0.2f,
    stylesheet.colors.fill30,

    stylesheet.textStyles[MarketLabelType.DISPLAY_10] as MarketLabelStyle,
    stylesheet.colors.textWhite,
    stylesheet.colors.text10,
    stylesheet.colors.text30,

    stylesheet.textStyles[MarketLabelType.MEDIUM_20] as MarketLabelStyle,
    stylesheet.colors.textWhite,
    stylesheet.colors.text10,
    stylesheet.colors.text30,

    MarketTextShadow(
      color = MarketColor.BLACK,
      dx = 1f,
      dy = 0f,
      radius = 6f
    ),

    stylesheet.textStyles[MarketLabelType.PARAGRAPH_10] as MarketLabelStyle,
    stylesheet.colors.textWhite,
    stylesheet.colors.text10,
    stylesheet.colors.text30,

    insetColor = stylesheet.colors.surface5,
    selectedStrokeThickness = 2.mdp,
    selectedBorderColor = stylesheet.colors.emphasisFill
  )
}

package com.squareup.ui.market.core.theme.styles

import androidx.compose.runtime.Stable
import com.squareup.ui.market.core.graphics.MarketStateColors
import com.squareup.ui.market.core.text.MarketTextStyle
import com.squareup.ui.model.resources.DimenModel
import com.squareup.ui.model.resources.FourDimenModel

/**
 * Style of a search field: its text, the border at rest and while focused, the padding around
 * its row, the gaps between the icons, leading content and text, and the label shown while empty.
 */
@Stable
public data class MarketSearchFieldStyle(
  val textStyle: MarketTextStyle,
  val textColor: MarketStateColors,
  val labelStyle: MarketLabelStyle,
  val normalBorderStyle: BorderStyle,
  val focusedBorderStyle: BorderStyle,
  val minHeight: DimenModel,
  val textPadding: FourDimenModel,
  val tagPadding: FourDimenModel,
  val horizontalSpacing: DimenModel,
  val leadingIconColor: MarketStateColors,
  val trailingIconColor: MarketStateColors,
) {
  /** A border of [borderWidth] in [borderColor] around [shape]. */
  @Stable
  public data class BorderStyle(
    val borderWidth: DimenModel,
    val borderColor: MarketStateColors,
    val shape: MarketShape,
  )
}

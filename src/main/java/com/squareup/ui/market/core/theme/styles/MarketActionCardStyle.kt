package com.squareup.ui.market.core.theme.styles

import com.squareup.ui.model.resources.FourDimenModel

/**
 * Style of an action card: the background drawn while it rests, is pressed, is checked (selected)
 * and is disabled, and the padding around its content.
 */
public data class MarketActionCardStyle(
  val normalBackgroundStyle: RectangleStyle,
  val pressedBackgroundStyle: RectangleStyle,
  val selectedBackgroundStyle: RectangleStyle,
  val disabledBackgroundStyle: RectangleStyle,
  val padding: FourDimenModel,
)

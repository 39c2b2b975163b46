package com.squareup.ui.market.core.theme.styles

import com.squareup.ui.market.core.dimension.MarketScale
import com.squareup.ui.market.core.graphics.MarketStateColors
import com.squareup.ui.model.resources.DimenModel

/**
 * Defines visual style for Icon Button component.
 *
 * @param iconColor An icon [MarketStateColors].
 * @param background A [RectangleStyle] of the button container.
 * @param minHeight Minimum button height.
 * @param widthToHeight Button width and height proportion.
 * @param padding Button padding.
 * @param contentSpacing Spacing between the button's content elements.
 */
public data class MarketIconButtonStyle(
  val iconColor: MarketStateColors,
  val background: RectangleStyle?,
  val minHeight: DimenModel,
  val widthToHeight: MarketScale,
  val padding: DimenModel,
  val contentSpacing: DimenModel
)

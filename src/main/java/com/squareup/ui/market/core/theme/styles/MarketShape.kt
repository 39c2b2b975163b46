package com.squareup.ui.market.core.theme.styles

import com.squareup.ui.market.core.graphics.MarketStateColors
import com.squareup.ui.model.resources.DimenModel

/** The outline of a component's background. */
public sealed interface MarketShape {
  /** A rectangle with corners rounded by [cornerRadius]. */
  public data class RoundedRectangle(val cornerRadius: DimenModel) : MarketShape

  /** A circle (a pill, when wider than high). */
  public data object Circle : MarketShape
}

/**
 * A background: its [shape], filled with [color] and outlined with [borderColor] at [borderWidth],
 * each colour by state.
 */
public data class MarketBackgroundStyle(
  val shape: MarketShape,
  val color: MarketStateColors,
  val borderColor: MarketStateColors,
  val borderWidth: DimenModel,
)

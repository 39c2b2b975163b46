package com.squareup.ui.market.core.theme.styles

import com.squareup.ui.market.core.graphics.MarketStateColors
import com.squareup.ui.model.resources.DimenModel
import com.squareup.ui.model.resources.mdp

/**
 * Style of swipe actions: the action groups revealed by a right-to-left swipe
 * ([trailingButtonGroupStyle]) and a left-to-right one ([leadingButtonGroupStyle]), the space
 * between a group's two actions, and the least size of an action.
 */
public data class MarketSwipeActionsStyle(
  val trailingButtonGroupStyle: MarketSwipeActionsButtonGroupStyle,
  val leadingButtonGroupStyle: MarketSwipeActionsButtonGroupStyle,
  val actionsHorizontalSpacing: DimenModel,
  val actionsMinHeight: DimenModel,
  val actionsMinWidth: DimenModel,
)

/** The styles of a group's primary action (at the outer edge) and its secondary action. */
public data class MarketSwipeActionsButtonGroupStyle(
  val primaryButtonStyle: MarketSwipeActionsButtonStyle,
  val secondaryButtonStyle: MarketSwipeActionsButtonStyle,
)

/** The style of an action shown as text (with an optional icon) and of one shown as an icon. */
public data class MarketSwipeActionsButtonStyle(
  val textButtonStyle: MarketSwipeActionStyle,
  val iconButtonStyle: MarketSwipeActionStyle,
)

/**
 * One action: its [background] (none when null), its text in [labelStyle], its text and icon
 * coloured by state ([contentColors]), the icon's size, the space between icon and text, and the
 * padding around them.
 */
public data class MarketSwipeActionStyle(
  val background: MarketSwipeActionBackgroundStyle?,
  val labelStyle: MarketLabelStyle,
  val contentColors: MarketStateColors,
  val iconSize: DimenModel,
  val contentSpacing: DimenModel,
  val padding: DimenModel,
)

/** An action's background: its [shape], filled with [color] by state. */
public data class MarketSwipeActionBackgroundStyle(
  val shape: MarketCornersShape,
  val color: MarketStateColors,
)

/** A rectangle with each corner rounded by its own radius (start and end follow the layout direction). */
public data class MarketCornersShape(
  val topStart: DimenModel,
  val topEnd: DimenModel,
  val bottomEnd: DimenModel,
  val bottomStart: DimenModel,
) {
  public constructor(radius: DimenModel) : this(radius, radius, radius, radius)
}

/** This background with square corners on its start side ([start]) and/or its end side ([end]). */
public fun MarketSwipeActionBackgroundStyle.unRound(start: Boolean, end: Boolean): MarketSwipeActionBackgroundStyle {
  var corners = shape
  if (start) corners = corners.copy(topStart = 0.mdp, bottomStart = 0.mdp)
  if (end) corners = corners.copy(topEnd = 0.mdp, bottomEnd = 0.mdp)
  return copy(shape = corners)
}

package com.squareup.ui.market.components.reorderable

import com.squareup.ui.market.core.graphics.MarketStateColors
import com.squareup.ui.market.core.theme.MarketStylesheet
import com.squareup.ui.market.core.theme.styles.MarketDragHandleStyle
import com.squareup.ui.model.resources.mdp

/** The drag handle style of this stylesheet, in its colours. */
public fun MarketStylesheet.dragHandleStyle(): MarketDragHandleStyle = MarketDragHandleStyle(
  iconColor = MarketStateColors(rest = colors.text20, pressed = colors.text10, disabled = colors.text30),
  iconSize = 24.mdp,
  minTouchSize = 48.mdp,
)

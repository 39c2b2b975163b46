package com.squareup.ui.market.graphics

import androidx.compose.ui.graphics.Color
import com.squareup.ui.market.core.graphics.MarketColor
import com.squareup.ui.market.core.graphics.MarketStateColors
import com.squareup.ui.market.indication.VisualIndicationState

public fun MarketColor.toComposeColor(): Color = Color(argb)

/** The colour for [state]: disabled first, then error, pressed, focused, selected, else rest. */
public fun MarketStateColors.currentColor(state: VisualIndicationState): MarketColor = when {
  !state.isEnabled -> disabled
  state.isError -> if (state.isFocused) focusedError else error
  state.isPressed -> pressed
  state.isFocused -> focused
  state.isSelected -> selected
  else -> rest
}

public fun MarketStateColors.currentComposeColor(state: VisualIndicationState): Color =
  currentColor(state).toComposeColor()

/** The Compose colour of [colors] for [state]. */
@JvmName("stateColorsToComposeColor")
public fun currentComposeColor(colors: MarketStateColors, state: VisualIndicationState): Color =
  colors.currentComposeColor(state)

package com.squareup.ui.market.theme.styles

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import com.squareup.ui.market.core.text.MarketTextStyle
import com.squareup.ui.market.core.theme.styles.MarketStepperInputStyle
import com.squareup.ui.market.graphics.toComposeColor

/** This typography drawn in [defaultColor]. */
public fun MarketTextStyle.toComposeTextStyle(defaultColor: Color): TextStyle =
  toComposeTextStyle().copy(color = defaultColor)

/** The stepper value's typography in the resting colour of its colours. */
public fun MarketStepperInputStyle.toComposeTextStyle(): TextStyle =
  typography.toComposeTextStyle(colors.rest.toComposeColor())

package com.squareup.ui.market.theme.styles

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import com.squareup.ui.market.core.text.MarketTextStyle

/** This typography drawn in [defaultColor]. */
public fun MarketTextStyle.toComposeTextStyle(defaultColor: Color): TextStyle =
  toComposeTextStyle().copy(color = defaultColor)

package com.squareup.ui.market.graphics

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.graphics.painter.ColorPainter

/**
 * Whether this painter's colour, laid over [surfaceColor] (what shows through where it is not
 * opaque), is bright: its luminance is over one half, so content on it is drawn dark.
 */
public fun ColorPainter.isBrightColor(surfaceColor: Color): Boolean =
  color.compositeOver(surfaceColor).luminance() > 0.5f

/*
 * Paints a rectangle style behind content: one rounded shape clips the content and carries the
 * fill and border, both coloured for the given interaction state.
 */
package com.squareup.ui.market.modifiers

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import com.squareup.ui.market.core.theme.styles.RectangleStyle
import com.squareup.ui.market.dimension.toComposeDp
import com.squareup.ui.market.graphics.currentComposeColor
import com.squareup.ui.market.indication.VisualIndicationState

/** Draws [rectangleStyle] behind the content, coloured for [state], and clips to its corners. */
@Composable
public fun Modifier.background(rectangleStyle: RectangleStyle, state: VisualIndicationState): Modifier {
  // Shared by clip, fill and border, so all three keep the same corners.
  val shape = RoundedCornerShape(rectangleStyle.cornerRadius.toComposeDp())
  // Clipping first keeps fill, border and content inside the rounded corners.
  return clip(shape)
    .background(rectangleStyle.backgroundColor.currentComposeColor(state), shape)
    .border(rectangleStyle.borderWidth.toComposeDp(), rectangleStyle.borderColor.currentComposeColor(state), shape)
}

/*
 * Fills behind content with a style's resting background colour, in a shape rounded only at the
 * top.
 */
package com.squareup.ui.market.modifiers

import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.squareup.ui.market.core.theme.styles.RectangleStyle
import com.squareup.ui.market.dimension.toComposeDp
import com.squareup.ui.market.graphics.toComposeColor

/** Draws [rectangleStyle]'s resting colour behind the content, with only its top corners rounded. */
@Composable
public fun Modifier.topCornerBackground(rectangleStyle: RectangleStyle): Modifier {
  // Both top corners use the style's radius, and the bottom corners stay square.
  val radius = rectangleStyle.cornerRadius.toComposeDp()
  // No clip is applied, so content can still draw past the rounded corners.
  return background(
    rectangleStyle.backgroundColor.rest.toComposeColor(),
    RoundedCornerShape(topStart = radius, topEnd = radius)
  )
}

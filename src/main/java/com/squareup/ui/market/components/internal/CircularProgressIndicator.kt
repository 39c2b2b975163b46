/*
 * Routes Market's indeterminate spinner through Material's own indicator, passing modifier, color
 * and stroke width unchanged.
 */
package com.squareup.ui.market.components.internal

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/** An indeterminate spinning ring of [color], [strokeWidth] thick. */
@Composable
internal fun CircularProgressIndicator(modifier: Modifier, color: Color, strokeWidth: Dp) {
  // Fully qualified so it calls Material's function, not this same-named one.
  androidx.compose.material.CircularProgressIndicator(modifier = modifier, color = color, strokeWidth = strokeWidth)
}

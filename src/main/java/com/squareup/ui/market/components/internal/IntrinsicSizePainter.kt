/*
 * Wraps a painter so layout sees a fixed intrinsic size in pixels, while drawing goes to the
 * wrapped painter at whatever size is given, passing along the stored alpha and color filter.
 */
package com.squareup.ui.market.components.internal

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.DpSize

/** This painter, laid out as if its own size were [size]; it draws the same, scaled to what it is given. */
@Composable
internal fun Painter.withIntrinsicSize(size: DpSize): Painter {
  val pixels = with(LocalDensity.current) { size.toSize() }
  // Remembered per painter and pixel size, so a change of density makes a new wrapper.
  return remember(this, pixels) { IntrinsicSizePainter(this, pixels) }
}

private class IntrinsicSizePainter(
  private val painter: Painter,
  override val intrinsicSize: Size,
) : Painter() {
  private var alpha = 1f
  private var colorFilter: ColorFilter? = null

  /**
   * Returning true means this painter handles alpha itself, passing it on when it draws.
   */
  override fun applyAlpha(alpha: Float): Boolean {
    this.alpha = alpha
    return true
  }

  override fun applyColorFilter(colorFilter: ColorFilter?): Boolean {
    this.colorFilter = colorFilter
    return true
  }

  override fun DrawScope.onDraw() {
    with(painter) { draw(size, alpha, colorFilter) }
  }
}

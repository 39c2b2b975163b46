/*
 * Wraps Android paints and matrices in private marker types and hands them out through the
 * Graphics interface. drawPath and withPostConcatTransform cast them back, so objects made by
 * another Graphics implementation fail the cast.
 */
package com.squareup.qrcodegenerator.custom.graphics.android

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import com.squareup.qrcodegenerator.custom.graphics.Graphics
import com.squareup.qrcodegenerator.custom.graphics.GraphicsPaint
import com.squareup.qrcodegenerator.custom.graphics.GraphicsTransform
import com.squareup.qrcodegenerator.custom.graphics.ShapePath
import com.squareup.qrcodegenerator.custom.graphics.Transform

/** [Graphics] that draws on an Android [Canvas]. */
class CanvasGraphics(private val canvas: Canvas) : Graphics {
  private class CanvasPaint(val paint: Paint) : GraphicsPaint

  private class CanvasTransform(val matrix: Matrix) : GraphicsTransform

  /**
   * Anti-aliased fill, so shapes get smooth edges and no outline.
   */
  override fun newPaint(color: Int): GraphicsPaint =
    CanvasPaint(Paint(Paint.ANTI_ALIAS_FLAG).apply {
      this.color = color
      style = Paint.Style.FILL
    })

  override fun newPath(build: ShapePath.() -> Unit): ShapePath = CanvasShapePath().apply(build)

  override fun drawPath(path: ShapePath, paint: GraphicsPaint) {
    canvas.drawPath((path as CanvasShapePath).path, (paint as CanvasPaint).paint)
  }

  override fun newTransform(transform: Transform): GraphicsTransform =
    CanvasTransform(Matrix().apply {
      // Scale first, then translate: with scale 2 and translation (10, 5), the point (3, 4) lands
      // at (16, 13).
      setScale(transform.scale, transform.scale)
      postTranslate(transform.translateX, transform.translateY)
    })

  override fun withPostConcatTransform(transform: GraphicsTransform, draw: Graphics.() -> Unit) {
    // The canvas state is saved before concatenating and restored in finally, so the transform is
    // undone even if draw throws.
    val saved = canvas.save()
    canvas.concat((transform as CanvasTransform).matrix)
    try {
      draw()
    } finally {
      canvas.restoreToCount(saved)
    }
  }
}

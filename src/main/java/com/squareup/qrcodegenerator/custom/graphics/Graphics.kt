package com.squareup.qrcodegenerator.custom.graphics

/** A paint: the colour a path is filled with. */
interface GraphicsPaint

/** A platform transform made by [Graphics.newTransform]. */
interface GraphicsTransform

/** Scales by [scale] about the origin, then moves by ([translateX], [translateY]). */
data class Transform(
  val scale: Float,
  val translateX: Float,
  val translateY: Float
)

/** A surface that filled paths are drawn on. */
interface Graphics {
  /** [color] is ARGB. */
  fun newPaint(color: Int): GraphicsPaint

  fun newPath(build: ShapePath.() -> Unit): ShapePath

  fun drawPath(path: ShapePath, paint: GraphicsPaint)

  fun newTransform(transform: Transform): GraphicsTransform

  /** Draws [draw] with [transform] applied after the current one, then goes back to the current one. */
  fun withPostConcatTransform(transform: GraphicsTransform, draw: Graphics.() -> Unit)
}

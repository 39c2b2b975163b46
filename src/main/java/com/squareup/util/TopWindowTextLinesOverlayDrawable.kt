/*
 * Draws a list of text lines in red over a translucent white box near the top-left of the topmost
 * root view, using that view's overlay. install registers a root-views listener. On every root
 * view change the listener moves the drawable to the newest or last remaining root view and
 * recomputes sizes from that view's display metrics. updateOverlayTextLines swaps the lines,
 * resizes the box and requests a redraw. uninstall removes the listener and detaches from the
 * current root.
 */
package com.squareup.util

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View
import curtains.Curtains
import curtains.OnRootViewsChangedListener

class TopWindowTextLinesOverlayDrawable : Drawable() {

  internal val textPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.SUBPIXEL_TEXT_FLAG)
    .apply {
      color = Color.rgb(255, 0, 0)
    }

  private val backgroundPaint = Paint().apply {
    color = Color.argb(200, 255, 255, 255)
  }

  /**
   * Also used as scratch space by getTextBounds while measuring lines, then overwritten with the
   * final box.
   */
  private val backgroundRect = Rect()

  private var topRootView: View? = null
  private var overlayTextLines: List<String> = listOf()

  private var marginLeft = 0f
  private var marginTop = 0f

  private var textLeft = 0f
  private var textStartBaseline = 0f
  private var textHeight = 0f
  private var textPadding = 0f

  private fun updateBackgroundRect() {
    // Yields null for an empty list, which leaves the previous box untouched; draw skips the box
    // in that case anyway.
    val widestTextWidth = overlayTextLines.maxOfOrNull { line ->
      textPaint.getTextBounds(line, 0, line.length, backgroundRect)
      return@maxOfOrNull backgroundRect.width()
    }

    if (widestTextWidth != null) {
      // The box spans the widest line plus padding on both sides, and one textHeight per line plus
      // padding; at density 1 with a widest line of 100, left 2 and right 2 + 100 + 2 = 104.
      backgroundRect.set(
          marginLeft.toInt(),
          marginTop.toInt(),
          marginLeft.toInt() + widestTextWidth + textPadding.toInt() * 2,
          (marginTop + textHeight * overlayTextLines.size + textPadding.toInt() * 2).toInt()
      )
    }
  }

  fun updateOverlayTextLines(overlayTextLines: List<String>) {
    // List equality compares contents, so passing identical lines again causes no redraw.
    if (overlayTextLines != this.overlayTextLines) {
      this.overlayTextLines = overlayTextLines
      updateBackgroundRect()
      invalidateSelf()
      if (overlayTextLines.isEmpty()) {
        // Nothing left to draw, so redraw the root view to clear the overlay.
        topRootView?.invalidate()
      }
    }
  }

  override fun draw(canvas: Canvas) {
    if (overlayTextLines.isNotEmpty()) {
      canvas.drawRect(backgroundRect, backgroundPaint)
      // A local copy, so each draw starts again from the stored first baseline and moves down one
      // textHeight per line.
      var textStartBaseline = textStartBaseline
      overlayTextLines.forEach { line ->
        canvas.drawText(line, textLeft, textStartBaseline, textPaint)
        textStartBaseline += textHeight
      }
    }
  }

  override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

  override fun setAlpha(alpha: Int) = Unit

  override fun setColorFilter(colorFilter: ColorFilter?) = Unit

  fun install() {
    // Only registers the listener; the drawable joins an overlay on the next root view change.
    Curtains.onRootViewsChangedListeners += onRootsViewChangedListener
  }

  fun uninstall() {
    Curtains.onRootViewsChangedListeners -= onRootsViewChangedListener
    topRootView?.overlay?.remove(this)
    topRootView = null
  }

  private val onRootsViewChangedListener = OnRootViewsChangedListener { view, added ->
    val addedOrLastView = if (added) view else Curtains.rootViews.lastOrNull()
    // Detach from the previous root first so the drawable sits in only one overlay.
    topRootView?.overlay?.remove(this)
    if (addedOrLastView != null) {
      addedOrLastView.overlay.add(this)
      addedOrLastView.withMetrics {
        marginLeft = 2f.dp
        marginTop = textHeight / 4f
        textLeft = 3f.dp
        textPadding = 1f.dp
        textHeight = 24f.sp
        textStartBaseline = textHeight
        // Text is 6sp smaller than the line height, which leaves a gap between lines.
        textPaint.textSize = textHeight - 6f.sp
        updateBackgroundRect()
      }
    }
    // Stored even when null, so uninstall and clearing lines then do nothing to a stale view.
    topRootView = addedOrLastView
  }

  private class WithDisplayMetrics(
    private val displayMetrics: DisplayMetrics
  ) {
    val Float.sp
      get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, this, displayMetrics)
    val Float.dp
      get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, displayMetrics)
  }

  /**
   * Runs block with dp and sp conversions bound to this view's display metrics.
   */
  private fun View.withMetrics(block: WithDisplayMetrics.() -> Unit) {
    val displayMetrics = this.resources.displayMetrics
    val withDisplayMetrics = WithDisplayMetrics(displayMetrics)
    block(withDisplayMetrics)
  }
}

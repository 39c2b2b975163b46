package com.squareup.ui.internal.utils

import android.content.Context
import android.graphics.Rect

/** The screen area a modal may cover: the display less the status bar at its top. */
public fun calculateUsableArea(context: Context): Rect {
  val resources = context.resources
  val metrics = resources.displayMetrics
  val id = resources.getIdentifier("status_bar_height", "dimen", "android")
  val statusBar = if (id != 0) resources.getDimensionPixelSize(id) else 0
  return Rect(0, statusBar, metrics.widthPixels, metrics.heightPixels)
}

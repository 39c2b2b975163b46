package com.squareup.container.inversion

import android.app.Dialog
import android.graphics.Rect
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver.OnGlobalLayoutListener
import android.view.Window
import android.view.WindowManager
import android.view.WindowManager.LayoutParams
import android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL

/**
 * Sizes and positions this dialog's window to cover the visible area of [view],
 * following its layout changes until the dialog is dismissed. Touches outside
 * the window are passed to the windows behind it.
 */
internal fun Dialog.coverView(view: View) {
  // Throws if the dialog has no window.
  val window: Window = window ?: throw IllegalArgumentException(
      "Dialog must be attached to a window."
  )
  val globalLayoutListener: OnGlobalLayoutListener = OnGlobalLayoutListener {
    val rect: Rect = Rect()
    view.getGlobalVisibleRect(rect)

    val params: LayoutParams = WindowManager.LayoutParams()
    // Copying the current attributes first means only position, size and gravity change.
    params.copyFrom(window.attributes)

    // With START and TOP, x and y are offsets from the top-left, the same origin as the global
    // visible rect.
    params.gravity = Gravity.START or Gravity.TOP
    params.width = rect.width()
    params.height = rect.height()
    params.x = rect.left
    params.y = rect.top
    window.attributes = params

    // Lets touches outside the window reach the windows behind it.
    window.setFlags(FLAG_NOT_TOUCH_MODAL, FLAG_NOT_TOUCH_MODAL)
  }
  // Sizes the window now only if the view is already laid out. Otherwise the first layout pass
  // does it.
  if (view.width > 0 && view.height > 0) {
    globalLayoutListener.onGlobalLayout()
  }
  view.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
  // This replaces any dismiss listener set earlier on this dialog.
  setOnDismissListener {
    // Removing a listener from an observer that is no longer alive throws IllegalStateException.
    if (view.viewTreeObserver.isAlive) {
      view.viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
    }
  }
}

/*
 * Runs a block once, either now or on the first attach or layout callback, depending on whether
 * the view is already attached or already has a nonzero size; each listener removes itself before
 * running the block.
 */
package com.squareup.ui.internal.utils

import android.view.View

inline fun <V : View> V.doOnceWhenAttached(crossinline block: (V) -> Unit) {
  if (isAttachedToWindow) {
    block(this)
  } else {
    addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
      override fun onViewAttachedToWindow(v: View) {
        // Removing the listener first keeps the block to a single run, even if the view later
        // detaches and attaches again.
        removeOnAttachStateChangeListener(this)
        block(this@doOnceWhenAttached)
      }

      override fun onViewDetachedFromWindow(v: View) {}
    })
  }
}

inline fun View.doOnceWhenMeasured(crossinline block: () -> Unit) {
  if (height > 0 && width > 0) {
    block()
  } else {
    addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
      override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
      ) {
        // The block runs on the first layout change without checking the size again, so a 0x100
        // view still triggers it after one layout pass.
        view.removeOnLayoutChangeListener(this)
        block()
      }
    })
  }
}

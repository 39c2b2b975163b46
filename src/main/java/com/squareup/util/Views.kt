package com.squareup.util

import android.view.View
import io.reactivex.disposables.Disposable

/** Runs [block] once, the next time this view is detached from its window. */
fun View.onDetach(block: () -> Unit) {
  addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {
    }

    override fun onViewDetachedFromWindow(v: View) {
      removeOnAttachStateChangeListener(this)
      block()
    }
  })
}

/** Disposes this when [view] is detached from its window. */
fun Disposable.disposeOnDetach(view: View) {
  view.onDetach { dispose() }
}

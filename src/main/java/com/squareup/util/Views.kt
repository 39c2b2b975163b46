package com.squareup.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.LayoutInflater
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

object Views {
  /** The tag under [key] of [view] or of its nearest ancestor that has one; null when none has. */
  @JvmStatic
  fun findInheritedTag(view: View, key: Int): Any? {
    var current: View? = view
    while (current != null) {
      current.getTag(key)?.let { return it }
      current = current.parent as? View
    }
    return null
  }

  /** The activity [view] is shown in, found through its context's wrappers; null when none. */
  @JvmStatic
  fun getActivity(view: View): Activity? {
    var context = view.context
    while (context is ContextWrapper) {
      if (context is Activity) return context
      context = context.baseContext
    }
    return null
  }

  /** Inflates [layoutResId] with [context]'s theme and resources, not attached to a parent. */
  @JvmStatic
  fun inflate(context: Context, layoutResId: Int): View =
    LayoutInflater.from(context).inflate(layoutResId, null)
}

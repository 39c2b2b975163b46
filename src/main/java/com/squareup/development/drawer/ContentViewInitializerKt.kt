/*
 * Sets an activity's content view, first registering a ComponentActivity as lifecycle,
 * view-model-store and saved-state-registry owner on the window's decor view.
 */
@file:JvmName("ContentViewInitializerKt")

package com.squareup.development.drawer

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.lifecycle.setViewTreeViewModelStoreOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner

internal fun Activity.setContentViewAndInitViewTreeOwners(
  view: View,
  params: ViewGroup.LayoutParams?
) {
  // Only a ComponentActivity can act as the view tree owners; the content view is set either way.
  val activity = this as? ComponentActivity
  if (activity != null) {
    // Owners are set on the decor view before the content view is added, so views inside can find
    // them by walking up their parents.
    activity.window.decorView.setViewTreeLifecycleOwner(
        activity
    )
    activity.window.decorView.setViewTreeViewModelStoreOwner(
        activity
    )
    activity.window.decorView.setViewTreeSavedStateRegistryOwner(
        activity
    )
  }
  // Null params selects the one-argument overload instead.
  if (params != null) {
    window.setContentView(view, params)
  } else {
    window.setContentView(view)
  }
}

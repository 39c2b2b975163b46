package com.squareup.development.drawer

import android.app.Activity
import android.view.View
import android.view.ViewGroup

/**
 * A drawer implementation may have special initialization logic for inflating the
 * development content view. Drawer compositions that do not need to customize the
 * content view can rely on the default implementations of this interface.
 */
public interface ContentViewInitializer {
  /**
   * Sets [view] as the content view of [activity] without layout params.
   */
  public fun setActivityContentView(
    activity: Activity,
    view: View
  ) {
    // Passes null explicitly so implementations that override only the three-argument overload
    // also handle this call.
    setActivityContentView(activity, view, null)
  }

  /**
   * Hook for customizing how a development drawer initializes its content view in the
   * given [Activity]. Most drawer will want to call
   * `Activity.setContentViewAndInitViewTreeOwners(view)` in
   * order to match the behavior of
   * [androidx.activity.ComponentActivity.setContentView].
   */
  public fun setActivityContentView(
    activity: Activity,
    view: View,
    params: ViewGroup.LayoutParams? = null
  ) {
    // With null params the content view is set without layout params, leaving them to the window's
    // default.
    activity.setContentViewAndInitViewTreeOwners(view, params)
  }
}

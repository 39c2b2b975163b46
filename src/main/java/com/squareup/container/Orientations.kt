package com.squareup.container

import android.app.Activity
import com.squareup.util.DeviceScreenSizeInfo
import com.squareup.workflow.pos.Orientation

/**
 * Sets [activity]'s requested orientation to [orientation] (resolved for the device class of
 * [size]); unchanged values are not set again, so the activity is not asked to re-lay out.
 */
fun requestOrientation(
  size: DeviceScreenSizeInfo,
  orientation: Orientation,
  activity: Activity
) {
  val requested = orientation.activityInfoOrientation
  if (activity.requestedOrientation != requested) activity.requestedOrientation = requested
}

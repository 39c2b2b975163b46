package com.squareup.workflow.pos

import android.content.pm.ActivityInfo

/** The orientation a screen asks the activity to hold; [UNLOCKED] leaves it to the sensor. */
enum class Orientation(val activityInfoOrientation: Int) {
  UNLOCKED(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED),
  PORTRAIT(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT),
  LANDSCAPE(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE),
}

package com.squareup.util

import android.app.ActivityManager
import android.content.Context

object TaskLock {
  /** True while the app is pinned or locked to its task (kiosk mode). */
  fun isInTaskLockMode(context: Context): Boolean {
    val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    return activityManager.lockTaskModeState != ActivityManager.LOCK_TASK_MODE_NONE
  }
}

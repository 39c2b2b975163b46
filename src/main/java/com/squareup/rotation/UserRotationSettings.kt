package com.squareup.rotation

import android.app.Application
import android.provider.Settings
import javax.inject.Inject

/** The system's rotation settings: the fixed user rotation and whether the sensor may rotate. */
internal class UserRotationSettings @Inject constructor(
  private val application: Application
) {
  /** [surfaceRotationIndex] is one of Surface.ROTATION_0 .. ROTATION_270. */
  fun setUserRotation(surfaceRotationIndex: Int) {
    Settings.System.putInt(
      application.contentResolver, Settings.System.USER_ROTATION, surfaceRotationIndex
    )
  }

  fun isAutoRotationEnabled(): Boolean =
    Settings.System.getInt(application.contentResolver, Settings.System.ACCELEROMETER_ROTATION, 0) == 1

  fun setAutoRotationEnabled(enabled: Boolean) {
    Settings.System.putInt(
      application.contentResolver, Settings.System.ACCELEROMETER_ROTATION, if (enabled) 1 else 0
    )
  }
}

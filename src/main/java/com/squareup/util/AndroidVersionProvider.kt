package com.squareup.util

import android.os.Build
import javax.inject.Inject

/** The Android version the device runs. */
open class AndroidVersionProvider @Inject constructor() {
  /** Its API level, e.g. 31 for Android 12. */
  open fun getSdkVersion(): Int = Build.VERSION.SDK_INT
}

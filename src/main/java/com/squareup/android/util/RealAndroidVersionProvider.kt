package com.squareup.android.util

import com.squareup.util.AndroidVersionProvider

/** The Android version of the device this runs on. */
object RealAndroidVersionProvider : AndroidVersionProvider()

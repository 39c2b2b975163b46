package com.squareup.utilities.ui

import android.app.Application
import com.squareup.android.activity.RealAndroidConfigurationChangeMonitor
import com.squareup.util.Device
import javax.inject.Inject

/** This device, whose screen is looked at again on each configuration change. */
class RealDevice @Inject constructor(
  application: Application,
  val configurationChangeMonitor: RealAndroidConfigurationChangeMonitor,
) : Device(application.resources)
